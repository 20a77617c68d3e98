/*
 * Lists the plans of a training category with a name and run, distance and time figures, and lets
 * the user pick one. selectedPosition is the single shared selection. A tap in a PlanVH sets it,
 * tells the base class's planClickListener, and rebinds every row so that only that row's checkbox
 * is checked. setPlans resets the selection, and getSelectedPlan reads it back for callers.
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

public class TrainCategoryPlansAdapter extends TrainCategoryPlansBaseAdapter<TrainCategoryPlansAdapter.PlanVH> {
    public List<CategoryPlan> plans = new ArrayList<>();
    /**
     * -1 means no plan is selected; any other value is an index into plans.
     */
    public int selectedPosition = -1;

    @Override
    public PlanVH onCreateViewHolder(ViewGroup parent, int position) {
        return new PlanVH(LayoutInflater.from(parent.getContext()),parent);
    }

    @Override
    public void onBindViewHolder(PlanVH holder, int position) {
        CategoryPlan plan =  plans.get(position);
        holder.tv_train_group_name.setText(plan.getPlanName());
        // Appending "" turns the number into a String, so setText displays it instead of treating
        // an int as a string resource id.
        holder.iv_train_group_run_count.setText(plan.getRunNum()+"");
        holder.iv_train_group_total_meter.setText(plan.getTotalMileage()/1000 + "");
        holder.iv_train_group_total_second.setText(plan.getTimeSpan()+"");
        // While nothing is selected every row is shown unchecked.
        if(selectedPosition != -1){
            if(selectedPosition == position){
                holder.chk_train_group_check.setChecked(true);
            }else {
                holder.chk_train_group_check.setChecked(false);
            }
        } else {
            holder.chk_train_group_check.setChecked(false);
        }
    }

    @Override
    public void setPlans(List<CategoryPlan> plans) {
        this.plans = plans;
        // Clearing the selection before redrawing keeps an old index from pointing into the new
        // list.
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
        // Returns null both when nothing is selected and when the stored index lies outside the
        // current list, for example index 3 with only 2 plans.
        if (selectedPosition < 0 || selectedPosition >= plans.size()) {
            return null;
        }
        return getItem(selectedPosition);
    }

    public class PlanVH extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_train_group_name)
        public TextView tv_train_group_name;
        @BindView(R.id.chk_train_group_check)
        public CompoundButton chk_train_group_check;
        @BindView(R.id.iv_train_group_run_count)
        public TextView iv_train_group_run_count;
        @BindView(R.id.iv_train_group_total_meter)
        public TextView iv_train_group_total_meter;
        @BindView(R.id.iv_train_group_total_second)
        public TextView iv_train_group_total_second;
        public PlanVH(LayoutInflater inflater,ViewGroup parent) {
            super(inflater.inflate(R.layout.train_item_category_plan,parent,false));
            ButterKnife.bind(this,itemView);
            // The same bundled font is applied to the three numeric fields once per holder, not on
            // every bind.
            Typeface typeface = FontUtil.getTypeface("fonts/bebasneue_bold.ttf");
            iv_train_group_run_count.setTypeface(typeface);
            iv_train_group_total_meter.setTypeface(typeface);
            iv_train_group_total_second.setTypeface(typeface);
        }

        @OnClick(R.id.layout_train_category_plan)
        public void onCategoryPlanClick(){
            // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder is no
            // longer tied to an item; in that case the selection becomes empty and all rows redraw
            // unchecked.
            selectedPosition = getAdapterPosition();
            if(planClickListener != null){
                planClickListener.onClick(selectedPosition);
            }
            // A full refresh is needed because the previously checked row, wherever it is, must be
            // rebound as unchecked.
            notifyDataSetChanged();
        }
    }
}
