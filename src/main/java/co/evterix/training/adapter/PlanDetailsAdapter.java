/*
 * Lists plan days sorted by day order and inserts a month header row before the first day of each
 * calendar month. Headers are PlanDetailTitle objects mixed into the same items list and are told
 * apart by view type 1. Each day's date is derived from startTime plus its day order. setStartTime
 * must come before setPlanDetails, because the headers are computed from startTime when the list
 * is set. Tapping a day row reports its day order and matching detail to the registered listener.
 */
package co.evterix.training.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.JRDate;
import co.evterix.training.R;
import co.evterix.training.bean.PlanDetail;

import app.util.SystemUtils;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlanDetailsAdapter extends RecyclerView.Adapter<PlanDetailsAdapter.TrainPlanDetailBaseVH> {
	
	public List<PlanDetail> items = new ArrayList<>();
    public long startTime;
    /**
     * Filled once in the constructor from resources. monthTexts is indexed by month minus one and
     * weekTexts by a shifted day of week.
     */
    public String[] monthTexts = new String[0];
    public String[] weekTexts = new String[0];

    public PlanDetailsAdapter() {
         monthTexts = ResourceUtils.getStringArray(R.array.month_text);
         weekTexts = ResourceUtils.getStringArray(R.array.week_text_v2);
    }

    @Override
    public void onBindViewHolder(TrainPlanDetailBaseVH holder, int position) {
        if(getItemViewType(position) == 1){
            TrainPlanDetailTitleVH vh = (TrainPlanDetailTitleVH) holder;
            PlanDetailTitle planDetail = (PlanDetailTitle) items.get(position);

			// Both branches use the same format string: the numeric month is passed in Chinese and
			// the localized month name otherwise.
			if (SystemUtils.isChineseLanguage()) {
				vh.tv_plan_detail_title.setText(ResourceUtils.getString(R.string.train_start_plan_item_calendar_date,
						planDetail.getYear(),
						planDetail.getMonth()));
            }else {
                // Header months are stored one-based, so month 1 reads monthTexts[0].
                String monthText = monthTexts[planDetail.getMonth() - 1];
				vh.tv_plan_detail_title.setText(ResourceUtils.getString(R.string.train_start_plan_item_calendar_date,
						 planDetail.getYear(),
						monthText));
            }
        }else {
            TrainPlanDetailVH vh = (TrainPlanDetailVH) holder;
            PlanDetail planDetail = items.get(position);

            JRDate tempDate = new co.evterix.training.bean.JRDate(startTime);
            tempDate.addDays(planDetail.getDetailDayOrder());
            // Subtracting 2 and wrapping negatives by adding 7 makes a getDayOfWeek value of 2
            // index 0 and a value of 1 index 6.
            int dayOfWeek = tempDate.getDayOfWeek() - 2;
            // The day of month is zero-padded to two digits, e.g. 5 shows as "05".
            vh.tv_plan_detail_day.setText(String.format("%02d", tempDate.getDayOfMonth()));
            vh.tv_plan_detail_week.setText(weekTexts[dayOfWeek < 0 ? dayOfWeek + 7 : dayOfWeek]);
            vh.tv_plan_detail_title.setText(planDetail.getDetailName());

            vh.setDayOrder(planDetail.getDetailDayOrder());
        }
    }

    /**
     * Sorts the given list in place, ascending by day order, and returns the same list.
     */
    public List<PlanDetail> sortByDayOrder(List<PlanDetail> details){
        Collections.sort(details, new Comparator<PlanDetail>() {
            @Override
            public int compare(PlanDetail lhs, PlanDetail rhs) {
                return lhs.getDetailDayOrder() - rhs.getDetailDayOrder();
            }
        });
        return details;
    }

    public PlanDetail getItem(int position) {
        return items.get(position);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(getItem(position) instanceof PlanDetailTitle){
            return 1;
        }else {
            return 0;
        }
    }
    @Override
    public TrainPlanDetailBaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1){
            return new TrainPlanDetailTitleVH(LayoutInflater.from(parent.getContext()), parent);
        }

        return new TrainPlanDetailVH(LayoutInflater.from(parent.getContext()), parent);
    }

    public void setPlanDetails(List<PlanDetail> planDetails) {
        // The caller's list is reordered here too. items then gets its own copy, so inserting
        // headers leaves the caller's list unchanged.
        sortByDayOrder(planDetails);
        this.items = new ArrayList<>(planDetails);

        //处理日期标题
        Calendar calendar = Calendar.getInstance();
        int lastYear =-1, lastMonth = -1;
        for (int i = 0; i < items.size(); i++){
            PlanDetail  planDetail = items.get(i);
            // A day's date is startTime plus its day order times one day in milliseconds.
            calendar.setTimeInMillis(startTime + planDetail.getDetailDayOrder() * 3600 * 24 * 1000L);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);

            // If day orders 0 and 1 fall in one month and 2 and 3 in the next, the list becomes
            // header, day, day, header, day, day.
            if(year > lastYear || month > lastMonth){
                // Calendar months are zero-based, so the header stores month plus one.
                items.add(i, new PlanDetailTitle(year, month + 1));
                // Advancing to the detail just shifted to i+1 lets the loop's own increment move
                // past it, so it is not processed twice.
                i++;

                lastYear = year;
                lastMonth = month;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first non-header item with this day order, or null when none matches.
     */
    public PlanDetail findByDayOrder(int dayOrder){
        for (PlanDetail item : items) {
            if(!(item instanceof PlanDetailTitle) && item.getDetailDayOrder() == dayOrder){
                return item;
            }
        }
        return null;
    }

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}


    public class TrainPlanDetailBaseVH extends RecyclerView.ViewHolder{

        public TrainPlanDetailBaseVH(View itemView) {
            super(itemView);
        }
    }

    public class TrainPlanDetailTitleVH extends TrainPlanDetailBaseVH {
        @BindView(R.id.tv_start_plan_detail_header_date)
        public TextView tv_plan_detail_title;

        public TrainPlanDetailTitleVH(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.train_list_start_plan_title, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }

    public class TrainPlanDetailVH extends TrainPlanDetailBaseVH {
        @BindView(R.id.tv_start_plan_detail_day)
        public TextView tv_plan_detail_day;
        @BindView(R.id.tv_start_plan_detail_week)
        public TextView tv_plan_detail_week;
        @BindView(R.id.tv_start_plan_detail_title)
        public TextView tv_plan_detail_title;

        /**
         * Stored at bind time so a click can report the day without looking up the adapter
         * position.
         */
        public int dayOrder;

        public TrainPlanDetailVH(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.train_list_start_plan_detail, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void setDayOrder(int dayOrder) {
            this.dayOrder = dayOrder;
        }

        @OnClick(R.id.linear_plan_detail)
        public void onPlanDetailClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, dayOrder, findByDayOrder(dayOrder));
            }
        }
    }

    /**
     * Extends PlanDetail so header rows can share the items list; month holds a one-based month.
     */
    public class PlanDetailTitle extends PlanDetail{
        public int year, month;

        public PlanDetailTitle(int year, int month) {
            this.year = year;
            this.month = month;
        }

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }

    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the clicked view, the row's day order and the detail found for it, which is null
     * when no day matches.
     */
    public interface OnItemClickListener {
        public void onItemClick(View anchor, int dayOrder, PlanDetail planDetail);
    }
}
