/*
 * Binds TopicVH's title text and divider and forwards debounced row taps to onItemClick with the
 * tapped view, whose context starts the topic screen; unbind reverses all of this.
 */
package co.evterix.other.ui.search.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.other.R;

public class TopicVH_ViewBinding implements Unbinder {
    public TopicVH target;

    public View clickView;

    @UiThread
    public TopicVH_ViewBinding(final TopicVH target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        // Stored so unbind can remove the listener set below.
        clickView = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicVH target = this.target;
        // Throws on a second unbind, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.view_line = null;

        // Detaching the listener keeps a tap after unbind from reaching the holder, whose fields
        // are now null.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
