/*
 * Finds the share screen's five views by id in the given source and assigns them to the activity's
 * fields. ButterKnife's required lookups throw if a view is missing or has a different type. No
 * click listeners are set, so unbind only clears the fields, and it throws if the bindings were
 * already cleared.
 */
package co.evterix.weeklyReport.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.AutoScaleLayout;
import co.evterix.other.R;
import co.evterix.weeklyReport.widget.WeeklyReportCardView;

public class WeeklyReportShareActivity_ViewBinding implements Unbinder {
  private WeeklyReportShareActivity target;

  @UiThread
  public WeeklyReportShareActivity_ViewBinding(WeeklyReportShareActivity target, View source) {
    this.target = target;

    // itemView is taken as a plain View, so any view type with this id is accepted.
    target.itemView = Utils.findRequiredView(source, R.id.itemView, "field 'itemView'");
    target.iv_weekly_bg = Utils.findRequiredViewAsType(source, R.id.iv_weekly_bg, "field 'iv_weekly_bg'", RelativeLayout.class);
    target.reportCardView = Utils.findRequiredViewAsType(source, R.id.reportCardView, "field 'reportCardView'", WeeklyReportCardView.class);
    target.autoScaleLayout = Utils.findRequiredViewAsType(source, R.id.autoScaleLayout, "field 'autoScaleLayout'", AutoScaleLayout.class);
    target.ivShareToDownloadApp = Utils.findRequiredViewAsType(source, R.id.iv_share_to_download_app, "field 'ivShareToDownloadApp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeeklyReportShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.iv_weekly_bg = null;
    target.reportCardView = null;
    target.autoScaleLayout = null;
    target.ivShareToDownloadApp = null;
  }
}
