/*
 * Fills the week-calendar holder's five view fields from its item layout and routes debounced
 * clicks on the root view to onItemClick. unbind nulls those fields and the listener so the holder
 * stops referencing its views. The constructor expects the inflated item as source and runs on the
 * UI thread.
 */
package co.evterix.middleware.widget.calendar.vh;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class HomeWeekCalendarAdapter$VH_ViewBinding implements Unbinder {
    public HomeWeekCalendarAdapter.VH target;
    public View itemView;

    @UiThread
    public HomeWeekCalendarAdapter$VH_ViewBinding(final HomeWeekCalendarAdapter.VH target, View source) {
        this.target = target;
        View view;
        // Each lookup fails at once if the id is missing or the view is not of the given class, so
        // a layout mismatch surfaces when the holder is created rather than later in bind.
        target.tv_day_of_month = Utils.findRequiredViewAsType(source, R.id.tv_day_of_month, "field 'tv_day_of_month'", TextView.class);
        target.iv_marathon = Utils.findRequiredViewAsType(source, R.id.iv_marathon, "field 'iv_marathon'", AppCompatImageView.class);
        target.iv_training_run = Utils.findRequiredViewAsType(source, R.id.iv_training_run, "field 'iv_training_run'", AppCompatImageView.class);
        target.rl_day_of_month = Utils.findRequiredViewAsType(source, R.id.rl_day_of_month, "field 'rl_day_of_month'", RelativeLayout.class);
        target.rl_line_bg = Utils.findRequiredViewAsType(source, R.id.rl_line_bg, "field 'rl_line_bg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
        itemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onItemClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so its fields can still be cleared after this.target is nulled; a
        // second call throws.
        HomeWeekCalendarAdapter.VH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_day_of_month = null;
        target.iv_marathon = null;
        target.iv_training_run = null;
        target.rl_day_of_month = null;
        target.rl_line_bg = null;
        itemView.setOnClickListener(null);
        itemView = null;
    }
}
