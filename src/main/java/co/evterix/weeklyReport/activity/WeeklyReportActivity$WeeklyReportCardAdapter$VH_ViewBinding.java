/*
 * Connects a weekly report card holder to its inflated item view. The constructor looks up the
 * scaling layout and the card view by id and stores them in the holder, and unbind clears both of
 * them.
 */
package co.evterix.weeklyReport.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.AutoScaleLayout;
import co.evterix.other.R;
import co.evterix.weeklyReport.widget.WeeklyReportCardView;

public class WeeklyReportActivity$WeeklyReportCardAdapter$VH_ViewBinding implements Unbinder {
  public WeeklyReportActivity.WeeklyReportCardAdapter.VH target;

  @UiThread
  public WeeklyReportActivity$WeeklyReportCardAdapter$VH_ViewBinding(
      WeeklyReportActivity.WeeklyReportCardAdapter.VH target, View source) {
    this.target = target;

    target.autoScaleLayout = Utils.findRequiredViewAsType(source, R.id.autoScaleLayout, "field 'autoScaleLayout'", AutoScaleLayout.class);
    target.reportCardView = Utils.findRequiredViewAsType(source, R.id.reportCardView, "field 'reportCardView'", WeeklyReportCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeeklyReportActivity.WeeklyReportCardAdapter.VH target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoScaleLayout = null;
    target.reportCardView = null;
  }
}
