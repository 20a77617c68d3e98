/*
 * A RecyclerView that holds one date-selection listener and passes onDateSelected calls on to it.
 * It adds no layout or scrolling behaviour of its own.
 */
package co.evterix.middleware.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.middleware.bean.HomeCalendarDate;

import calendar.widget.OnDateSelectedListener;

public class WeekRecyclerView extends RecyclerView {
    public OnDateSelectedListener calendarClickListener;

    public WeekRecyclerView(Context context) {
        this(context, null);
    }

    public WeekRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 日历日期被点击回调
     */
    public void onDateSelected(HomeCalendarDate date) {
        // A call made before any listener is set does nothing. Setting a new listener replaces the
        // old one, so only the latest one receives dates.
        if (calendarClickListener != null) {
            calendarClickListener.onDateSelected(date);
        }
    }

    /**
     * 设置点击回调接口
     */
    public void setOnCalendarClickListener(OnDateSelectedListener listener) {
        calendarClickListener = listener;
    }
}
