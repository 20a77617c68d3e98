/*
 * Connects a DayOfWeekVH to its layout. The constructor fills its three view fields by id and
 * routes clicks on the day container through a debouncing listener to onDayClick; unbind clears
 * the fields and detaches that listener.
 */
package co.evterix.training.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.training.R;

public class DayOfWeekVH_ViewBinding implements Unbinder {
  public DayOfWeekVH target;

  public View dayClickView;

  @UiThread
  public DayOfWeekVH_ViewBinding(final DayOfWeekVH target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if an id is missing or its view has
    // another type, so the layout must hold all three views.
    target.tv_day_of_week = Utils.findRequiredViewAsType(source, R.id.tv_day_of_week, "field 'tv_day_of_week'", TextView.class);
    target.tv_day_of_month = Utils.findRequiredViewAsType(source, R.id.tv_day_of_month, "field 'tv_day_of_month'", TextView.class);
    target.iv_red_dot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'iv_red_dot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_week_day, "method 'onDayClick'");
    dayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DayOfWeekVH target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_day_of_week = null;
    target.tv_day_of_month = null;
    target.iv_red_dot = null;

    dayClickView.setOnClickListener(null);
    dayClickView = null;
  }
}
