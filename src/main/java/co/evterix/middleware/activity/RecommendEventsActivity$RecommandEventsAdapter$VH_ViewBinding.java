/*
 * Connects a recommended-event row holder to its views. The constructor looks up the cover image
 * and both text views by id and stores them in the holder's fields. It also routes taps on the row
 * to the holder's onClick through a debouncing listener. unbind reverses all of this and may run
 * only once per binding.
 */
package co.evterix.middleware.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class RecommendEventsActivity$RecommandEventsAdapter$VH_ViewBinding implements Unbinder {
    public RecommendEventsActivity.RecommandEventsAdapter.VH target;

    public View itemView;

    @UiThread
    public RecommendEventsActivity$RecommandEventsAdapter$VH_ViewBinding(final RecommendEventsActivity.RecommandEventsAdapter.VH target, View source) {
        this.target = target;

        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_flag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tv_flag'", TextView.class);
        itemView = Utils.findRequiredView(source, R.id.itemView, "method 'onClick'");
        // The debouncing base class drops a tap that arrives right after another, so the router
        // cannot open the same target twice from one double tap.
        itemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendEventsActivity.RecommandEventsAdapter.VH target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_cover = null;
        target.tv_title = null;
        target.tv_flag = null;

        itemView.setOnClickListener(null);
        itemView = null;
    }
}
