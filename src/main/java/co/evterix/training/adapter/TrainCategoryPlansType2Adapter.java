/*
 * Shows plan rows that carry only a plan description and a checkbox. Selection works as in the
 * other plan adapter. A tap stores the row's index in selectedPosition, notifies the
 * planClickListener, and rebinds all rows so that only that row is checked. setPlans clears the
 * selection, and getSelectedPlan returns the chosen plan or null.
 */
package co.evterix.training.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.training.R;
import co.evterix.training.bean.CategoryPlan;

import app.util.FontUtil;

import java.util.ArrayList;
import java.util.List;

public class TrainCategoryPlansType2Adapter extends TrainCategoryPlansBaseAdapter<TrainCategoryPlansType2Adapter.PlanVH> {
    public List<CategoryPlan> plans = new ArrayList<>();
    /**
     * -1 stands for no selection.
     */
    public int selectedPosition = -1;

    @Override
    public PlanVH onCreateViewHolder(ViewGroup parent, int position) {
        return new PlanVH(LayoutInflater.from(parent.getContext()),parent);
    }

    @Override
    public void onBindViewHolder(PlanVH holder, int position) {
        CategoryPlan plan =  plans.get(position);
        holder.tv_train_plan_desc.setText(plan.getPlanDesc());
        // While nothing is selected every row is shown unchecked.
        if(selectedPosition != -1){
            if(selectedPosition == position){
                holder.iv_train_group_check.setChecked(true);
            }else {
                holder.iv_train_group_check.setChecked(false);
            }
        } else {
            holder.iv_train_group_check.setChecked(false);
        }
    }

    @Override
    public void setPlans(List<CategoryPlan> plans) {
        // The list is kept by reference and must not be null, since getItemCount calls size on it.
        this.plans = plans;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    public CategoryPlan getItem(int position) {
        return plans.get(position);
    }

    @Override
    public CategoryPlan getSelectedPlan() {
        // Only -1 is treated as no selection; any other stored value goes straight to getItem,
        // which indexes plans.
        if (selectedPosition == -1) {
            return null;
        }
        return getItem(selectedPosition);
    }

    public class PlanVH extends RecyclerView.ViewHolder{
        @BindView(R.id.chk_train_group_check)
        public CompoundButton iv_train_group_check;

        @BindView(R.id.tv_train_plan_desc)
        public TextView tv_train_plan_desc;

        public PlanVH(LayoutInflater inflater,ViewGroup parent) {
            super(inflater.inflate(R.layout.train_item_category_plan_type2,parent,false));
            ButterKnife.bind(this,itemView);
            Typeface typeface = FontUtil.getTypeface("fonts/bebasneue_bold.ttf");
            // Only the description uses the bundled font in this layout.
            tv_train_plan_desc.setTypeface(typeface);

        }

        @OnClick(R.id.layout_train_category_plan)
        public void onCategoryPlanClick(){
            // When the holder has no adapter position, this stores -1 (NO_POSITION), which clears
            // the selection.
            selectedPosition = getAdapterPosition();
            if(planClickListener != null){
                planClickListener.onClick(selectedPosition);
            }
            // Every row is rebound so the previously checked row loses its check.
            notifyDataSetChanged();
        }
    }
}
