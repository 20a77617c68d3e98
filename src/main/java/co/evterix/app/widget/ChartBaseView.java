/*
 * Base view for charts: holds the values, axis labels, ranges and units, and works out the
 * rectangles everything is drawn in. getChartRect is the root; the X label, Y label and unit
 * rectangles are all derived from it, and every draw helper maps values through the same chart
 * rectangle. When a maximum is left at 0, its getter derives it from the data. Setters for data,
 * labels, colour and progress call invalidate; the range, unit and layout setters do not, so their
 * values only show at the next redraw.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the run charts: keeps the data, the axis labels and ranges and the unit texts, lays out
 * the chart area (Y labels on the left, or on the right, X labels and the X unit below) and draws
 * labels, grid lines and units. Subclasses draw the data itself in onDraw.
 */
public class ChartBaseView extends View {

    /** A label on an axis: its value on that axis and the text shown there. */
    public static class Label {
        /**
         * Position on the axis in data units; drawXLabelTexts places it in proportion to
         * chartMaxValue, the Y helpers between min and max.
         */
        public float value;
        public String text;

        public Label(float value, String text) {
            this.value = value;
            this.text = text;
        }
    }

    public static class AxisLabel extends Label {
        public AxisLabel(float value, String text) {
            super(value, text);
        }
    }

    /** A data point in view coordinates. */
    public static class ChartPoint {
        public float x;
        public float y;
    }

    /**
     * setData stores the same array in all three fields, so they always refer to one array and a
     * caller's later changes to it show at the next draw.
     */
    public float[] chartData;
    public float[] yValues;
    public float[] values;
    public ChartPoint[] chartPoints;

    public List<Label> xLabels = new ArrayList<>();
    public List<Label> yLabels = new ArrayList<>();

    /**
     * 0 means unset: getMaxXValue and getMaxYValue then derive a value from the data.
     */
    public float maxXValue;
    public float maxYValue;
    public float minYValue;
    /**
     * Range the X labels use; 0 or less falls back to getMaxXValue.
     */
    public float maxXLabel;

    public String unitTextX = "";
    public String unitTextY = "";

    /** share of the chart shown, 0..1 (animated by subclasses) */
    public float progress = 1f;

    /** vertical space kept above and below the data inside the chart area */
    public int padding;
    /** horizontal space kept at both sides of the chart area */
    public int paddingHorizontal;
    /** space between the Y labels and the data */
    public int chartOffset;

    /**
     * Puts the Y label column right of the chart instead of left; getChartRect, getYLabelRect and
     * drawYLabelTexts all read it.
     */
    public boolean drawYLabelOnRight;
    public boolean showMinWidth;

    public float labelTextSize;
    public Paint linePaint;
    public Paint chartPaint;
    public Paint labelPaint;
    public Paint gridPaint;

    public ChartBaseView(Context context) {
        super(context);
        init();
    }

    public ChartBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChartBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        // Text is 10 sp, so it follows the user's font scale, while the spacings are in dp.
        labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        padding = dp(4);
        chartOffset = dp(4);
        paddingHorizontal = dp(8);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
        linePaint.setColor(Color.parseColor("#FF2244"));

        // Copied from linePaint, so it starts with the same stroke and colour but is a separate
        // object; setPaintColor sets both.
        chartPaint = new Paint(linePaint);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextSize(labelTextSize);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(1);
    }

    public final int dp(float value) {
        // The cast truncates: at density 2.625, dp(4) is 10.5 and becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---- data and axes ----

    public void setData(float[] data) {
        chartData = data;
        yValues = data;
        values = data;
        invalidate();
    }

    public void setLabelsX(List<? extends Label> labels) {
        // The caller's list is copied, so its later changes do not reach the chart; addLabelY
        // appends to this copy.
        xLabels = new ArrayList<>(labels);
        invalidate();
    }

    public void setLabelsY(List<? extends Label> labels) {
        yLabels = new ArrayList<>(labels);
        invalidate();
    }

    public void addLabelY(float value, String text) {
        yLabels.add(new AxisLabel(value, text));
        invalidate();
    }

    public void setXMax(float max) {
        maxXValue = max;
    }

    public void setYMax(float max) {
        maxYValue = max;
    }

    public void setYMin(float min) {
        minYValue = min;
    }

    public void setMaxXLable(float max) {
        maxXLabel = max;
    }

    public void setUnitTextX(String text) {
        unitTextX = text;
    }

    public void setUnitTextY(String text) {
        unitTextY = text;
    }

    public String getUnitTextX() {
        return unitTextX;
    }

    public String getUnitTextY() {
        return unitTextY;
    }

    public void setPaintColor(int color) {
        linePaint.setColor(color);
        chartPaint.setColor(color);
        invalidate();
    }

    public void setDrawYLabelOnRight(boolean onRight) {
        drawYLabelOnRight = onRight;
    }

    /** true leaves out X labels that would run into the one before. */
    public void setShowMinWidth(boolean showMinWidth) {
        this.showMinWidth = showMinWidth;
    }

    public void setPaddingHorizontal(int padding) {
        paddingHorizontal = padding;
    }

    @Keep
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Keep
    public float getProgress() {
        return progress;
    }

    public float getMaxXValue() {
        // With no X maximum set, the last index is the range, at least 1: five values give 4, one
        // value gives 1.
        if (maxXValue == 0 && yValues != null) {
            return Math.max(1, yValues.length - 1);
        }
        return maxXValue;
    }

    public float getMaxYValue() {
        if (maxYValue == 0 && yValues != null) {
            // The running maximum starts at 0, so the result is never below 0: {-3, -1} gives 0
            // and {2, 7, 5} gives 7; null data with no maximum set also gives 0.
            float max = 0;
            for (float v : yValues) {
                max = Math.max(max, v);
            }
            return max;
        }
        return maxYValue;
    }

    public float getMinYValue() {
        return minYValue;
    }

    public float getMaxXLable() {
        return maxXLabel > 0 ? maxXLabel : getMaxXValue();
    }

    // ---- layout ----

    public final float textHeight() {
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        // The full line height from ascent to descent; it sizes the top margin, the label band and
        // the label baselines.
        return fm.descent - fm.ascent;
    }

    public final int yLabelWidth() {
        float width = 0;
        for (Label label : yLabels) {
            width = Math.max(width, labelPaint.measureText(label.text));
        }
        // Widest Y label plus a 4 dp gap, or 0 with no labels or only empty ones, so no gap is
        // kept then.
        return (int) width + (width > 0 ? dp(4) : 0);
    }

    public Rect getChartRect() {
        // Worked out afresh on each call from the current size, padding and labels, and each call
        // returns a new Rect.
        int labelWidth = yLabelWidth();
        int bottomBand = (int) textHeight() + dp(4);
        // At density 2 with no view padding, a 400 by 200 view, paddingHorizontal 16, text height
        // 26 and a 40 px left label column gives the chart left 56, top 26, right 384, bottom 200
        // - 34 = 166.
        Rect rect = new Rect(getPaddingLeft() + paddingHorizontal, getPaddingTop() + (int) textHeight(),
                getWidth() - getPaddingRight() - paddingHorizontal, getHeight() - getPaddingBottom() - bottomBand);
        if (drawYLabelOnRight) {
            rect.right -= labelWidth;
        } else {
            rect.left += labelWidth;
        }
        return rect;
    }

    public Rect getXLabelRect() {
        Rect chart = getChartRect();
        // The band under the chart down to the bottom padding, exactly as wide as the chart.
        return new Rect(chart.left, chart.bottom, chart.right, getHeight() - getPaddingBottom());
    }

    public Rect getYLabelRect() {
        Rect chart = getChartRect();
        if (drawYLabelOnRight) {
            return new Rect(chart.right, chart.top, getWidth() - getPaddingRight(), chart.bottom);
        }
        return new Rect(getPaddingLeft(), chart.top, chart.left, chart.bottom);
    }

    public Rect getXUnitRect() {
        Rect labels = getXLabelRect();
        // From the X label band's right end to the right padding: with left labels that is the
        // paddingHorizontal strip, with right labels it also spans the Y label column.
        return new Rect(labels.right, labels.top, getWidth() - getPaddingRight(), labels.bottom);
    }

    public Rect getYUnitRect() {
        Rect labels = getYLabelRect();
        // Above the Y label column, from the top padding down to the chart's top, one text height.
        return new Rect(labels.left, getPaddingTop(), labels.right, labels.top);
    }

    // ---- drawing ----

    /**
     * Spreads the values evenly across the chart, minValue at the bottom and maxYValue at the top.
     */
    public ChartPoint[] toChartPoints(float[] originalPoints, Rect chartRect, float maxXValue, float maxYValue, float minYValue) {
        ChartPoint[] points = new ChartPoint[originalPoints.length];
        float range = maxYValue - minYValue;
        for (int i = 0; i < originalPoints.length; i++) {
            ChartPoint point = new ChartPoint();
            // Each index step is the chart width divided by maxXValue, so index maxXValue lands on
            // the right edge: with width 300 and maximum 4, index 2 sits at left + 150.
            point.x = chartRect.left + i * (chartRect.width() / maxXValue);
            // A zero range puts every point on the bottom edge instead of dividing by zero; with
            // height 100, min 50 and max 150, the value 100 lands at bottom - 50.
            point.y = range == 0 ? chartRect.bottom : chartRect.bottom - (originalPoints[i] - minYValue) * (chartRect.height() / range);
            points[i] = point;
        }
        return points;
    }

    public final float yOf(Rect chartRect, float value, float max, float min) {
        float range = max - min;
        if (range == 0) {
            return chartRect.bottom;
        }
        // The same mapping as toChartPoints: min at the bottom, max at the top, values outside the
        // range fall outside the rectangle.
        return chartRect.bottom - (value - min) * chartRect.height() / range;
    }

    public void drawLabels(Canvas canvas, Rect labelRect, Rect chartRect, List<Label> labels, float chartMaxValue) {
        drawXLabelTexts(canvas, labelRect, chartRect, labels, chartMaxValue);
    }

    public void drawXLabelTexts(Canvas canvas, Rect labelRect, Rect chartRect, List<Label> labels, float chartMaxValue) {
        // A zero maximum is skipped because it is the divisor below.
        if (labels == null || chartMaxValue == 0) {
            return;
        }
        float baseline = labelRect.top + textHeight();
        float lastEnd = -Float.MAX_VALUE;
        for (Label label : labels) {
            float width = labelPaint.measureText(label.text);
            // Centres the text on the label's position, and the next line keeps it inside the
            // chart: with chart 56..384, maximum 10, value 10 and text 30 wide, x is 369 and is
            // clamped to 354.
            float x = chartRect.left + chartRect.width() / chartMaxValue * label.value - width / 2;
            x = Math.max(chartRect.left, Math.min(chartRect.right - width, x));
            // lastEnd is the right edge of the last label drawn plus 2 dp; skipped labels do not
            // move it, so the next one is tested against the last label shown.
            if (showMinWidth && x < lastEnd) {
                continue;
            }
            canvas.drawText(label.text, x, baseline, labelPaint);
            lastEnd = x + width + dp(2);
        }
    }

    public void drawYLabels(Canvas canvas, Rect labelRect, List<Label> labels, float max, float min) {
        drawYLabelTexts(canvas, labelRect, labels, max, min);
    }

    public void drawYLabelTexts(Canvas canvas, Rect labelRect, List<Label> labels, float max, float min) {
        if (labels == null) {
            return;
        }
        // The vertical position comes from the chart rectangle, not labelRect, so the labels line
        // up with the grid lines, which use the same mapping.
        Rect chartRect = getChartRect();
        for (Label label : labels) {
            // Moving the baseline down a third of the text height roughly centres the text on its
            // grid line.
            float y = yOf(chartRect, label.value, max, min) + textHeight() / 3;
            float width = labelPaint.measureText(label.text);
            // Left of the chart the text is right-aligned 4 dp from the chart; on the right side
            // it is left-aligned 4 dp from it.
            float x = drawYLabelOnRight ? labelRect.left + dp(4) : labelRect.right - dp(4) - width;
            canvas.drawText(label.text, x, y, labelPaint);
        }
    }

    public void drawGridLines(Canvas canvas, Rect chartRect, List<Label> labels, float max, float min) {
        drawHorizontalGridLines(canvas, chartRect, labels, max, min);
    }

    public void drawHorizontalGridLines(Canvas canvas, Rect chartRect, List<Label> labels, float max, float min) {
        if (labels == null) {
            return;
        }
        for (Label label : labels) {
            float y = yOf(chartRect, label.value, max, min);
            // Grid lines always span the full chart width, whatever progress is.
            canvas.drawLine(chartRect.left, y, chartRect.right, y, gridPaint);
        }
    }

    public void drawUnitText(Canvas canvas, Rect unitRect, String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        // Drawn 2 dp in from the rectangle's left, with its baseline one text height below the
        // top.
        canvas.drawText(text, unitRect.left + dp(2), unitRect.top + textHeight(), labelPaint);
    }

    public void drawXUnit(Canvas canvas, Rect unitRect, String text) {
        drawUnitText(canvas, unitRect, text);
    }

    public void drawYUnit(Canvas canvas, Rect unitRect, String text) {
        drawUnitText(canvas, unitRect, text);
    }

    /** The chart area's shade, up to the shown share of the width. */
    public void drawChartBackground(Canvas canvas, Rect chartRect, float progress) {
        // A new Paint on each call copies chartPaint's colour; alpha 16 of 255, set after the
        // copy, makes a faint fill.
        Paint paint = new Paint(chartPaint);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(16);
        // With progress 0.5 on a chart 328 wide, the shade ends at left + 164.
        canvas.drawRect(chartRect.left, chartRect.top, chartRect.left + chartRect.width() * progress, chartRect.bottom, paint);
    }

    /** The base line under the chart, up to the shown share of the width. */
    public void drawChartLine(Canvas canvas, Rect chartRect, float progress) {
        canvas.drawLine(chartRect.left, chartRect.bottom, chartRect.left + chartRect.width() * progress, chartRect.bottom, gridPaint);
    }
}
