/*
 * Shows a month of days as Monday-first rows of seven, displaying one week at a time in a
 * RecyclerView and marking the selected day, today, marathon and training days, and month edges.
 * setDates pads the full list with placeholders so the month's first day lands in its weekday
 * column, then slices out the week of the selected date; selectDate re-slices for another date.
 * Clicking a cell moves selectedPosition, rebinds just the old and new cells via the RecyclerView
 * passed to setRecyclerView, and reports the date to the listener. selectedPosition indexes
 * visibleDates, not dates.
 */
package co.evterix.middleware.widget.calendar.vh;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.PublicDateOLMarathon;
import co.evterix.app.bean.PublicDateTraining;
import co.evterix.middleware.R;
import co.evterix.middleware.bean.HomeCalendarDate;

import app.util.DateUtils;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class HomeWeekCalendarAdapter extends RecyclerView.Adapter<HomeWeekCalendarAdapter.VH> {
    /**
     * Full padded month list; visibleDates is a subList view into it holding one week.
     */
    public List<HomeCalendarDate> dates = new ArrayList<>();
    public List<HomeCalendarDate> visibleDates = new ArrayList<>();
    /**
     * -1 means nothing is selected; bind compares each cell's layout position against this value.
     */
    public int selectedPosition = -1;

    @Override
    public void onBindViewHolder(VH vh, int pos) {
        vh.bind(this.getItem(pos));
    }

    /**
     * Re-slices to the week containing date and highlights it; if date is a placeholder,
     * selectedPosition keeps its old value.
     */
    public void selectDate(HomeCalendarDate date) {
        visibleDates = getWeekDates(dates, date);
        updateSelectedPosition(date);
        notifyDataSetChanged();
    }

    public final void updateSelectedPosition(HomeCalendarDate date) {
        for (int i = 0; i < visibleDates.size(); i++) {
            HomeCalendarDate item = visibleDates.get(i);
            // A placeholder has no date to compare, so the loop stops and selectedPosition is left
            // unchanged; the same happens when no day in the week matches.
            if (date instanceof PlaceholderDate) break;
            if (!(item instanceof PlaceholderDate)
                    && item.getDate().withTimeAtStartOfDay().equals(date.getDate().withTimeAtStartOfDay())) {
                this.selectedPosition = i;
                break;
            }
        }
    }

    public HomeCalendarDate getItem(int pos) {
        return this.visibleDates.get(pos);
    }

    @Override
    public int getItemCount() {
        return this.visibleDates.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(parent);
    }

    /**
     * Stores the given list itself, so the inserted placeholders end up in the caller's list; a
     * negative selectedPosition is clamped to 0 and indexes the padded list.
     */
    public void setDates(List<HomeCalendarDate> dates, int selectedPosition) {
        this.dates = dates;
        if (selectedPosition < 0) {
            selectedPosition = 0;
        }
        if (this.dates.size() > 0) {
            // 从周一计算 周日为第7行
            int startDay = this.dates.get(0).getDate().getDayOfWeek();
            if (startDay > DateTimeConstants.MONDAY) {
                for (int i = 1; i < startDay; i++) {
                    this.dates.add(0, new PlaceholderDate());
                }
            }
        } else {
            this.dates.clear();
        }
        // When selectedPosition is past the end, including when the list is empty, visibleDates
        // keeps its previous week and only the refresh runs.
        if (this.dates.size() > selectedPosition) {
            this.visibleDates = getWeekDates(this.dates, this.dates.get(selectedPosition));
            updateSelectedPosition(this.dates.get(selectedPosition));
        }

        notifyDataSetChanged();
    }

    /**
     * Week n covers indices 7n to 7n+6 of the padded list, cut short at the end; for example, week
     * index 4 of a 33-entry list gives indices 28 to 32.
     */
    public final List<HomeCalendarDate> getWeekDates(List<HomeCalendarDate> allDates, HomeCalendarDate selectedDate) {
        int pos = getWeekIndex(selectedDate);

        int start = pos * 7;
        int end = (pos + 1) * 7;

        if (end > allDates.size()) {
            end = allDates.size();
        }

        return allDates.subList(start, end);
    }

    /**
     * Counts the week of the month with Monday as the first day and the 1st always in week 1. For
     * a month starting on Wednesday, the 10th is in week 2, index 1, which covers rows 7 to 13;
     * after the two placeholders it sits at index 11. Placeholders map to week 0.
     */
    public final int getWeekIndex(HomeCalendarDate selectedDate) {
        if (selectedDate instanceof PlaceholderDate) {
            return 0;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(1);
        calendar.setTime(selectedDate.getDate().toDate());
        int weekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH);
        int index = weekOfMonth - 1;
        if (index < 0) index = 0;
        return index;
    }

    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_day_of_month)
        public TextView tv_day_of_month;

        @BindView(R.id.iv_marathon)
        public AppCompatImageView iv_marathon;

        @BindView(R.id.iv_training_run)
        public AppCompatImageView iv_training_run;

        @BindView(R.id.rl_day_of_month)
        public RelativeLayout rl_day_of_month;

        @BindView(R.id.rl_line_bg)
        public RelativeLayout rl_line_bg;

        /**
         * Inflates the cell layout, then ButterKnife fills the annotated fields and wires the
         * click.
         */
        public VH(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_run_calendar, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public HomeCalendarDate date;

        public void bind(HomeCalendarDate date) {
            this.date = date;
            // The layout position, not the adapter data position, is what selectedPosition and
            // onItemClick compare against.
            int pos = this.getLayoutPosition();

            // Placeholders are made INVISIBLE rather than GONE, so they still take up their
            // column.
            if (date instanceof PlaceholderDate) {
                itemView.setVisibility(View.INVISIBLE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                DateTime d = date.getDate();
                List<PublicDateOLMarathon> olMarathons = date.getMarathons();
                PublicDateTraining dateTraining = date.getLastTraining();
                boolean isToday = d.withTimeAtStartOfDay().equals(DateTime.now().withTimeAtStartOfDay());
                int resId = 0;
                int textColor = 0;
                int dotColor = 0;
                // Selected today gets a red circle and primary text, and a selected other day gets
                // a black circle. An unselected day gets secondary dots, with red text if it is
                // today. Everywhere else, a non-fraud record picks the primary color over the
                // secondary one.
                if (pos == selectedPosition) {//是否被选中
                    if (isToday) {//今天
                        resId = R.drawable.shape_home_red_circle;
                        textColor = ResourceUtils.getColor(R.color.TextPrimary);
                        if (date.hasRecordAndNotFraud()) {
                            dotColor = ResourceUtils.getColor(R.color.TextPrimary);
                        } else {
                            dotColor = ResourceUtils.getColor(R.color.TextSecondary);
                        }
                    } else {//选中任意
                        resId = R.drawable.shape_home_black_circle;
                        if (date.hasRecordAndNotFraud()) {
                            textColor = ResourceUtils.getColor(R.color.TextPrimary);
                            dotColor = ResourceUtils.getColor(R.color.TextPrimary);
                        } else {
                            textColor = ResourceUtils.getColor(R.color.TextSecondary);
                            dotColor = ResourceUtils.getColor(R.color.TextSecondary);
                        }
                    }
                } else {
                    resId = ResourceUtils.getColor(R.color.transparent);
                    dotColor = ResourceUtils.getColor(R.color.TextSecondary);
                    if (isToday) {
                        textColor = ResourceUtils.getColor(R.color.ThemePrimaryRed);
                    } else {
                        textColor = date.hasRecordAndNotFraud() ? ResourceUtils.getColor(R.color.TextPrimary) : ResourceUtils.getColor(R.color.TextSecondary);
                    }
                }

                // Both indicators take the dot color, so they follow the selection style; the
                // training icon is solid when the last training is completed and hollow otherwise.
                if (olMarathons.size() > 0) {
                    iv_marathon.setVisibility(View.VISIBLE);
                    iv_marathon.setColorFilter(dotColor);
                } else {
                    iv_marathon.setVisibility(View.GONE);
                }

                if (dateTraining != null) {
                    if (dateTraining.isCompleted()) {
                        iv_training_run.setImageResource(R.drawable.ico_home_run_calendar_solid_circle);
                    } else {
                        iv_training_run.setImageResource(R.drawable.ico_home_run_calendar_hollow_circle);
                    }

                    iv_training_run.setVisibility(View.VISIBLE);
                    iv_training_run.setColorFilter(dotColor);
                } else {
                    iv_training_run.setVisibility(View.GONE);
                }

                tv_day_of_month.setText(d.getDayOfMonth() + "");
                tv_day_of_month.setTypeface(date.hasRecordAndNotFraud() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                tv_day_of_month.setTextColor(textColor);

                rl_day_of_month.setBackgroundResource(resId);


               /***************************底部背景部分**************************************/
                //当月第一天
                Calendar calendar = Calendar.getInstance();
                // The month's first and last days are formatted as ISO date strings, so each cell
                // compares only calendar days with them, ignoring time of day.
                calendar.setTime(date.getDate().toDate());
                calendar.add(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                String first = DateUtils.formatIsoDate(calendar.getTime().getTime());

                //当月的最后一天
                Calendar calendarLast = Calendar.getInstance();
                calendarLast.setTime(date.getDate().toDate());
                int day = calendarLast.getActualMaximum(calendarLast.DAY_OF_MONTH);
                calendarLast.set(Calendar.DAY_OF_MONTH, day);
                String last = DateUtils.formatIsoDate(calendarLast.getTime().getTime());

                //当前天
                Calendar calendarDay = Calendar.getInstance();
                calendarDay.setTime(date.getDate().toDate());
                // Calendar numbers Sunday 1 and Monday 2; with Monday-first rows, a Sunday ends a
                // row and a Monday starts one.
                int number = calendarDay.get(Calendar.DAY_OF_WEEK);


                if ((number == Calendar.SUNDAY && DateUtils.formatIsoDate(date.getDate().toDate().getTime()).equals(first))
                        || number == Calendar.MONDAY && DateUtils.formatIsoDate(date.getDate().toDate().getTime()).equals(last)) {
                    rl_line_bg.setBackgroundResource(R.drawable.shape_home_gray_circle);
                } else if (number == Calendar.SUNDAY || DateUtils.formatIsoDate(date.getDate().toDate().getTime()).equals(last)) {
                    rl_line_bg.setBackgroundResource(R.drawable.shape_home_gray_circle_right);
                } else if (number == Calendar.MONDAY || DateUtils.formatIsoDate(date.getDate().toDate().getTime()).equals(first)) {
                    rl_line_bg.setBackgroundResource(R.drawable.shape_home_gray_circle_left);
                } else {
                    rl_line_bg.setBackgroundColor(ResourceUtils.getColor(R.color.line_bg));
                }
                // A 1st that falls on a Sunday, or a last day that falls on a Monday, stands alone
                // in its row within the month; for such a day the strip ends up transparent,
                // replacing the circle set above.
                if (number == Calendar.MONDAY && DateUtils.formatIsoDate(date.getDate().toDate().getTime()).equals(last)
                        || number == Calendar.SUNDAY && DateUtils.formatIsoDate(date.getDate().toDate().getTime()).equals(first)) {
                    //1、最后一天是星期一   2、第一天是 星期天
                    rl_line_bg.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
                }


            }

        }

        @OnClick(R.id.itemView)
        public void onItemClick(View view) {
            // Only the previously and newly selected holders are rebound, found through the
            // RecyclerView from setRecyclerView; holders that are off screen come back null and
            // are skipped.
            int lastPosition = selectedPosition;
            int pos = this.getLayoutPosition();
            selectedPosition = pos;

            // Failures in the lookup or rebind, including an unset recyclerView, are printed and
            // swallowed, so the listener below is still called with this holder's date.
            try {
                VH lastVH = null;
                VH vh = null;
                if (lastPosition >= 0) {
                    lastVH = (VH) recyclerView.findViewHolderForLayoutPosition(lastPosition);
                }
                if (pos >= 0) {
                    vh = (VH) recyclerView.findViewHolderForLayoutPosition(pos);
                }

                if (lastVH != null) {
                    lastVH.bind(getItem(lastPosition));
                }
                if (vh != null) {
                    vh.bind(getItem(pos));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onDateClick(pos, date);
            }

        }
    }

    public interface OnDateClickListener {
        void onDateClick(int position, HomeCalendarDate date);
    }

    public OnDateClickListener listener;

    public void setOnDateClickListener(OnDateClickListener onDateClickListener) {
        this.listener = onDateClickListener;
    }


    /**
     * An empty cell with all-null fields, used for column padding; bind, getWeekIndex and
     * updateSelectedPosition check for it before reading a date.
     */
    public class PlaceholderDate extends HomeCalendarDate {
        public PlaceholderDate() {
            super(null, null, null, null, null);
        }

        @Override
        public String toString() {
            return "占位";
        }
    }

    /**
     * onItemClick needs this to find the holders it rebinds.
     */
    public RecyclerView recyclerView;

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
