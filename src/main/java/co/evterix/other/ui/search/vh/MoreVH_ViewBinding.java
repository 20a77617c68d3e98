/*
 * Binds MoreVH's label and sends debounced taps on the row view to onItemClick, which takes no
 * View argument; unbind detaches the listener and nulls the label.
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

public class MoreVH_ViewBinding implements Unbinder {
    public MoreVH target;

    public View clickView;

    @UiThread
    public MoreVH_ViewBinding(final MoreVH target, View source) {
        this.target = target;

        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
        // The row click view is required, so a layout without this id fails at bind time.
        clickView = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_more = null;

        // Removing the listener stops a tap after unbind from reaching the released holder.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
