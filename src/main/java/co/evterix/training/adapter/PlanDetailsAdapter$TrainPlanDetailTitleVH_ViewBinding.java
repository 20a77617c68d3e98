/*
 * Binds the header holder's single title field to the header-date view in the inflated row and
 * nulls it on unbind; a second unbind throws because target is already cleared.
 */
package co.evterix.training.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.training.R;

public class PlanDetailsAdapter$TrainPlanDetailTitleVH_ViewBinding implements Unbinder {
  public PlanDetailsAdapter.TrainPlanDetailTitleVH target;

  @UiThread
  public PlanDetailsAdapter$TrainPlanDetailTitleVH_ViewBinding(
      PlanDetailsAdapter.TrainPlanDetailTitleVH target, View source) {
    this.target = target;

    // The field is matched to the id tv_start_plan_detail_header_date, not an id named after the
    // field; a missing view raises an error naming the field.
    target.tv_plan_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_start_plan_detail_header_date, "field 'tv_plan_detail_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanDetailsAdapter.TrainPlanDetailTitleVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_plan_detail_title = null;
  }
}
