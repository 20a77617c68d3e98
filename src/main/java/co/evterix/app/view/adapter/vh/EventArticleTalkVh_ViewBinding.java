/*
 * Wires EventArticleTalkVh to its layout. The constructor looks up the cover, title and summary
 * views in source, stores them in the holder's fields, and attaches a debounced click listener on
 * the item view that calls onItemClick. unbind reverses this once, clearing the fields and the
 * listener so the holder no longer refers to the views.
 */
package co.evterix.app.view.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.map.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class EventArticleTalkVh_ViewBinding implements Unbinder {
    public EventArticleTalkVh target;

    /**
     * Kept so unbind can detach the listener it installed.
     */
    public View itemClickView;

    @UiThread
    public EventArticleTalkVh_ViewBinding(final EventArticleTalkVh target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has the wrong type, naming
        // the field in the message.
        target.img_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'img_cover'", SimpleDraweeView.class);
        target.title = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.title, "field 'title'", TextView.class);
        target.summary = Utils.findRequiredViewAsType(source, co.evterix.app.R.id.summary, "field 'summary'", TextView.class);
        View view = Utils.findRequiredView(source, co.evterix.app.R.id.itemView, "method 'onItemClick'");
        itemClickView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive before the first one has
        // been dispatched, so a quick double tap opens the detail screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        EventArticleTalkVh target = this.target;
        // A second unbind throws here, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_cover = null;
        target.title = null;
        target.summary = null;

        itemClickView.setOnClickListener(null);
        itemClickView = null;
    }
}
