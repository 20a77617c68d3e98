/*
 * Fills the four TextView fields of the history detail header holder from the header layout by id.
 * Each lookup is required, so a missing id fails at bind time rather than later. unbind nulls the
 * same fields and throws if it is called a second time.
 */
package co.evterix.training.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.training.R;

public class TrainHistoryDetailActivity$HisPlanHeaderVH_ViewBinding implements Unbinder {
  public TrainHistoryDetailActivity.HisPlanHeaderVH target;

  @UiThread
  public TrainHistoryDetailActivity$HisPlanHeaderVH_ViewBinding(
      TrainHistoryDetailActivity.HisPlanHeaderVH target, View source) {
    // The target is kept only so unbind can clear the fields it set here.
    this.target = target;

    target.tv_tran_distance = Utils.findRequiredViewAsType(source, R.id.tv_tran_distance, "field 'tv_tran_distance'", TextView.class);
    target.tv_tran_days = Utils.findRequiredViewAsType(source, R.id.tv_tran_days, "field 'tv_tran_days'", TextView.class);
    target.tv_train_process = Utils.findRequiredViewAsType(source, R.id.tv_train_process, "field 'tv_train_process'", TextView.class);
    target.tv_plan_time = Utils.findRequiredViewAsType(source, R.id.tv_plan_time, "field 'tv_plan_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainHistoryDetailActivity.HisPlanHeaderVH target = this.target;
    // After the first unbind, target is null, so this check rejects repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tran_distance = null;
    target.tv_tran_days = null;
    target.tv_train_process = null;
    target.tv_plan_time = null;
  }
}
