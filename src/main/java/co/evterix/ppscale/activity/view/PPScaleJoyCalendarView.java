/*
 * Shows a three-column year, month and day wheel picker and keeps the chosen values as display
 * strings with 年, 月 and 日 suffixes. Nothing is filled until setDate is called. setDate builds the
 * lists, styles each wheel and installs listeners that rebuild the dependent lists when an outer
 * wheel changes. Each list stops at today, so no future date can be chosen. Callers read the
 * choice as strings through getYear, getMonth and getDay.
 */
package co.evterix.ppscale.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import co.evterix.app.bean.JRDate;
import app.util.DateUtils;
import app.util.ResourceUtils;
import app.wheel.adapter.WheelAdapter2;
import co.evterix.app.widget.wheel.widget.WheelView;
import co.evterix.ppscale.R;

import java.util.ArrayList;
import java.util.List;

public class PPScaleJoyCalendarView extends FrameLayout {

    public WheelView yearWheel;
    public WheelView<String> monthWheel;
    public WheelView<String> dayWheel;

    //临时保存的选择器值
    public String selectedYear = "1993年";
    public String selectedMonth = "1月";
    public String selectedDay = "1日";
    public Context context;

    public PPScaleJoyCalendarView(Context context) {
        this(context, null);
    }

    public PPScaleJoyCalendarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPScaleJoyCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with a null parent and then added, so the layout params declared on the
        // layout's root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_calendar, null);
        addView(view);
        this.context = context;

        yearWheel = view.findViewById(R.id.main_wheelview);
        monthWheel = view.findViewById(R.id.sub_wheelview);
        dayWheel = view.findViewById(R.id.child_wheelview);

    }


    /**
     * Runs from "1900年" at index 0 to the current year inclusive.
     */
    private List<String> getYears() {

        JRDate now = new JRDate(System.currentTimeMillis());
        int nowYear = now.getYear();

        List<String> years = new ArrayList<>();
        for (int i = 1900; i <= nowYear; i++) {
            years.add(i + "年");
        }
        return years;
    }

    public final List<String> getMonths(String year) {
        JRDate now = new JRDate(System.currentTimeMillis());
        // Adds 1 to JRDate.getMonth(), treating it as zero-based, so the result runs from 1 to 12.
        int nowMonth = now.getMonth() + 1;

        List<String> months = new ArrayList<>();
        int monthFlagForLoop = 12;
        // Only the current year is shortened: if the current month is 4, the list runs 1月 to 4月;
        // every other year gets all twelve.
        if (year.equals(now.getYear() + "年")) {
            monthFlagForLoop = nowMonth;
        }

        for (int i = 1; i <= monthFlagForLoop; i++) {
            months.add(i + "月");
        }
        return months;
    }

    public final List<String> getDays(String year, String month) {

        // The month length comes from the selectedYear and selectedMonth fields, which must hold
        // strings such as "2020年" and "2月". The two parameters only decide the cut at today.
        int numberDay = DateUtils.getDaysInMonth(
                Integer.parseInt(selectedYear.replace("年", "")),
                Integer.parseInt(selectedMonth.replace("月", ""))
        );

        JRDate now = new JRDate(System.currentTimeMillis());
        int nowDay = now.getDayOfMonth();
        List<String> days = new ArrayList<>();

        int flagForLoopInt = numberDay;
        // For the current year and month, the list stops at today's day, for example 1日 to 15日 on
        // the 15th; otherwise it covers the whole month.
        if (year.equals(now.getYear() + "年")) {
            if (month.equals((now.getMonth() + 1) + "月")) {
                flagForLoopInt = nowDay;
            }
        }
        for (int i = 1; i <= flagForLoopInt; i++) {
            days.add(i + "日");
        }

        return days;
    }

    public void setDate(int year, int month, int day) {
        if (year != 0) {
            selectedYear = year + "年";
        }
        if (month != 0) {
            selectedMonth = month + "月";
        }
        if (day != 0) {
            selectedDay = day + "日";
        }

        // These lists are used for the indexOf lookups, while the wheels are filled from fresh
        // calls below. indexOf gives -1 when the selected value is absent, for example 31日 in a
        // shorter month.
        List<String> years = getYears();
        List<String> months = getMonths(selectedYear);
        List<String> days = getDays(selectedYear, selectedMonth);

        WheelView.WheelStyle style = new WheelView.WheelStyle();
        style.selectedColor = ResourceUtils.getColor(R.color.TextPrimary);
        style.normalColor = ResourceUtils.getColor(R.color.TextSecondary);
        style.textSize = 20;
        style.showDivider = true;
        style.backgroundColor = ResourceUtils.getColor(R.color.transparent);


        yearWheel.setWheelAdapter(new WheelAdapter2(context));
        yearWheel.setWheelData(getYears());
        yearWheel.setStyle(style);
        yearWheel.setWheelSize(5);
        yearWheel.setSelection(years.indexOf(selectedYear));
        // Changing the year refreshes the months for that year and rebuilds the days, but
        // selectedMonth and selectedDay keep their previous strings.
        yearWheel.setOnWheelItemSelectedListener((position, year1) -> {
            selectedYear = (String) year1;
            monthWheel.refreshWheelData(getMonths(selectedYear));
            dayWheel.refreshWheelData(getDays(selectedYear, "1"));
        });

        monthWheel.setWheelAdapter(new WheelAdapter2(context));
        monthWheel.setWheelData(getMonths(selectedYear));
        monthWheel.setStyle(style);
        monthWheel.setWheelSize(5);
        monthWheel.setSelection(months.indexOf(selectedMonth));
        monthWheel.setOnWheelItemSelectedListener((position, month1) -> {
            // Stored before getDays runs, because getDays reads the month length from this field.
            selectedMonth = month1;
            dayWheel.refreshWheelData(getDays(selectedYear, selectedMonth));
        });

        dayWheel.setWheelAdapter(new WheelAdapter2(context));
        dayWheel.setWheelData(getDays(selectedYear, selectedMonth));
        dayWheel.setStyle(style);
        dayWheel.setWheelSize(5);
        dayWheel.setOnWheelItemSelectedListener((position, day1) -> {
            // Only records the chosen day; no other list depends on it.
            selectedDay = day1;
        });
        dayWheel.setSelection(days.indexOf(selectedDay));

    }

    /**
     * Returns a suffixed string such as "15日"; strip the suffix before parsing, as getDays does.
     */
    public String getDay() {
        return selectedDay;
    }

    public String getMonth() {
        return selectedMonth;
    }

    public String getYear() {
        return selectedYear;
    }
}
