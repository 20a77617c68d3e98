/*
 * Binds RecordStatisticsActivity's views from the source view and routes taps on the year label
 * and the share icon to onSelectYearClick and onShareClick. The constructor fills the target's
 * fields and keeps the two clickable views, so unbind can later null the fields and take the
 * listeners off again. Bind and unbind belong to one target, in that order, once each.
 */
package co.evterix.app.ui.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.ui.record.view.RecordStatisView;
import co.evterix.middleware.widget.record.RecordBestView;

public class RecordStatisticsActivity_ViewBinding implements Unbinder {
  public RecordStatisticsActivity target;

  public View viewTvYear;

  public View viewIvShare;

  @UiThread
  public RecordStatisticsActivity_ViewBinding(final RecordStatisticsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if an id is missing or the view has
    // another type, so the layout must contain all six ids.
    target.rl_logo = Utils.findRequiredViewAsType(source, R.id.rl_logo, "field 'rl_logo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'mTvCurYear' and method 'onSelectYearClick'");
    target.mTvCurYear = Utils.castView(view, R.id.tv_year, "field 'mTvCurYear'", TextView.class);
    viewTvYear = view;
    // DebouncingOnClickListener drops a tap that follows another too closely, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectYearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onShareClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    target.ivShareToDownloadApp = Utils.findRequiredViewAsType(source, R.id.iv_share_to_download_app, "field 'ivShareToDownloadApp'", ImageView.class);
    target.recordStatistics = Utils.findRequiredViewAsType(source, R.id.record_statis, "field 'recordStatistics'", RecordStatisView.class);
    target.recordBest = Utils.findRequiredViewAsType(source, R.id.record_year_best, "field 'recordBest'", RecordBestView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordStatisticsActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_logo = null;
    target.mTvCurYear = null;
    target.ivShare = null;
    target.ivShareToDownloadApp = null;
    target.recordStatistics = null;
    target.recordBest = null;

    // Removing the listeners means the kept views no longer reference the activity.
    viewTvYear.setOnClickListener(null);
    viewTvYear = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
