/*
 * Shared base for the plan adapters. It holds the listener that their holders call with a tapped
 * row's position, and it requires setPlans and getSelectedPlan so callers can swap plans and read
 * the selection.
 */
package co.evterix.training.adapter;

import androidx.recyclerview.widget.RecyclerView;

import co.evterix.training.bean.CategoryPlan;

import java.util.List;

public abstract class TrainCategoryPlansBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public OnPlanClickListener planClickListener;

    public void setOnPlanClickListener(OnPlanClickListener listener){
        this.planClickListener = listener;
    }

    public abstract void setPlans(List<CategoryPlan> plans);

    public interface OnPlanClickListener{
        void onClick(int position);
    }


    public abstract CategoryPlan getSelectedPlan();
}
