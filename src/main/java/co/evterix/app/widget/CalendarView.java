/*
 * Draws a Monday-first month grid for the month of currentDate. It marks days that have run
 * records, marathons or training plans, and reports taps on those days. onMeasure must run first:
 * it sets currentDate, startDate and endDate to one instant of today, creates the Calendar and the
 * style, and fixes the view size. onLayout then sizes the cells and builds the paints, and
 * updateData supplies the day data and asks for a redraw. Each onDraw refills the 42-cell
 * dayNumbers grid, draws the header, the today icon and the days, and rebuilds the Boundary hit
 * areas that onTouchEvent checks before calling the OnBoundaryListener.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import co.evterix.app.R;
import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.training.bean.TrainDetailPlanData;

import app.util.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends View {

    /**
     * Hit areas for the in-month cells of the last onDraw, in grid order; onTouchEvent scans them
     * and getBoundarys hands out this same list.
     */
    List<Boundary> boundaries = new ArrayList<>();
    /**
     * startDate and endDate bound the span drawToday looks for; onMeasure sets both, and
     * currentDate, to the same Date.
     */
    private Date startDate;
    private Date endDate;
    private Date currentDate;
    /**
     * Shared scratch Calendar: fillDayNumbers, drawToday, locateDates and getYearAndmonth each
     * reset it before use. It stays null until onMeasure, so setCalendarData and getYearAndmonth
     * need a measured view.
     */
    private Calendar calendar;
    private CalendarStyle style;
    /**
     * Six weeks of seven cells; index = (row - 1) * 7 + (column - 1), with Monday in column 1.
     */
    private int[] dayNumbers = new int[42];    // 日历 0-41的日期
    private List<Integer> recordDays = new ArrayList<>(); // 有跑步记录的日期
    /**
     * Keyed by day-of-month number, as are recordDays and marathons, so a lookup only knows the
     * day, not the month.
     */
    private Map<Integer, TrainDetailPlanData> trainPlans = new HashMap<>();// 有训练计划的日期
    private Context context;
    private int firstDayOffset; // 上月末在本月日历中占的空格数
    private int monthEndIndex;  // 本月末之后第一个格子的位置（index)
    private Date firstGridDate; // 日历控件显示的第一个日期
    private Date lastGridDate;  // 日历控件显示的最后一个日期
    private SparseArray<OLMarathonV2> marathons;
    private OnBoundaryListener listener;

    public CalendarView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Month (1 to 12) and year of the system clock at the last updateData, not of currentDate;
     * onDraw only shows a training plan whose month and year match these.
     */
    private int month;
    private int year;

    /**
     * 更新日历主体部分
     *
     * @param dayNumbers    每个日期格子中对应的号数
     * @param recordDays    有跑步记录的日期
     * @param marathons     马拉松
     * @param trainPlans    训练计划
     */
    public void updateData(int[] dayNumbers, List<Integer> recordDays, SparseArray<OLMarathonV2> marathons, Map<Integer, TrainDetailPlanData> trainPlans) {
        // The array is kept by reference, and fillDayNumbers overwrites it on every draw. It
        // therefore needs at least 42 elements, and the caller's copy changes too.
        this.dayNumbers = dayNumbers;

        // A null list becomes empty so isRecordDay can call contains without a check.
        if (recordDays == null) {
            this.recordDays = new ArrayList<>();
        } else this.recordDays = recordDays;

        // A null marathon array or plan map keeps the previous one rather than clearing it.
        if (marathons != null)
            this.marathons = marathons;

        if (trainPlans != null) {
            this.trainPlans = trainPlans;
        }

        Calendar calendar = Calendar.getInstance();
        int date = calendar.get(Calendar.DATE);
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);

        // The old hit areas are cleared here, and onDraw adds one Boundary per in-month cell.
        // Every redraw also clears them first and builds a fresh set, so touches match each cell
        // once.
        boundaries.clear();//分割前先清空原有的
        invalidate();
    }

    /**
     * Both helpers are 1-based: index 9 gives row 2, column 3.
     */
    private int rowOf(int index) {
        return (index / 7) + 1;
    }

    private int columnOf(int index) {
        return (index % 7) + 1;
    }


    private boolean isBeforeMonth(int index) {
        return index < firstDayOffset;
    }

    private boolean isAfterMonth(int index) {
        return index >= monthEndIndex;
    }

    /**
     * Matches by day number only; onDraw asks only for in-month cells, so a leading or trailing
     * cell with the same number is never marked.
     */
    private boolean isRecordDay(int data) {
        return recordDays.contains(data);
    }


    /**
     * Returns the live list, which the next draw clears and refills.
     */
    public List<Boundary> getBoundarys() {
        return boundaries;
    }


    public void getCalendatData() {
        calendar.getTime();
    }

    /**
     * 获取当前年份和月份
     */
    public String getYearAndmonth() {
        // The month is not zero-padded, so March ends in "-3".
        calendar.setTime(currentDate);
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // style is built in onMeasure and filled in onLayout; until both have run, nothing is
        // drawn.
        if (style == null || style.headerPaint == null || style.weekTexts == null) {
            super.onDraw(canvas);
            return;
        }

        // Weekday labels sit on a baseline at three quarters of the header height, each centred in
        // its column.
        float textY = 3 * style.headerHeight / 4;
        for (int i = 0; i < style.weekTexts.length; i++) {
            float startX = i * style.cellWidth + (style.cellWidth - style.headerPaint.measureText(style.weekTexts[i])) / 2f;
            canvas.drawText(style.weekTexts[i], startX, textY, style.headerPaint);
        }

        // The grid must be refilled first, because the row count below is read from it.
        fillDayNumbers();

        //根据日历控件中的显示行数计算格子高度
        if (dayNumbers[35] >= 30) {
            // dayNumbers[35] starts the sixth row and can only be 30 or 31 while that row is still
            // in this month (day = 36 - firstDayOffset), so six rows are used. Likewise
            // dayNumbers[28] >= 21 means a fifth row. Otherwise the month fills exactly four rows,
            // as a 28-day month starting on Monday does. 10dp is left below the grid.
            style.cellHeight = (style.viewHeight - style.headerHeight - ScreenUtils.dp2px(context, 10)) / 6f;
        } else if (dayNumbers[28] >= 21) {
            style.cellHeight = (style.viewHeight - style.headerHeight - ScreenUtils.dp2px(context, 10)) / 5f;
        } else style.cellHeight = (style.viewHeight - style.headerHeight - ScreenUtils.dp2px(context, 10)) / 4f;

        // The today icon is drawn before the day numbers so the text lands on top of it.
        drawToday(canvas);

        int n;
        if (dayNumbers[35] >= 30) n = 42;
        else n = 35;

        boundaries.clear();
        for (int i = 0; i < n; i++) {
            int column = columnOf(i);
            int row = rowOf(i);
            float cellY = style.headerHeight + (row - 1) * style.cellHeight + style.cellHeight / 2;
            float cellX = (column - 1) * style.cellWidth + style.cellWidth / 2;
            // Leading and trailing cells from other months stay blank and get no hit area.
            if (isBeforeMonth(i) || isAfterMonth(i)) {

            } else {
                boolean isImpTen;
                // The touch area is a 24dp square centred on the cell, smaller than the cell
                // itself.
                Point pointLT = new Point((int) (cellX - ScreenUtils.dp2px(context, 12)), (int) (cellY - ScreenUtils.dp2px(context, 12)));
                Point pointRB = new Point((int) (cellX + ScreenUtils.dp2px(context, 12)), (int) (cellY + ScreenUtils.dp2px(context, 12)));
                // Lowers the baseline by half the width of the first digit, so the number sits
                // roughly centred on the cell's middle.
                cellY += style.dayPaint.measureText("" + dayNumbers[i], 0, 1) / 2;
                isImpTen = marathons != null && marathons.get(dayNumbers[i]) != null;
                TrainDetailPlanData trainPlanData = trainPlans.get(dayNumbers[i]);
                boolean trainTimeSame = trainPlanData != null && trainPlanData.getMonth() + 1 == month && trainPlanData.getYear() == year;
                boolean hasRecord = isRecordDay(dayNumbers[i]);
                OLMarathonV2 olMarathon = isImpTen ? marathons.get(dayNumbers[i]) : null;
                TrainDetailPlanData trainPlan = trainTimeSame ? trainPlans.get(dayNumbers[i]) : null;
                // Type codes: 0 plain, 2 training plan, 1 marathon, 4 marathon with a plan; later
                // checks override earlier ones.
                int type = 0;
                if (trainTimeSame) {
                    type = 2;
                    // dayPaint's colour persists between cells, so each text draw below sets its
                    // own colour first.
                    style.dayPaint.setColor(Color.parseColor("#E8663E"));
                    canvas.drawCircle(cellX, cellY + ScreenUtils.dp2px(context, 8), ScreenUtils.dp2px(context, 2), style.dayPaint);
                }

                // The marathon icon depends on whether the day has a record; its top-left sits 5dp
                // left of centre and 12dp above the baseline.
                if (isImpTen && hasRecord) {
                    type = 1;
                    Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.calendar_ic_marathon_has_record);
                    canvas.drawBitmap(bMap, cellX - ScreenUtils.dp2px(context, 5)
                            , cellY - ScreenUtils.dp2px(context, 12), style.dayPaint);//绘制大图标
                }

                if (isImpTen && !hasRecord) {
                    type = 1;
                    Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.calendar_ic_marathon_no_record);
                    canvas.drawBitmap(bMap, cellX - ScreenUtils.dp2px(context, 5)
                            , cellY - ScreenUtils.dp2px(context, 12), style.dayPaint);//绘制大图标
                }

                if (isImpTen && trainTimeSame) {
                    type = 4;
                }


                // The number is only drawn when there is no marathon; on a marathon day the icon
                // stands in for it.
                float startX = cellX - style.dayPaint.measureText("" + dayNumbers[i]) / 2;
                if (!isImpTen && hasRecord) {
                    style.dayPaint.setColor(Color.parseColor("#FFFFFF"));
                    canvas.drawText("" + dayNumbers[i], startX, cellY, style.dayPaint);
                }

                if (!isImpTen && !hasRecord) {
                    style.dayPaint.setColor(Color.parseColor("#666666"));
                    canvas.drawText("" + dayNumbers[i], startX, cellY, style.dayPaint);
                }

                // The Boundary carries the plan only when its month matched, and the marathon only
                // when one exists for the day.
                Boundary boundary = new Boundary(type, pointLT, pointRB, olMarathon, dayNumbers[i], trainPlan);
                boundaries.add(boundary);
            }
        }

        super.onDraw(canvas);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs on every layout pass and depends on the style that onMeasure just created.
        style.setup(context);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every measure pass resets the shown month to today, replacing any date given by
        // setCalendarData, and builds a new style.
        currentDate = startDate = endDate = new Date();

        calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        style = new CalendarStyle();
        style.density = getResources().getDisplayMetrics().density;

        // The width is the full screen width; the parent's measure specs are ignored.
        style.viewWidth = getResources().getDisplayMetrics().widthPixels;
        // 38dp per unit, with one unit for the header: six rows give 7 units. Before the first
        // draw dayNumbers is all zero, so 5 units are used.
        if (dayNumbers[35] >= 30) {
            style.viewHeight = ScreenUtils.dp2px(context, 38) * 7;
        } else if (dayNumbers[28] >= 21) {
            style.viewHeight = ScreenUtils.dp2px(context, 38) * 6;
        } else {
            style.viewHeight = ScreenUtils.dp2px(context, 38) * 5;
        }

        int width = View.MeasureSpec.makeMeasureSpec(style.viewWidth,
                View.MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(style.viewHeight,
                View.MeasureSpec.EXACTLY);

        setMeasuredDimension(width, height);
        // With EXACTLY specs, the default onMeasure records exactly these sizes.
        super.onMeasure(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<Boundary> boundarys = getBoundarys();
        if (boundarys != null && boundarys.size() > 0) {
            for (Boundary boundary : boundarys) {
                // The bounds are strict, every containing Boundary fires, and the test runs for
                // every event action, not only a tap.
                if (event.getX() > boundary.pointLeftTop.x && event.getX() < boundary.pointRightBottom.x && event.getY() > boundary.pointLeftTop.y && event.getY() < boundary.pointRightBottom.y) {
                    if (listener != null)
                        listener.onBoundaryClick(boundary);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only the month is stored here; onDraw rebuilds the grid from it.
     */
    public void setCalendarData(Date date) {
        currentDate = date;
        calendar.setTime(date);
        this.invalidate();
    }

    public void setCalendarListener(OnBoundaryListener listener) {
        this.listener = listener;
    }


    /**
     * Sizes and paints for the grid; the view sets the dimensions in onMeasure before setup
     * derives the rest in onLayout.
     */
    private class CalendarStyle {
        String[] weekTexts = {"一", "二", "三", "四", "五", "六", "日"};
        private float cellWidth;
        private float cellHeight;
        private Paint headerPaint;
        private Paint dayPaint;
        private float headerHeight;
        private int viewWidth, viewHeight;
        private float density;

        private Path gridPath;

        private Paint todayPaint;
        private int headerColor = Color.parseColor("#4d000000");
        private int dayColor = Color.parseColor("#CCCCCC");
        private int todayColor = Color.parseColor("#47484D");
        private int selectColor = Color.parseColor("#99CCFF");

        void setup(Context c) {
            weekTexts = c.getResources().getStringArray(R.array.week_text);
            // Header height is 0.91 of a seventh of the view height: with 7 units of 38dp it comes
            // to 38 * 1.3 * 0.7 = 34.58dp. onDraw later replaces cellHeight with its own value.
            float rowHeight = viewHeight / 7f;
            double fullHeaderHeight = rowHeight + rowHeight * 0.3f;
            headerHeight = (float) (fullHeaderHeight * 0.7);//保留header高度的70%
            cellHeight = (viewHeight - headerHeight) / 6f;
            cellWidth = viewWidth / 7f;
            headerPaint = new Paint();
            headerPaint.setColor(dayColor);
            headerPaint.setAntiAlias(true);
            // Both text sizes are 30% of the cell width, so labels scale with the screen width.
            headerPaint.setTextSize(cellWidth * 0.3f);
            dayPaint = new Paint();
            dayPaint.setColor(todayColor);
            dayPaint.setAntiAlias(true);
            dayPaint.setTextSize(cellWidth * 0.3f);

            gridPath = new Path();
            gridPath.rLineTo(viewWidth, 0f);
            gridPath.moveTo(0f, headerHeight);
            gridPath.rLineTo(viewWidth, 0f);
            for (int i = 1; i < 6; i++) {
                gridPath.moveTo(0, headerHeight + i * cellHeight);
                gridPath.rLineTo(viewWidth, 0f);

                gridPath.moveTo(i * cellWidth, 0f);
                gridPath.rLineTo(0f, viewHeight);
            }
            gridPath.moveTo(6 * cellWidth, 0f);
            gridPath.rLineTo(0f, viewHeight);

            todayPaint = new Paint();
            todayPaint.setAntiAlias(true);
            todayPaint.setStyle(Paint.Style.FILL);
            todayPaint.setColor(selectColor);
        }
    }


    private void fillDayNumbers() {
        calendar.setTime(currentDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs Sunday=1 to Saturday=7; moving Sunday to 8 and subtracting 2 gives
        // Monday 0 through Sunday 6. A Wednesday (4) puts the 1st at index 2.
        int i = calendar.get(Calendar.DAY_OF_WEEK);
        if (i == Calendar.SUNDAY) i = 8;
        i = i - 2;  // 以周一为每周第一天，得到本月一号在日历中的位置

        firstDayOffset = i;
        dayNumbers[i] = 1;
        if (i > 0) {
            // 一号之前的空格用上个月的最后几天填充
            calendar.set(Calendar.DAY_OF_MONTH, 0);
            //定位到上一个月的最后一天
            int preDay = calendar.get(Calendar.DAY_OF_MONTH);   //获取上一个月的最大天数
            // Setting day 0 rolls the lenient Calendar back to the previous month's last day. The
            // blanks are then filled backwards from it: an offset of 2 after a 31-day month gives
            // cells 0 and 1 the values 30 and 31.
            for (int j = i - 1; j >= 0; j--) {
                dayNumbers[j] = preDay;
                preDay--;
            }
            // Moves the calendar to the first shown date. It keeps currentDate's time of day,
            // which drawToday's exact comparisons rely on.
            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[0]);
        }
        firstGridDate = calendar.getTime();  //日历中显示的第一个日期

        //定位到本月的最后一天，得到本月的天数
        calendar.setTime(currentDate);
        // One month ahead and then day 0 lands on this month's last day; add clamps the day, so a
        // start on the 31st still works.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 0);

        int m = calendar.get(Calendar.DAY_OF_MONTH);    //m代表当月有多少天
        // Starts at j = 1 because dayNumbers[i] already holds 1.
        for (int j = 1; j < m; j++) {
            dayNumbers[i + j] = j + 1;
        }

        // With offset 2 and 31 days, monthEndIndex is 33, and cells 33 to 41 get 1 to 9.
        monthEndIndex = i + m;
        for (int j = monthEndIndex; j < 42; j++) {
            dayNumbers[j] = j - monthEndIndex + 1;
        }
        // monthEndIndex is at most 6 + 31 = 37, so this always steps to the 1st of next month, and
        // the set below reaches the last shown day.
        if (monthEndIndex < 42) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[41]);
        lastGridDate = calendar.getTime();
    }

    private void drawToday(Canvas canvas) {
        // Nothing is drawn when the start-to-end span lies wholly outside the shown grid.
        if (endDate.before(firstGridDate) || startDate.after(lastGridDate)) {
        } else {
            int[] datePair = new int[]{-1, -1};
            //今天在日历中的位置。[0] 起始，[1] 结束
            calendar.setTime(currentDate);
            calendar.add(Calendar.MONTH, -1);
            locateDates(0, firstDayOffset, calendar, datePair);
            if (datePair[1] == -1) {
                calendar.setTime(currentDate);
                locateDates(firstDayOffset, monthEndIndex, calendar, datePair);
            }
            if (datePair[1] == -1) {
                calendar.setTime(currentDate);
                calendar.add(Calendar.MONTH, 1);
                locateDates(monthEndIndex, 42, calendar, datePair);
            }

            // A missing start falls back to cell 0 and a missing end to the last visible cell, so
            // the icon covers every cell between them.
            if (datePair[0] == -1)
                datePair[0] = 0;
            if (datePair[1] == -1)   //未找到结束位置时取最后一个格子
            {
                datePair[1] = dayNumbers[35] >= 30 ? 41 : 34;
            }

            // With startDate equal to endDate, this is normally a single cell.
            for (int i = datePair[0]; i <= datePair[1]; i++) {
                drawTodayIcon(canvas, i, style.selectColor);
            }
        }
    }


    private void drawTodayIcon(Canvas canvas, int index, int color) {
        int column = columnOf(index);
        int row = rowOf(index);

        style.todayPaint.setColor(color);
        // The icon's top-left sits 16dp above and 20dp left of the cell centre.
        float y = style.headerHeight + (row - 1) * style.cellHeight + style.cellHeight / 2 - ScreenUtils.dp2px(context, 16);
        float x = (column - 1) * style.cellWidth + style.cellWidth / 2 - ScreenUtils.dp2px(context, 16) - ScreenUtils.dp2px(context, 4);

        Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_today);
        canvas.drawBitmap(bMap, x, y, style.todayPaint);//绘制大图标
    }


    /**
     * Scans the cells in [firstIndex, lastIndex), setting each day number into c, and stops once
     * the end date is found. Both slots stay -1 when there is no match.
     */
    private void locateDates(int firstIndex, int lastIndex, Calendar c, int[] datePair) {
        for (int i = firstIndex; i < lastIndex; i++) {
            c.set(Calendar.DATE, dayNumbers[i]);
            Date date = c.getTime();
            if (date.compareTo(startDate) == 0) {
                datePair[0] = i;
            }
            if (date.compareTo(endDate) == 0) {
                datePair[1] = i;
                break;
            }
        }
    }


    /**
     * A tapped cell as passed to the listener: its type code, its touch rectangle, its day number,
     * and any marathon or matching training plan.
     */
    public class Boundary implements Serializable {
        public int type;
        public Point pointLeftTop, pointRightBottom;
        public OLMarathonV2 olMarathon;
        public TrainDetailPlanData trainPlan;
        public int dateDay;

        public Boundary(int type, Point point1, Point point2, OLMarathonV2 olMarathon, int date, TrainDetailPlanData trainPlan) {
            this.type = type;
            this.pointLeftTop = point1;
            this.pointRightBottom = point2;
            this.olMarathon = olMarathon;
            this.trainPlan = trainPlan;
            this.dateDay = date;
        }

    }


    /**
     * Called once for every matching Boundary on every touch event that reaches onTouchEvent.
     */
    public interface OnBoundaryListener {
        void onBoundaryClick(Boundary boundary);
    }


    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


}
