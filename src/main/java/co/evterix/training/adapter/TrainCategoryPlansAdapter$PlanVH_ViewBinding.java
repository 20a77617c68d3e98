/*
 * Connects a TrainCategoryPlansAdapter.PlanVH to the name, checkbox and three statistic text views
 * of one plan row, and routes taps on the row container to the holder's onCategoryPlanClick.
 * unbind nulls those fields and removes the listener, and it may run only once per binding.
 */
package co.evterix.training.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.training.R;

public class TrainCategoryPlansAdapter$PlanVH_ViewBinding implements Unbinder {
  public TrainCategoryPlansAdapter.PlanVH target;

  /**
   * Held so unbind can clear the listener on the same container view.
   */
  public View clickView;

  @UiThread
  public TrainCategoryPlansAdapter$PlanVH_ViewBinding(
      final TrainCategoryPlansAdapter.PlanVH target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if its id is missing or the view is not of the requested type, so the
    // row layout must contain all five views and the click container.
    target.tv_train_group_name = Utils.findRequiredViewAsType(source, R.id.tv_train_group_name, "field 'tv_train_group_name'", TextView.class);
    target.chk_train_group_check = Utils.findRequiredViewAsType(source, R.id.chk_train_group_check, "field 'chk_train_group_check'", CompoundButton.class);
    target.iv_train_group_run_count = Utils.findRequiredViewAsType(source, R.id.iv_train_group_run_count, "field 'iv_train_group_run_count'", TextView.class);
    target.iv_train_group_total_meter = Utils.findRequiredViewAsType(source, R.id.iv_train_group_total_meter, "field 'iv_train_group_total_meter'", TextView.class);
    target.iv_train_group_total_second = Utils.findRequiredViewAsType(source, R.id.iv_train_group_total_second, "field 'iv_train_group_total_second'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_train_category_plan, "method 'onCategoryPlanClick'");
    clickView = view;
    // Debounced, so a quick burst of taps on the row reaches onCategoryPlanClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCategoryPlanClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainCategoryPlansAdapter.PlanVH target = this.target;
    // Calling unbind again after the target was cleared throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_train_group_name = null;
    target.chk_train_group_check = null;
    target.iv_train_group_run_count = null;
    target.iv_train_group_total_meter = null;
    target.iv_train_group_total_second = null;

    // Clearing the listener releases the anonymous listener's hold on the holder.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
