/*
 * Pages a date range week by week in a ViewPager, with one Monday-to-Sunday strip per page.
 * updateDateRange must run first. It sets the range, counts the weeks and fills weekDays, the
 * per-page table of day offsets from startTime that bindWeek, findWeekIndex and getWeekFirstDay
 * read. Each page is a WeekVH holder cached in weekViews and rebound in instantiateItem. Because
 * getItemPosition returns POSITION_NONE, each notifyDataSetChanged from setTrainData or selectDay
 * recreates and rebinds the pages. A day click passes from DayOfWeekVH through WeekVH to
 * DayClickHandler, which stores the offset in selectedDay and reports it to daySelectedListener.
 */
package co.evterix.training.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.training.util.DayCalculator;
import co.evterix.app.bean.JRDate;
import co.evterix.training.adapter.viewHolder.DayOfWeekVH;
import co.evterix.training.adapter.viewHolder.WeekVH;
import co.evterix.training.bean.TrainData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekPagerAdapter extends PagerAdapter {


    public long startTime,endTime;

    public int weekCount = 4;
    public WeekVH[] weekViews;
    /**
     * Each entry holds one page's seven offsets from the start day. Negative entries lie before
     * the start, and Integer.MIN_VALUE marks days past the end.
     */
    public List<int[]> weekDays = new ArrayList<>();
    public int selectedDay = 0;
    /**
     * Indexed by day offset; bindWeek reads the entry's plan type to decide a day's dot, and
     * offsets beyond the list's size get no dot.
     */
    public List<TrainData> trainDataList = new ArrayList<>();

    public OnDaySelectedListener daySelectedListener;

    public WeekPagerAdapter() {
        weekViews = new WeekVH[weekCount];
    }

    public void updateDateRange(long startTime,long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;

        JRDate startDate = new co.evterix.training.bean.JRDate(startTime);
        JRDate endDate = new co.evterix.training.bean.JRDate(endTime);

        // 根据开始日期，找到下一周周一的日期

        Calendar dayOfWeek = startDate.getCalendar();
        dayOfWeek.add(Calendar.WEEK_OF_YEAR, 1);
        dayOfWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        long monday = dayOfWeek.getTimeInMillis();//开始那周的下一周周一

        // 根据结束日期，找到所在周一的日期
        Calendar dayOfWeek2 = endDate.getCalendar();
        dayOfWeek2.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Example: start on a Wednesday and end on the Friday of the week after next. The next
        // Monday is day 5 and the end week's Monday is day 12, so (12 - 5) / 7 + 2 = 3 pages: the
        // partial first week, one full week and the end week.
        weekCount = (int) ((dayOfWeek2.getTimeInMillis() - monday) / 1000L / 3600L / 24L) / 7 + 2;

        // Holders already created are carried over by index so instantiateItem can reuse them; if
        // the count shrinks, holders past the new count are dropped.
        WeekVH[] oldViews = weekViews;
        weekViews = new WeekVH[weekCount];
        for (int i = 0; i < weekViews.length; i++) {
            if (oldViews.length > i) {
                weekViews[i] = oldViews[i];
            }
        }

        fillWeeks(weekDays, weekCount);
    }

    /**
     * 获取day所在周的索引，找不到时返回0
     */
    public int findWeekIndex(int day) {
        for (int i = 0; i < weekDays.size(); i++) {
            int[] week = weekDays.get(i);
            for (int e : week) {
                if (e == day) {
                    return i;
                }
            }
        }
        return 0;
    }

    public class DayClickHandler implements DayOfWeekVH.OnDayClickListener {

        @Override
        public void onDayClicked(View v, int year, int month, int dayOfMonth) {
            JRDate date = new co.evterix.training.bean.JRDate(year, month, dayOfMonth);
            // The clicked date is turned back into an offset from startTime, so selectedDay shares
            // units with weekDays and trainDataList.
            int dayOffset = DayCalculator.dayOffsetBetween(startTime, endTime, date.getTimeInMillis());
            selectedDay = dayOffset;
            // 通知父级选定到某一天

            if (daySelectedListener != null) {
                daySelectedListener.onDaySelected(dayOffset);
            }


        }


    }
    // 取当前周第一天距starttime的天数
    public int getWeekFirstDay(int pagerPosition){
        // Page 0 returns 0 rather than its first slot, because that slot is negative when the
        // range starts mid-week.
        return pagerPosition==0?0:weekDays.get(pagerPosition)[0];
    }
    public void bindWeek(int position) {

        if(weekViews[position]==null)
        {
            return;
        }

        weekViews[position].setDateRange(startTime, endTime);
        boolean[] hasPlan = new boolean[7];
        int weekDayAndSunIs1 = -1;
        for (int j = 0; j < 7; j++) {
            int dayOfWeek = weekDays.get(position)[j];

            //-----------------------------------
            // 星期一==2  星期天==1
            //-----------------------------------

            if (dayOfWeek >= 0) {
                if (dayOfWeek == selectedDay) {
                    // Maps the slot to Calendar numbering: slot 0 gives 2, slot 5 gives 7 and slot
                    // 6 gives 1. The value stays -1 when the selected day is on another page.
                    weekDayAndSunIs1 = j == 6 ? 1 : j + 2;
                }
                //根据总的计划id来确定这天是休息还是跑步
                if (trainDataList.size() > dayOfWeek) {
                    // Type 2 is PlanDetail.REST, so every non-rest day in range gets a dot.
                    boolean yes = trainDataList.get(dayOfWeek).getPlanDetail().getDetailType() != 2;

                    hasPlan[j] = yes;
                }
            }
        }

        //-------------------
        //这里取这周的周一
        //--------------------------------------
        JRDate mon = new co.evterix.training.bean.JRDate(startTime);
        // On page 0 the first offset is negative, so this steps back from the start into its own
        // week before snapping to Monday.
        mon.addDays(weekDays.get(position)[0]);
        Calendar dayOfWeek = mon.getCalendar();
        dayOfWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        //----------------------------------------------
        //设置每一周的 时间范围 并且绑定他的每一天show ui
        //------------------------------------------
        WeekVH vh = weekViews[position];
        vh.bindDays(dayOfWeek.getTimeInMillis(), weekDayAndSunIs1, hasPlan);

    }

    public void fillWeeks(List<int[]> weeks, int weekCount) {
        weeks.clear();
        for (int i = 0; i < weekCount; i++) {
            int[] days = new int[7];
            int first = DayCalculator.remainingDaysInWeek(startTime);
            int dayOfEnd = DayCalculator.dayOffset(startTime, endTime);

            for (int j = 0; j < 7; j++) {
                // With first = 5, page 0 becomes -2, -1, 0 through 4, and page 1 becomes 5 through
                // 11.
                int day = i == 0 ? j - (7 - first) : (i - 1) * 7 + first + j;
                // if day < 0 表示还没开始，不显示任何内容
                // if day > dayOfEnd 表示到了 用户选定的结束日期之后, 不显示任何内容
                days[j] = day > dayOfEnd ? Integer.MIN_VALUE : day;
            }
            weeks.add(days);
        }
    }

    @Override
    public int getCount() {
        return weekCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // This makes the pager destroy and recreate every page on notifyDataSetChanged, which is
        // how selection and plan changes reach pages already on screen.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        WeekVH week = weekViews[position] == null
                ? new WeekVH(LayoutInflater.from(container.getContext()), container)
                : weekViews[position];
        if (weekViews[position] == null) {
            week.setDayClickListener(new DayClickHandler());
            weekViews[position] = week;
        }
        bindWeek(position);
        container.addView(week.itemView);

        return week.itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page view handed back by instantiateItem.
        container.removeView((View) object);

    }

    public int getSelectedDay() {
        return selectedDay;
    }

    public void setTrainData(List<TrainData> data) {

        //每天对应了的计划id
        this.trainDataList = data;
        notifyDataSetChanged();
    }

    public void selectDay(ViewPager pager, int dayOfMonth) {
        if (dayOfMonth < 0) {
            return;
        }
        int lastPage = pager.getCurrentItem();
        selectedDay = dayOfMonth;

        int page = findWeekIndex(dayOfMonth);
        // With the pager's default offscreen limit of one, the current page and its neighbours are
        // already alive, so they are rebound here. A farther page is created and bound by
        // setCurrentItem.
        if (Math.abs(lastPage - page) < 2) {
            notifyDataSetChanged();

        }
        pager.setCurrentItem(page);
    }

    public void setDaySelectedListener(OnDaySelectedListener daySelectedListener) {
        this.daySelectedListener = daySelectedListener;
    }

    public interface OnDaySelectedListener {
        void onDaySelected(int dayOfMonth);
    }

}
