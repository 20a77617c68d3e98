/*
 * Connects HomeCalendarView's annotated fields to views in an inflated layout and later clears
 * them. The constructor looks up each id under source and assigns the view to the matching public
 * field of target, and unbind sets those fields and its own reference to null.
 */
package co.evterix.app.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class HomeCalendarView_ViewBinding implements Unbinder {
  public HomeCalendarView target;

  @UiThread
  public HomeCalendarView_ViewBinding(HomeCalendarView target, View source) {
    this.target = target;

    // Each lookup is required: when an id is absent, Utils throws with the quoted field
    // description, so a layout that drops one of these ids fails at bind time instead of leaving a
    // null field.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarView'", CalendarView.class);
    target.view_olmarathon_tips_dot = Utils.findRequiredView(source, R.id.view_olmarathon_tips_dot, "field 'view_olmarathon_tips_dot'");
    target.layout_calendar_tips_r = Utils.findRequiredView(source, R.id.layout_calendar_tips_r, "field 'layout_calendar_tips_r'");
    target.layout_calendar = Utils.findRequiredView(source, R.id.layout_calendar, "field 'layout_calendar'");
    target.tv_year_month = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'tv_year_month'", TextView.class);
    target.tv_month_total_dis = Utils.findRequiredViewAsType(source, R.id.tv_month_total_dis, "field 'tv_month_total_dis'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCalendarView target = this.target;
    // target is cleared by the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.view_olmarathon_tips_dot = null;
    target.layout_calendar_tips_r = null;
    target.layout_calendar = null;
    target.tv_year_month = null;
    target.tv_month_total_dis = null;
  }
}
