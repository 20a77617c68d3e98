/*
 * Connects BetCheckinDetailView to its layout. The constructor looks up three views and the
 * tappable layout by id, stores them in the view's fields, and routes taps to onCheckinDetail.
 * unbind reverses this once, clearing those fields and the listener so the views are no longer
 * referenced from here.
 */
package co.evterix.bet.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.bet.R;

public class BetCheckinDetailView_ViewBinding implements Unbinder {

    public BetCheckinDetailView target;
    public View checkinDetailLayout;

    @UiThread
    public BetCheckinDetailView_ViewBinding(BetCheckinDetailView target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.tv_remain_days = Utils.findRequiredViewAsType(source, R.id.tv_remain_days,
                "field 'tv_remain_days'", TextView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb,
                "field 'pb'", ProgressBar.class);
        target.tv_current_progress = Utils.findRequiredViewAsType(source, R.id.tv_current_progress,
                "field 'tv_current_progress'", TextView.class);
        checkinDetailLayout = Utils.findRequiredView(source, R.id.layout_checkin_detail,
                "method 'onCheckinDetail'");
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap opens the dialog only once.
        checkinDetailLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCheckinDetail(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BetCheckinDetailView target = this.target;
        // A second unbind throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_remain_days = null;
        target.pb = null;
        target.tv_current_progress = null;

        checkinDetailLayout.setOnClickListener(null);
        checkinDetailLayout = null;
    }
}
