/*
 * Backs a month grid of day cells. setDates pads the list with Placeholder entries so that the
 * first real day sits in its Monday-first weekday column. Each cell is then drawn from the
 * selection, the current date, run records, marathons and trainings, plus a strip behind the
 * selected week. Selection lives in selectedPosition and selectedWeekIndex. The select methods and
 * the cell click handler update both fields before notifying the listener, and bind reads both, so
 * they must change together. The click handler uses recyclerView to find and rebind the affected
 * holders.
 */
package co.evterix.middleware.widget.calendar;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.bean.PublicDateOLMarathon;
import co.evterix.app.bean.PublicDateTraining;
import co.evterix.middleware.R;
import co.evterix.middleware.bean.HomeCalendarDate;
import co.evterix.middleware.widget.calendar.vh.HomeWeekCalendarAdapter;

import app.util.DateUtils;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class HomeCalendarAdapter extends RecyclerView.Adapter<HomeCalendarAdapter.VH> {
    public RecyclerView recyclerView;
    public OnDateSelectListener listener;

    /**
     * Positions index this padded list, so the placeholders at the head shift every real day's
     * position.
     */
    public List<HomeCalendarDate> dates = new ArrayList();
    //选中的日期索引（周日期、月日期）
    public int selectedPosition = -1;
    //选中的周索引
    public int selectedWeekIndex = 0;

    //获取指定日期是当月第几周
    public final int getWeekIndex(HomeCalendarDate homeCalendarDate){
        // Returns a zero-based row within the month, with Monday-first weeks and a one-day minimum
        // first week, so day 1 is always row 0. For example, if the month starts on Wednesday, Wed
        // 1 to Sun 5 give 0 and Mon 6 gives 1. Null or PlaceholderDate input also gives 0.
        if (homeCalendarDate instanceof HomeWeekCalendarAdapter.PlaceholderDate) {
            return 0 ;
        }
        if (homeCalendarDate != null) {
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setFirstDayOfWeek(Calendar.MONDAY);
            dateCalendar.setMinimalDaysInFirstWeek(1);
            // Calendar.getInstance uses the device's default zone and locale, so the row is
            // computed in local time.
            dateCalendar.setTime(homeCalendarDate.getDate().toDate());
            int weekIndex = dateCalendar.get(Calendar.WEEK_OF_MONTH) - 1;
            if(weekIndex<0){
                return 0;
            }
            return weekIndex;
        }
        return 0;
    }


    /**
     * A blank entry whose only job is to push the first day into its weekday column. bind hides
     * it, and the select methods step over it.
     */
    public class Placeholder extends HomeCalendarDate {
        public Placeholder() {
            super(null, null, null, null, null);
        }

        @Override
        public String toString() {
            return "占位";
        }
    }

    // 选中这个月第一天的 item
    public void selectFirstDayOfMonth() {
        // Placeholders have no real date, so they are skipped before getDate is read. The first
        // match goes through selectPosition, which also notifies the listener. With no match,
        // nothing changes.
        for (int i = 0; i < dates.size(); i++) {
            HomeCalendarDate item = dates.get(i);
            if (item instanceof Placeholder) {
                continue;
            }
            if (item.getDate().getDayOfMonth() == 1) {
                // 找到了第一天
                selectPosition(i);
                break;
            }
        }
    }

    // 选中今天的  item
    public void selectToday() {
        DateTime todayTime = DateTime.now().withTimeAtStartOfDay();
        for (int i = 0; i < dates.size(); i++) {
            HomeCalendarDate item = dates.get(i);
            if (item instanceof Placeholder) {
                continue;
            }
            // Only the day of the year is compared, not the year. A list for another year would
            // still match the entry with the same day number.
            if (item.getDate().getDayOfYear() == todayTime.getDayOfYear()) {
                // 找到了
                selectPosition(i);
                break;
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public HomeCalendarDate getSelectedDate() {
        // selectedPosition of -1 means nothing is chosen. In that case the first non-placeholder
        // entry is returned instead, or null when the list is empty or holds only placeholders.
        if (selectedPosition >= 0) {
            return getItem(selectedPosition);
        }
        for (int i = 0; i < getItemCount(); i++) {
            HomeCalendarDate item = getItem(i);
            if (item instanceof Placeholder) {
                continue;
            }
            return getItem(i);
        }
        return null;
    }

    public HomeCalendarDate getItem(int position) {
        return dates.get(position);
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }


    @Override
    public void onBindViewHolder(HomeCalendarAdapter.VH holder, int position) {
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public HomeCalendarAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HomeCalendarAdapter.VH vh;
            vh = new HomeCalendarAdapter.VH(parent);
        return vh;
    }

    /**
     * The caller's list is stored and modified in place, so it must be mutable. The selection
     * fields are not reset, and existing positions move by the number of placeholders added.
     */
    public void setDates(List<HomeCalendarDate> dates) {
        this.dates = dates;
        if (dates.size() > 0) {
            // Joda numbers Monday as 1 through Sunday as 7. The loop adds dayOfWeek minus 1
            // placeholders: a month starting on Thursday (4) gets 3, and one starting on Sunday
            // gets 6.
            int dayOfWeek = dates.get(0).getDate().getDayOfWeek();
            if (dayOfWeek > DateTimeConstants.MONDAY) {
                for (int i = 1; i < dayOfWeek; i++) {
                    this.dates.add(0, new Placeholder());
                }
            }
        } else {
            this.dates.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    //选中传递的日期
    public void selectDate(HomeCalendarDate selectDate) {
        for (int i = 0; i < dates.size(); i++) {
            HomeCalendarDate item = dates.get(i);
            if (item instanceof Placeholder) {
                continue;
            }
            // Both sides are cut to the start of the day, so any time within the same day matches.
            // Joda's DateTime.equals also compares the chronology and zone, so both dates must
            // share a zone.
            if (item.getDate().withTimeAtStartOfDay().equals(selectDate.getDate().withTimeAtStartOfDay())) {
                // 找到了
                selectPosition(i);
                break;
            }
        }
    }

    /**
     * Both selection fields are set before the full redraw, because every cell's circle and week
     * strip depend on them. position must be a valid index into dates.
     */
    public void selectPosition(int position) {
        selectedPosition = position;
        selectedWeekIndex = getWeekIndex(dates.get(selectedPosition));
        notifyDataSetChanged();
        if (listener != null) {
            listener.onDateSelected(selectedPosition, getItem(selectedPosition));
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public interface OnDateSelectListener {
        void onDateSelected(int position, HomeCalendarDate date);
    }

    /**
     * A non-static inner class, so bind and onItemClick read and write the adapter's selection
     * fields and dates directly.
     */
    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_day_of_month)
        public RelativeLayout rl_day_of_month;
        @BindView(R.id.tv_day_of_month)
        public TextView tv_day_of_month;
        @BindView(R.id.iv_marathon)
        public AppCompatImageView iv_marathon;
        @BindView(R.id.iv_training_run)
        public AppCompatImageView iv_training_run;
        @BindView(R.id.rl_line_bg)
        public RelativeLayout rl_line_bg;
        public HomeCalendarDate date;

        public VH(ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_run_calendar, parent, false));
            ButterKnife.bind(this, itemView);
        }

        public void bind(HomeCalendarDate date) {
            this.date = date;
            // Compared with selectedPosition, which holds layout positions, so the selected look
            // follows the cell's current place in the grid.
            int position = getLayoutPosition();
            //占位item
            if (date instanceof Placeholder) {
                // INVISIBLE rather than GONE keeps the cell's space, so later days stay in their
                // weekday columns.
                itemView.setVisibility(View.INVISIBLE);
                return;
            } else {
                itemView.setVisibility(View.VISIBLE);
            }

            DateTime datetime = date.getDate();//获取日期
            List<PublicDateOLMarathon> marathons = date.getMarathons();//获取马拉松数据
            PublicDateTraining training = date.getLastTraining();//获取训练数据

            boolean isToday = datetime.withTimeAtStartOfDay().equals(DateTime.now().withTimeAtStartOfDay());

            // Styling table. Selected today gets a red circle with primary text. Selected on
            // another day gets a black circle, with primary text and icons when the date has a
            // non-fraud record and secondary ones otherwise. Unselected cells get secondary icons
            // and a red number when the date is today.
            int circleBg;
            int dayOfMonthColor;
            int iconColor;
            //如果当前item是选中状态
            if (position == selectedPosition) {
                //当前为真实今天
                if (isToday) {
                    circleBg = R.drawable.shape_home_red_circle;
                    dayOfMonthColor = ResourceUtils.getColor(R.color.TextPrimary);
                    if (this.date.hasRecordAndNotFraud()) {
                        iconColor = ResourceUtils.getColor(R.color.TextPrimary);
                    } else {
                        iconColor = ResourceUtils.getColor(R.color.TextSecondary);
                    }
                } else {
                    circleBg = R.drawable.shape_home_black_circle;
                    if (this.date.hasRecordAndNotFraud()) {
                        dayOfMonthColor = ResourceUtils.getColor(R.color.TextPrimary);
                        iconColor = ResourceUtils.getColor(R.color.TextPrimary);
                    } else {
                        dayOfMonthColor = ResourceUtils.getColor(R.color.TextSecondary);
                        iconColor = ResourceUtils.getColor(R.color.TextSecondary);
                    }
                }
            } else {
                //非选中状态
                circleBg = ResourceUtils.getColor(R.color.transparent);
                iconColor = ResourceUtils.getColor(R.color.TextSecondary);
                if (isToday) {
                    dayOfMonthColor = ResourceUtils.getColor(R.color.ThemePrimaryRed);
                } else if (this.date.hasRecordAndNotFraud()) {
                    dayOfMonthColor = ResourceUtils.getColor(R.color.TextPrimary);
                } else {
                    dayOfMonthColor = ResourceUtils.getColor(R.color.TextSecondary);
                }
            }

            // marathons must be non-null. The icon is shown only when the date has at least one
            // marathon.
            if (marathons.size() > 0) {
                iv_marathon.setVisibility(View.VISIBLE);
                iv_marathon.setColorFilter(iconColor);
            } else {
                iv_marathon.setVisibility(View.GONE);
            }

            // The last training picks a solid icon when completed and a hollow one otherwise. It
            // is tinted with the same icon color as the marathon icon.
            if (training != null) {

                if (training.isCompleted()) {
                    iv_training_run.setImageResource(R.drawable.ico_home_run_calendar_solid_circle);
                } else {
                    iv_training_run.setImageResource(R.drawable.ico_home_run_calendar_hollow_circle);
                }
                iv_training_run.setVisibility(View.VISIBLE);
                iv_training_run.setColorFilter(iconColor);
            } else {
                iv_training_run.setVisibility(View.GONE);
            }
            tv_day_of_month.setText(datetime.getDayOfMonth() + "");
            // Bold marks a date that has a non-fraud record, whether or not it is selected.
            tv_day_of_month.setTypeface(this.date.hasRecordAndNotFraud() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tv_day_of_month.setTextColor(dayOfMonthColor);
            rl_day_of_month.setBackgroundResource(circleBg);

            // Only cells in the selected week row get the grey strip. Cells in every other row
            // fall through to the transparent background at the end.
            if (selectedWeekIndex == getWeekIndex(date)) {

                //判断是否是月第一天
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.setTime(date.getDate().toDate());// 获取当前月第一天：
                calendarStart.add(Calendar.MONTH, 0);
                calendarStart.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天
                // Dates are compared as ISO date strings, so the time of day never affects the
                // first-day or last-day checks below.
                String firstDayOfMonth = DateUtils.formatIsoDate(calendarStart.getTime().getTime());
                //判断是否是月第最后一天
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.setTime(date.getDate().toDate());// 获取当前月最后一天
                int lastDay = calendarEnd.getActualMaximum(Calendar.DAY_OF_MONTH);
                calendarEnd.set(Calendar.DAY_OF_MONTH, lastDay);
                String lastDayOfMonth = DateUtils.formatIsoDate(calendarEnd.getTime().getTime());
                //当前计算的日期
                Calendar dataCalendar = Calendar.getInstance();
                dataCalendar.setTime(date.getDate().toDate());
                int currentDay = dataCalendar.get(Calendar.DAY_OF_WEEK);
                // Monday opens a row and Sunday closes it. The branches pick rounded ends: the
                // right end for Sunday or the month's last day, the left end for Monday or its
                // first day, and a square middle otherwise. For example, if day 1 is a Wednesday,
                // Wed gets the left end, Thu to Sat the square, and Sun the right end.
                if ((currentDay == Calendar.SUNDAY && DateUtils.formatIsoDate(date.getDate().toDate().getTime()).equals(firstDayOfMonth))
                        || (currentDay == Calendar.MONDAY && DateUtils.formatIsoDate(date.getDate().toDate().getTime()).equals(lastDayOfMonth))) {
                    rl_line_bg.setBackgroundResource(R.drawable.shape_home_gray_circle);
                } else if (currentDay == Calendar.SUNDAY || DateUtils.formatIsoDate(date.getDate().toDate().getTime()).equals(lastDayOfMonth)) {
                    //右侧圆角背景
                    rl_line_bg.setBackgroundResource(R.drawable.shape_home_gray_circle_right);
                } else if (currentDay == Calendar.MONDAY || DateUtils.formatIsoDate(date.getDate().toDate().getTime()).equals(firstDayOfMonth)) {
                    //左侧圆角背景
                    rl_line_bg.setBackgroundResource(R.drawable.shape_home_gray_circle_left);
                } else {
                    //方形背景
                    rl_line_bg.setBackgroundColor(ResourceUtils.getColor(R.color.line_bg));
                }
                // The two lone-cell cases, a first day on Sunday or a last day on Monday, are
                // reset here, so those cells end up with no strip at all.
                if ((currentDay == Calendar.MONDAY &&
                        DateUtils.formatIsoDate(date.getDate().toDate().getTime()).equals(lastDayOfMonth))
                        || (currentDay == Calendar.SUNDAY &&
                        DateUtils.formatIsoDate(date.getDate().toDate().getTime()).equals(firstDayOfMonth))) {
                    rl_line_bg.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
                }
            } else {
                // Without this reset, a recycled holder would keep the strip it had in a previous
                // row.
                rl_line_bg.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
            }
        }

        /**
         * Updates the selection by hand and rebinds only the old and new cells, redrawing the whole
         * list only when the selected week changes.
         */
        @OnClick(R.id.itemView)
        public void onItemClick(View v) {
            int oldPosition = selectedPosition;//上一个选中的position,开始是默认值-1
            int currentPosition = getLayoutPosition();//当前选中的调用方法的position.
            selectedPosition = currentPosition;//更新下当前position
            int oldWeekIndex = selectedWeekIndex;
            // The row is recomputed from the tapped entry before any rebinding, because bind
            // compares every cell against selectedWeekIndex.
            selectedWeekIndex = getWeekIndex(dates.get(selectedPosition));
            // A week change moves the strip to another row, so every cell must be redrawn. Within
            // the same week, only the two cells below are rebound.
            if (oldWeekIndex != selectedWeekIndex) {
                notifyDataSetChanged();
            }
            VH oldvh = null;
            VH currentvh = null;

            // Lookup or rebind errors are printed and swallowed, so the listener below is still
            // notified.
            try {
                //重新绑定上一个和当前选中的view holder
                if (oldPosition >= 0) {
                    // findViewHolderForLayoutPosition returns null for positions not currently
                    // laid out. Such cells are skipped and pick up the right look when they are
                    // next bound.
                    oldvh = (VH) HomeCalendarAdapter.this.recyclerView.findViewHolderForLayoutPosition(oldPosition);
                }
                if (currentPosition >= 0) {
                    currentvh = (VH) HomeCalendarAdapter.this.recyclerView.findViewHolderForLayoutPosition(currentPosition);
                }
                if (oldvh != null) {
                    oldvh.bind(getItem(oldPosition));
                }
                if (currentvh != null) {
                    currentvh.bind(getItem(currentPosition));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (listener != null) {
                // date is the entry this holder last bound, so it is the same entry as
                // getItem(currentPosition).
                listener.onDateSelected(currentPosition, date);
            }

        }
    }
}
