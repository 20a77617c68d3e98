/*
 * The constructor looks up the item views in source and keeps the tappable root in clickView.
 * Later, unbind clears the target's fields and that listener, and it may run only once per
 * binding.
 */
package co.evterix.app.view.adapter.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * ButterKnife binding for EventMatchLiveVh: it fills the four view fields and sends taps on the
 * root item to onEventClick.
 */
public class EventMatchLiveVh_ViewBinding implements Unbinder {
    public EventMatchLiveVh target;

    public View clickView;

    @UiThread
    public EventMatchLiveVh_ViewBinding(final EventMatchLiveVh target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the item layout
        // must hold all four ids.
        target.mTvEventTime = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'mTvEventTime'", TextView.class);
        target.mTvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'mTvCityName'", TextView.class);
        target.mTvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'mTvEventName'", TextView.class);
        target.mIvEventRecent = Utils.findRequiredViewAsType(source, R.id.iv_event_recent, "field 'mIvEventRecent'", SimpleDraweeView.class);

        // The root is looked up only for its click; no field of the target receives it.
        View view = Utils.findRequiredView(source, R.id.itemView, "method 'onEventClick'");
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEventClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        EventMatchLiveVh target = this.target;
        // Because target is nulled first, a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvEventTime = null;
        target.mTvCityName = null;
        target.mTvEventName = null;
        target.mIvEventRecent = null;

        // The listener holds the view holder, so removing it lets the holder be released together
        // with the view.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
