/*
 * Binds the weekly report screen to its layout. The constructor finds seven views by id and stores
 * them in the activity. The calendar icon and the previous and next buttons are also stored as
 * fields and given debounced click listeners that call onCalendar, onLast and onNext. Those three
 * views are kept here as well, so unbind can detach their listeners after nulling every field of
 * the activity. unbind may run only once.
 */
package co.evterix.weeklyReport.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.other.R;

public class WeeklyReportActivity_ViewBinding implements Unbinder {
  public WeeklyReportActivity target;

  public View viewIvCalendar;

  public View viewBtnLast;

  public View viewBtnNext;

  @UiThread
  public WeeklyReportActivity_ViewBinding(final WeeklyReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the field in that
    // error message.
    target.layout_empty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
    target.tv_weekly_title = Utils.findRequiredViewAsType(source, R.id.tv_weekly_title, "field 'tv_weekly_title'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.layout_bottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.nestScrollView = Utils.findRequiredViewAsType(source, R.id.nestScrollView, "field 'nestScrollView'", NestedScrollView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // This view serves both as a field and as a click target, so it is stored in the activity and
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_calendar, "field 'iv_calendar' and method 'onCalendar'");
    target.iv_calendar = view;
    viewIvCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through unchanged to the activity's handler.
        target.onCalendar(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_last, "field 'btn_last' and method 'onLast'");
    target.btn_last = view;
    viewBtnLast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLast(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNext'");
    target.btn_next = view;
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNext(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeeklyReportActivity target = this.target;
    // A second unbind finds target already null and throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_empty = null;
    target.tv_weekly_title = null;
    target.tv_date = null;
    target.layout_bottom = null;
    target.swipeRefreshLayout = null;
    target.nestScrollView = null;
    target.viewPager = null;
    target.iv_calendar = null;
    target.btn_last = null;
    target.btn_next = null;

    // Listeners are removed after the fields are cleared, using the views kept here, because the
    // activity fields are already null at this point.
    viewIvCalendar.setOnClickListener(null);
    viewIvCalendar = null;
    viewBtnLast.setOnClickListener(null);
    viewBtnLast = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
