/*
 * One-week calendar view: a single slot in cells, laid across seven columns. onSizeChanged derives
 * the column width and a text size from the view size, and onDraw paints the slot if it is
 * non-null. onTouchEvent turns a tap that stays within the touch slop into column and row indices
 * for onCellClicked. setPlanCalenderEntityList builds dataMap from each entity's string form to
 * its run type. CustomDate, DateHelper and State are nested helpers for dates built from the
 * current day and for day categories.
 */
package co.evterix.training.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import co.evterix.training.bean.PlanCalendarEntity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：
 * 基于矩阵的日历控件
 */
public class CalendarWeekCard extends View {

    /**
     * A single slot, spanning the full height; a null slot draws nothing.
     */
    public DayCell[] cells = new DayCell[1];

    // 视图宽高
    public int width;
    public int height;
    public boolean sized; // 是否完成测量

    // 坐标
    public int cellWidth;
    public int touchSlop;
    public float downX;
    public float downY;

    // 日期数据集
    public Map<String, Integer> dataMap = new HashMap<>();

    public Paint textPaint;    // 文字画笔
    public Paint fillPaint;    // 单元格画笔

    // 构造方法
    public CalendarWeekCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        new DateHelper();
        initPaints(context);
    }

    public CalendarWeekCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new DateHelper();
        initPaints(context);
    }

    public CalendarWeekCard(Context context) {
        super(context);
        new DateHelper();
        initPaints(context);
    }

    /**
     * 初始化画笔
     */
    public final void initPaints(Context ctx) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#E8663E"));
        touchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();
    }

    /**
     * 绘制日历
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] != null) {
                cells[i].draw(canvas);
            }
        }
    }

    /**
     * 触摸事件，点击时定位单元格
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP: {
                float upOffsetX = event.getX() - downX;
                float upOffsetY = event.getY() - downY;
                // A tap needs movement below touchSlop on both axes between down and up; anything
                // larger is ignored.
                if (Math.abs(upOffsetX) < touchSlop && Math.abs(upOffsetY) < touchSlop) {
                    int column = (int) (downX / cellWidth);
                    // The row index also divides by cellWidth, so it stays 0 only while the press
                    // lies within one column width of the top. At cellWidth 100, a press at (350,
                    // 40) gives column 3, row 0.
                    int row = (int) (downY / cellWidth);
                    onCellClicked(column, row);
                }
                break;
            }
            default:
                break;
        }
        // Consuming every action, the down event included, keeps the up event of the gesture
        // arriving here.
        return true;
    }

    /*
     * 当cell被点击时会调用此方法，由点击的位置可以得到当前是哪个cell被点击了
     */
    public final void onCellClicked(int x, int y) {
    }

    /**
     * 计算单元格尺寸
     */
    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        width = w;
        height = h;
        // A 1080 px wide view gives cellWidth 154 and a text size of 38.5 px.
        cellWidth = width / 7;
        int cellHeight = height / 1;
        if (!sized) {
            sized = true;
        }
        textPaint.setTextSize(cellWidth / 4.0F);   // 不随状态改变
    }

    public void setPlanCalenderEntityList(List<PlanCalendarEntity> planCalendarEntityList) {
        // Cleared before refilling, so the map reflects only the latest list; entities with equal
        // string forms keep the first run type.
        dataMap.clear();
        for (int i = 0, len = planCalendarEntityList.size(); i < len; i++) {
            if (!dataMap.containsKey(planCalendarEntityList.get(i).toString())) {
                dataMap.put(planCalendarEntityList.get(i).toString(), planCalendarEntityList.get(i).getRunType());
            }
        }
    }

    public class DayCell {
        public void draw(Canvas canvas) {
            // 未实现单元格绘制
            throw null;
        }
    }

    public static class CustomDate implements Serializable {

        public static final long serialVersionUID = 1L;

        /**
         * Filled from the device's current date in the default time zone, with the month made
         * 1-based; week stays 0.
         */
        public CustomDate() {
            DateHelper helper = new DateHelper();
            year = helper.year();
            month = helper.month();
            day = helper.dayOfMonth();
        }

        /**
         * Month 13 becomes January of year + 1, and month 0 becomes December of year − 1. Any
         * month above 12 or below 1 gets the same single-year shift, and day is stored as given.
         */
        public CustomDate(int year, int month, int day) {
            if (month > 12) {
                month = 1;
                year++;
            } else if (month < 1) {
                month = 12;
                year--;
            }
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int year;
        public int month; // 月
        public int day;
        public int week;   // 星期

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        @Override
        public String toString() {
            // Numbers are unpadded with a space after the second hyphen, so month 3, day 7 ends in
            // "-3- 7".
            return this.year + "-" + this.month + "- " + this.day;
        }
    }

    public static class DateHelper {
        public DateHelper() {
            String[] weekNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        }

        /**
         * Each getter takes a fresh Calendar, so separate calls straddling midnight may describe
         * different days.
         */
        public int dayOfMonth() {
            return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        }

        public int month() {
            // Calendar.MONTH 从0开始
            return Calendar.getInstance().get(Calendar.MONTH) + 1;
        }

        public int year() {
            return Calendar.getInstance().get(Calendar.YEAR);
        }
    }

    public enum State {
        TODAY, CURRENT_MONTH_DAY, PAST_MONTH_DAY, NEXT_MONTH_DAY, UNREACH_DAY
    }
}
