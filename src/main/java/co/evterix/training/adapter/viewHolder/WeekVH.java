/*
 * Holds one week page, whose layout's first seven children become DayOfWeekVH cells in day order
 * from firstDayTime. setDateRange must be called before bindDays, because indexOfDate measures
 * each cell against startDate and endDate to decide whether it is enabled and fully drawn.
 */
package co.evterix.training.adapter.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import co.evterix.training.R;
import co.evterix.training.bean.JRDate;

import app.training.util.DayCalculator;

public class WeekVH extends RecyclerView.ViewHolder {

    public JRDate startDate, endDate;
    public DayOfWeekVH[] dayViews = new DayOfWeekVH[7];

    public DayOfWeekVH.OnDayClickListener dayClickListener;

    public WeekVH(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.train_layout_week, parent, false));
        ButterKnife.bind(this, itemView);

        ViewGroup parentView = (ViewGroup)itemView;
        // The layout needs at least seven direct children, and their order is the order of the
        // days bound into them.
        for (int i = 0; i < dayViews.length; i++) {
            View child = parentView.getChildAt(i);
            dayViews[i] = new DayOfWeekVH(child);
        }
    }

    public void setDateRange(long start, long end) {
        startDate = new JRDate(start);
        endDate = new JRDate(end);
    }

    public void bindDays(long firstDayTime, int selectedDayOfWeek, boolean[] hasPlan) {
        JRDate firstDay = new JRDate(firstDayTime);

        for (int i = 0; i < 7; i++) {
            DayOfWeekVH dayView = dayViews[i];
            // The listener is reapplied on every bind, so one set after creation still reaches all
            // seven cells.
            dayView.setClickListener(dayClickListener);
            JRDate date = new JRDate(firstDay);
            date.addDays(i);
            int index = indexOfDate(date);
            // hasPlan becomes bindDay's dot flag, while the range check below becomes its needDraw
            // flag.
            boolean needDraw = hasPlan[i];
            boolean isSelected = date.getDayOfWeek() == selectedDayOfWeek;
            if (index < 0) {    // 不在时间范围内不可点击
                dayView.itemView.setEnabled(false);
                dayView.bindDay(date.getYear(), date.getMonth(), date.getDayOfMonth(), isSelected, needDraw,false);
            } else {
                dayView.itemView.setEnabled(true);
                dayView.bindDay(date.getYear(), date.getMonth(), date.getDayOfMonth(), isSelected,needDraw,true);
            }
        }
    }

    /**
     * date距开始日期的天数
     *
     * @return 超出结束日期时返回-1
     */
    public int indexOfDate(JRDate date) {
        int offset = DayCalculator.daysBetween(startDate, date);
        JRDate day = new JRDate(startDate);
        day.addDays(offset);
        return day.getTimeInMillis() <= endDate.getTimeInMillis() ? offset : -1;
    }

    public void setDayClickListener(DayOfWeekVH.OnDayClickListener dayClickListener) {
        this.dayClickListener = dayClickListener;
    }
}
