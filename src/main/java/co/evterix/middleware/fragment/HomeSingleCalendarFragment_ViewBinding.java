/*
 * Binds HomeSingleCalendarFragment's annotated view fields to views found in the inflated layout
 * and routes clicks on the date action text to onDateAction; unbind clears both and may run only
 * once.
 */
package co.evterix.middleware.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;
import co.evterix.middleware.widget.calendar.CalendarLayout;
import co.evterix.middleware.widget.calendar.MonthRecyclerView;
import co.evterix.middleware.widget.calendar.WeekRecyclerView;

public class HomeSingleCalendarFragment_ViewBinding implements Unbinder {
  public HomeSingleCalendarFragment target;

  /**
   * Kept so unbind can detach the click listener after the target's field has been cleared.
   */
  public View dateActionView;

  @UiThread
  public HomeSingleCalendarFragment_ViewBinding(final HomeSingleCalendarFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // change fails here rather than later.
    target.layout_calendar = Utils.findRequiredViewAsType(source, R.id.layout_calendar, "field 'layout_calendar'", CalendarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_month, "field 'mRecyclerView'", MonthRecyclerView.class);
    target.wRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_week, "field 'wRecyclerView'", WeekRecyclerView.class);
    target.tv_calendar_date = Utils.findRequiredViewAsType(source, R.id.tv_calendar_date, "field 'tv_calendar_date'", TextView.class);
    target.layout_calendar_event = Utils.findRequiredViewAsType(source, R.id.layout_calendar_event, "field 'layout_calendar_event'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_date_action, "field 'tv_date_action' and method 'onDateAction'");
    target.tv_date_action = Utils.castView(view, R.id.tv_date_action, "field 'tv_date_action'", TextView.class);
    dateActionView = view;
    // The debouncing listener ignores further clicks that arrive while one is being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateAction(v);
      }
    });
    target.layout_event_empty = Utils.findRequiredView(source, R.id.layout_event_empty, "field 'layout_event_empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSingleCalendarFragment target = this.target;
    // A second unbind throws; the fragment calls it once, from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_calendar = null;
    target.mRecyclerView = null;
    target.wRecyclerView = null;
    target.tv_calendar_date = null;
    target.layout_calendar_event = null;
    target.tv_date_action = null;
    target.layout_event_empty = null;

    // The listener captures the fragment, so removing it drops the view's reference to the
    // fragment.
    dateActionView.setOnClickListener(null);
    dateActionView = null;
  }
}
