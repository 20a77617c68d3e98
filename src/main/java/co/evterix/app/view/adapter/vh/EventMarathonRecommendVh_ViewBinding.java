/*
 * Binds EventMarathonRecommendVh to its layout. The constructor looks up the cover, the badge
 * image, the four text views, the ad tag and the shadow view, stores them in the holder, and hooks
 * a debounced click on the item view to onMarathonClick. unbind clears the same eight fields,
 * removes that listener, and may run only once.
 */
package co.evterix.app.view.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class EventMarathonRecommendVh_ViewBinding implements Unbinder {
    public EventMarathonRecommendVh target;

    /**
     * Kept so unbind can remove the listener it set.
     */
    public View clickView;

    @UiThread
    public EventMarathonRecommendVh_ViewBinding(final EventMarathonRecommendVh target, View source) {
        this.target = target;

        // Each lookup is required and typed: an absent id or a wrong view class throws with the
        // field name in the message, so the holder's constructor fails rather than a later bind.
        target.ivEvent = Utils.findRequiredViewAsType(source, R.id.iv_event, "field 'ivEvent'", SimpleDraweeView.class);
        target.ivEventStyle = Utils.findRequiredViewAsType(source, R.id.iv_event_style, "field 'ivEventStyle'", ImageView.class);
        target.tvEventEnd = Utils.findRequiredViewAsType(source, R.id.tv_event_end, "field 'tvEventEnd'", TextView.class);
        target.tvEventTitle = Utils.findRequiredViewAsType(source, R.id.tv_event_title, "field 'tvEventTitle'", TextView.class);
        target.tvEventTime = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'tvEventTime'", TextView.class);
        target.tvEventHot = Utils.findRequiredViewAsType(source, R.id.tv_event_hot, "field 'tvEventHot'", TextView.class);
        target.tvEventAd = Utils.findRequiredViewAsType(source, R.id.tv_event_ad, "field 'tvEventAd'", TextView.class);
        // Typed only as View, so any view class under that id is accepted.
        target.shadowView = Utils.findRequiredView(source, R.id.shadow_view, "field 'shadowView'");

        View view = Utils.findRequiredView(source, R.id.itemView, "method 'onMarathonClick'");
        clickView = view;
        // Debounced so a rapid double tap does not run onMarathonClick twice, which would log the
        // click and open the page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMarathonClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        EventMarathonRecommendVh target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first turns a second unbind into the exception above.
        this.target = null;

        target.ivEvent = null;
        target.ivEventStyle = null;
        target.tvEventEnd = null;
        target.tvEventTitle = null;
        target.tvEventTime = null;
        target.tvEventHot = null;
        target.tvEventAd = null;
        target.shadowView = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
