/*
 * Draws a horizontally scrollable bar chart of BarItem values, with a label under each bar, an
 * optional month caption above it and an axis line. setItems stores the list, takes the largest
 * endValue as the scale and sizes the bars and the scroll range. onDraw fixes the vertical bounds
 * once, clamps scrollOffset and paints each bar shifted left by it. Drags change scrollOffset
 * directly. On release, a FlingRunnable passed to ThreadPoolManager keeps decaying the last drag
 * step into scrollOffset and requests redraws, so the offset keeps changing after the finger
 * lifts.
 */
package co.evterix.training.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import co.evterix.training.R;

import app.util.ScreenUtils;
import app.util.SystemUtils;
import app.util.ThreadPoolManager;

import java.util.List;

public class BarChartView extends View {

    public String[] monthNames = null;
    public boolean moveEnabled = true;

    public Paint barPaint;
    public Paint axisPaint;
    public Paint textPaint;
    public int axisStrokeWidth;

    public int contentWidth;
    public int viewHeight;

    public RectF barRect;
    public float lastTouchX;

    public int topPadding;
    public int labelOffset;
    public int padding;
    /**
     * Largest endValue in items; each bar's height is its value divided by maxValue, times
     * chartHeight.
     */
    public float maxValue;
    public float baseline;

    public int barWidth;
    public int barGap;
    public List<BarItem> items;

    public float startX;
    public int visibleCount;
    public int chartHeight;
    public int scrollLimit;
    public int viewportWidth;
    public boolean laidOut;
    public float scrollOffset;
    public float dragDelta = 0;

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
        monthNames = context.getResources().getStringArray(R.array.month_text);
    }

    public final void initPaints(Context ctx) {
        contentWidth = ScreenUtils.getScreenWidth(ctx) - ScreenUtils.dp2px(10.0F) * 2;
        viewHeight = ScreenUtils.dp2px(ctx, 190.0F);
        padding = ScreenUtils.dp2px(ctx, 10.0F);
        topPadding = ScreenUtils.dp2px(ctx, 20.0F);
        labelOffset = ScreenUtils.dp2px(ctx, 6.0F);

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);

        axisPaint = new Paint();
        axisStrokeWidth = ScreenUtils.dp2px(ctx, 1.0F);
        axisPaint.setStrokeWidth(axisStrokeWidth);
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(Color.parseColor("#40FFFFFF"));
        axisPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(ScreenUtils.dp2px(12.0F));
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setAntiAlias(true);

        barRect = new RectF(0, 0, 0, 0);
    }

    public final void computeBounds() {
        // The bar area is inset by twice topPadding at top and bottom. At density 2, topPadding 40
        // and viewHeight 380 give top 80, bottom 300 and chartHeight 220, with bars standing on
        // baseline 300.
        barRect.top = topPadding * 2;
        barRect.bottom = viewHeight - topPadding * 2;
        chartHeight = (int) (barRect.bottom - barRect.top);
        baseline = barRect.bottom;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (items == null) return;
        super.onDraw(canvas);

        // Bounds depend only on values set in initPaints, so they are computed once, on the first
        // draw that has items.
        if (!laidOut) {
            computeBounds();
            laidOut = true;
        }
        clampScroll();

        for (int i = 0; i < items.size(); i++) {
            // Bar i starts after i bars and i+1 gaps, so one gap precedes the first bar. With
            // barWidth 15, barGap 22 and no scroll, bar 2 starts at startX + 96.
            barRect.left = (int) (startX) + barWidth * i + barGap * (i + 1) - (int) (scrollOffset);
            // Distance from the top of the bar area down to this value's top edge. With
            // chartHeight 220, maxValue 50 and startValue 20 it is 220 × 0.6 = 132, which leaves
            // an 88 px bar.
            int barCenterHeight = (int) (chartHeight * (1 - items.get(i).startValue / maxValue));
            barRect.top = topPadding * 2 + barCenterHeight;
            barRect.right = barRect.left + barWidth;
            // The faint track is drawn from the endValue height first, then the solid bar from the
            // startValue height over it, so the track stays visible only where endValue is higher.
            int endHeight = (int) (chartHeight * (1 - items.get(i).endValue / maxValue));
            barRect.top = topPadding * 2 + endHeight;
            barPaint.setColor(Color.parseColor("#20FFFFFF"));
            canvas.drawRoundRect(barRect, barWidth / 2, barWidth / 2, barPaint);

            barRect.top = topPadding * 2 + barCenterHeight;
            barPaint.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawRoundRect(barRect, barWidth / 2, barWidth / 2, barPaint);

            String text = items.get(i).label;
            // Shifting left by half of (text width − barWidth) centres the text on the bar; a 35
            // px label over a 15 px bar starts 10 px left of the bar.
            canvas.drawText(text, barRect.left - (textPaint.measureText(text) - barWidth) / 2, baseline + padding * 3, textPaint);

            // A month of -1 means no caption; otherwise month is 1-based, so monthNames is read at
            // month − 1.
            if (items.get(i).month != -1) {
                String monthText = SystemUtils.isChineseLanguage() ? (items.get(i).month + "月") : monthNames[items.get(i).month - 1];
                canvas.drawText(monthText, barRect.left - (textPaint.measureText(monthText) - barWidth) / 2, labelOffset * 4, textPaint);
            }
        }

        // The axis line ignores scrollOffset; it runs from half a stroke left of startX to
        // contentWidth, padding below the baseline.
        float xAxisStartX = startX - axisStrokeWidth / 2;
        canvas.drawLine(xAxisStartX, baseline + padding, contentWidth, baseline + padding, axisPaint);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // With moving disabled every event is still consumed, so nothing scrolls and the event is
        // not passed on.
        if (!moveEnabled) return true;
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                float update = event.getRawX();
                // Moving the finger left gives a positive delta, which raises scrollOffset and
                // slides the bars left; onDraw clamps the result.
                dragDelta = lastTouchX - update;
                scrollOffset += dragDelta;
                lastTouchX = update;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The fling starts from the last move's delta, which stays in dragDelta after the
                // gesture ends.
                ThreadPoolManager.getInstance().execute(new FlingRunnable(dragDelta));
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    public void setItems(List<BarItem> itemList) {
        // A null or empty list is ignored, and the previous items stay shown.
        if (itemList == null) return;
        if (itemList.size() == 0) return;
        items = itemList;
        maxValue = itemList.get(0).endValue;
        for (BarItem item : itemList) {
            if (item.endValue > maxValue) maxValue = item.endValue;
        }
        startX = 0;
        // items must already be assigned here, because updateBarLayout sizes the scroll range from
        // items.size().
        updateBarLayout(contentWidth, itemList.size());
        invalidate();
    }

    public void setMoveEnable(boolean enable) { this.moveEnabled = enable; }

    public void setScreenWMargin(int offset) {
        // Only contentWidth changes: the bar layout picks it up at the next setItems, and the axis
        // line at the next draw.
        this.contentWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(offset) * 2;
    }

    public final void clampScroll() {
        // The checks run in order and the last one wins, so when every item fits in visibleCount
        // slots the offset ends at 0.
        if (scrollOffset < 0) scrollOffset = 0;
        if (scrollOffset > scrollLimit - viewportWidth) scrollOffset = scrollLimit - viewportWidth;
        if (items.size() <= visibleCount) scrollOffset = 0;
    }

    public List<BarItem> getItems() { return items; }

    public final void updateBarLayout(int width, int count) {
        int barW = ScreenUtils.dp2px(7.5f);
        int gap = ScreenUtils.dp2px(11.25f);
        barWidth = barW;
        barGap = gap;
        // A 700 px width with 15 px bars and 22 px gaps fits 700 / 37 = 18 bars.
        visibleCount = width / (barW + gap);
        int totalWidth = (int) startX + axisStrokeWidth + (gap + barW) * items.size();
        scrollLimit = totalWidth;
        viewportWidth = width - padding - barGap;
    }

    public static class BarItem {
        public String label;
        public float startValue;
        public float endValue;
        public int month;
    }

    public class FlingRunnable implements Runnable {
        public float velocity;
        public boolean running = true;
        public FlingRunnable(float v) { velocity = v; running = true; }
        @Override
        public void run() {
            // Each step of about 20 ms scales velocity by 0.9, truncates it, adds it to
            // scrollOffset and redraws with postInvalidate, which may be called from any thread. A
            // delta of 30 adds 27, 24, 21 … 5, 4 and stops after 14 steps, about 181 px in all.
            while (running) {
                long t = System.currentTimeMillis();
                velocity = (int) (velocity * 0.9f);
                scrollOffset += velocity;
                clampScroll();
                postInvalidate();
                if (Math.abs(velocity) < 5) running = false;
                t = System.currentTimeMillis() - t;
                if (t < 20) {
                    try { Thread.sleep(20 - t); } catch (InterruptedException ignored) {}
                }
            }
        }
    }
}
