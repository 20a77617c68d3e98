/*
 * Connects a TrainCategoryPlansType2Adapter.PlanVH to the checkbox and description of one plan
 * row, and forwards row taps to onCategoryPlanClick; unbind undoes this exactly once.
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

public class TrainCategoryPlansType2Adapter$PlanVH_ViewBinding implements Unbinder {
  public TrainCategoryPlansType2Adapter.PlanVH target;

  public View clickView;

  @UiThread
  public TrainCategoryPlansType2Adapter$PlanVH_ViewBinding(
      final TrainCategoryPlansType2Adapter.PlanVH target, View source) {
    this.target = target;

    View view;
    // The holder field iv_train_group_check is filled from the chk_train_group_check view, which
    // must be a CompoundButton or the lookup throws.
    target.iv_train_group_check = Utils.findRequiredViewAsType(source, R.id.chk_train_group_check, "field 'iv_train_group_check'", CompoundButton.class);
    target.tv_train_plan_desc = Utils.findRequiredViewAsType(source, R.id.tv_train_plan_desc, "field 'tv_train_plan_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_train_category_plan, "method 'onCategoryPlanClick'");
    clickView = view;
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
    TrainCategoryPlansType2Adapter.PlanVH target = this.target;
    // Throws if the bindings were already cleared, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_train_group_check = null;
    target.tv_train_plan_desc = null;

    // Removing the listener releases the anonymous listener, which holds the holder as target.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
