/*
 * Shows a three-wheel year, month and day picker that is bounded by today. Years run from 1900 to
 * the current year, months stop at the current month in the current year, and days stop at today
 * in the current month. The constructor fills each wheel from getYears, getMonthsOfYear and
 * getDaysOfMonth and selects the given date by its index. Selection listeners write the public
 * year, month and day fields, and a year or month change refills the wheels below it, so the
 * getters report the last picked values.
 */
package co.evterix.app.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import co.evterix.app.base.R;
import co.evterix.app.bean.JRDate;
import co.evterix.app.widget.wheel.widget.WheelView;

import app.util.DateUtils;
import app.util.ResourceUtils;
import app.wheel.adapter.WheelAdapter2;

import java.util.ArrayList;
import java.util.List;

public class JoyCalendarView extends FrameLayout {

    public WheelView yearWheel;
    public WheelView<Integer> monthWheel;
    public WheelView<Integer> dayWheel;

    /**
     * These defaults equal what the three-argument constructor passes on, and the full constructor
     * overwrites them.
     */
    public int year = 1993;
    public int month = 1;
    public int day = 1;


    public JoyCalendarView(Context context, int y, int m, int d) {
        this(context, null, 0, y, m, d);
    }

    public JoyCalendarView(Context context) {
        this(context, null);
    }

    public JoyCalendarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoyCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 1993, 1, 1);
    }

    public JoyCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int y, int m, int d) {
        super(context, attrs, defStyleAttr);
        this.year = y;
        this.month = m;
        this.day = d;

        List<Integer> years = getYears();
        List<Integer> months = getMonthsOfYear(y);
        List<Integer> days = getDaysOfMonth(y, m);

        // The layout is inflated without a parent, so addView gives it this FrameLayout's default
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_calendar, null);
        addView(view);

        // The same style instance is handed to all three wheels, each also given a wheel size of
        // 5.
        WheelView.WheelStyle style = new WheelView.WheelStyle();
        style.selectedTextColor = (ResourceUtils.getColor(R.color.TextPrimary));
        style.textColor = (ResourceUtils.getColor(R.color.TextSecondary));
        style.textSize = (20);
        style.selectedTextBold = (true);
        style.backgroundColor = (ResourceUtils.getColor(R.color.transparent));

        yearWheel = (WheelView) view.findViewById(R.id.main_wheelview);
        yearWheel.setWheelAdapter(new WheelAdapter2<Integer>(context));
        yearWheel.setWheelData(getYears());
        yearWheel.setStyle(style);
        yearWheel.setWheelSize(5);
        // Years start at 1900, so the index is y minus 1900; for example, 1993 sits at 92. A year
        // outside the list gives indexOf a result of -1.
        yearWheel.setSelection(years.indexOf(y));
        // This listener uses monthWheel and dayWheel, which are assigned further down in this
        // constructor.
        yearWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<Integer>() {
            @Override
            public void onItemSelected(int pos, Integer item) {
                // After a year change the month wheel is refilled, and the day wheel is rebuilt
                // for the stored month; the month field keeps its old value.
                year = item;
                monthWheel.resetData(getMonthsOfYear(year));
                dayWheel.resetData(getDaysOfMonth(year, month));
            }
        });

        monthWheel = (WheelView) view.findViewById(R.id.sub_wheelview);
        monthWheel.setWheelAdapter(new WheelAdapter2<Integer>(context));
        monthWheel.setWheelData(getMonthsOfYear(y));
        monthWheel.setStyle(style);
        monthWheel.setWheelSize(5);
        monthWheel.setSelection(months.indexOf(m));
        monthWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<Integer>() {
            @Override
            public void onItemSelected(int pos, Integer item) {
                month = item;
                // The day count depends on both fields, so the stored year is read here together
                // with the new month.
                dayWheel.resetData(getDaysOfMonth(year, month));
            }
        });

        dayWheel = (WheelView) view.findViewById(R.id.child_wheelview);
        dayWheel.setWheelAdapter(new WheelAdapter2<Integer>(context));
        dayWheel.setWheelData(getDaysOfMonth(y, m));
        dayWheel.setStyle(style);
        dayWheel.setWheelSize(5);
        dayWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<Integer>() {
            @Override
            public void onItemSelected(int pos, Integer item) {
                day = item;
            }
        });
        // Unlike the other two wheels, the day wheel gets its selection only after its listener is
        // attached.
        dayWheel.setSelection(days.indexOf(d));
    }

    private List<Integer> getYears() {
        // The list runs from 1900 up to and including the current year, so it grows by one entry
        // each new year.
        int curYear = new JRDate(System.currentTimeMillis()).getYear();
        List<Integer> list = new ArrayList<>();
        for (int i = 1900; i <= curYear; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * Months are 1-based. In the current year the list ends at JRDate's month plus one, so a
     * getMonth() of 4 yields 1 to 5. Any other year, earlier or later, gets all 12.
     */
    public final List<Integer> getMonthsOfYear(int year) {
        JRDate date = new JRDate(System.currentTimeMillis());
        int max = 12;
        if (year == date.getYear()) {
            max = date.getMonth() + 1;
        }
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * The month length comes from DateUtils. Only when the year and month equal today's is it cut
     * to today's day of the month; for example, on the 17th the list is 1 to 17.
     */
    public final List<Integer> getDaysOfMonth(int year, int month) {
        int max = DateUtils.getDaysInMonth(year, month);
        JRDate date = new JRDate(System.currentTimeMillis());
        if (year == date.getYear() && month == date.getMonth() + 1) {
            max = date.getDayOfMonth();
        }
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            list.add(i);
        }
        return list;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
