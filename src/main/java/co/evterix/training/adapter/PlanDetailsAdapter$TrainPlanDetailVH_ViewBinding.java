/*
 * Binds a plan-detail row holder's three text fields and routes clicks on its container view to
 * onPlanDetailClick, then undoes both on unbind. The clicked view is kept in linearPlanDetailView
 * so that unbind can detach the listener.
 */
package co.evterix.training.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.training.R;

public class PlanDetailsAdapter$TrainPlanDetailVH_ViewBinding implements Unbinder {
  public PlanDetailsAdapter.TrainPlanDetailVH target;

  public View linearPlanDetailView;

  @UiThread
  public PlanDetailsAdapter$TrainPlanDetailVH_ViewBinding(PlanDetailsAdapter.TrainPlanDetailVH target,
      View source) {
    this.target = target;

    View view;
    target.tv_plan_detail_day = Utils.findRequiredViewAsType(source, R.id.tv_start_plan_detail_day, "field 'tv_plan_detail_day'", TextView.class);
    target.tv_plan_detail_week = Utils.findRequiredViewAsType(source, R.id.tv_start_plan_detail_week, "field 'tv_plan_detail_week'", TextView.class);
    target.tv_plan_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_start_plan_detail_title, "field 'tv_plan_detail_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_plan_detail, "method 'onPlanDetailClick'");
    linearPlanDetailView = view;
    // The debouncing listener suppresses repeat clicks that arrive before the main thread
    // re-enables it, so a quick double tap yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPlanDetailClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanDetailsAdapter.TrainPlanDetailVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_plan_detail_day = null;
    target.tv_plan_detail_week = null;
    target.tv_plan_detail_title = null;

    // Removing the listener ends the anonymous listener's hold on target, which it captured at
    // binding time.
    linearPlanDetailView.setOnClickListener(null);
    linearPlanDetailView = null;
  }
}
