/*
 * Draws a yearly activity chart as a custom View. It has one thin bar for each value in
 * weekMeters, drawn over alternating shaded month bands. The month numbers 1 to 12 sit in the
 * strip below the bars. Month band widths come from the number of days in each month of the chosen
 * year, scaled to the view width minus 32dp. Bar heights scale against maxMeters, which
 * setWeekMeters rounds up to a step of 5. A touch down inside a month band reports that month to
 * the listener.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.loading.LoadingView;
import app.util.TimeUtils;

public class YearChart extends View {
    public LinearGradient barGradient;
    public float[] weekMeters;
    public float[] monthMarks;
    public float maxMeters;
    public RectF barRect;
    public float barMaxHeight;
    public YearChart.OnBarClickListener listener;
    public Paint paint;
    public boolean useGradient;
    public int year;

    public YearChart(Context context) {
        super(context);
        // Default slots are all zero, so until data is set every bar draws at the 1.6dp minimum
        // height.
        this.weekMeters = new float[72];
        this.monthMarks = new float[12];
        this.maxMeters = 5.0F;
        this.barMaxHeight = 100.0F;
        this.useGradient = true;
        this.year = 2017;
        this.paint = new Paint();
        this.barRect = new RectF();
        this.init();
    }

    public YearChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.weekMeters = new float[72];
        this.monthMarks = new float[12];
        this.maxMeters = 5.0F;
        this.barMaxHeight = 100.0F;
        this.useGradient = true;
        this.year = 2017;
        this.paint = new Paint();
        this.barRect = new RectF();
        this.init();
    }

    public YearChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.weekMeters = new float[72];
        this.monthMarks = new float[12];
        this.maxMeters = 5.0F;
        this.barMaxHeight = 100.0F;
        this.useGradient = true;
        this.year = 2017;
        this.paint = new Paint();
        this.barRect = new RectF();
        this.init();
    }

    private float getBarViewLeft() {
        return 0.0F;
    }

    private float getBarViewRight() {
        return (float) this.getWidth();
    }

    private float getBarViewTop() {
        return 0.0F;
    }

    private float getBarViewBottom() {
        // The bottom 40dp is kept free of bars for the month labels.
        return (float) this.getHeight() - (float) dpToPx(40.0F);
    }

    /**
     * Bars are spaced 1.8 widths apart, so n bars span (n - 1) * 1.8 + 1 widths. Example: 720px
     * width and 72 bars give 128.8 widths, about 5.59px each. The last bar then ends at 720.
     */
    private float getBarWidth() {
        return (float) (((double) this.getBarViewRight() - (double) this.getBarViewLeft()) / ((float) (this.weekMeters.length - 1) * 1.8D + 1.0D));
    }

    public float getBarHeight() {
        return this.getBarViewBottom() - this.getBarViewTop();
    }

    public float getBarMaxHeight() {
        return this.barMaxHeight;
    }

    public float[] getWeekMeters() {
        return this.weekMeters;
    }

    /**
     * Background bands are drawn first so the bars and labels paint over them.
     */
    @Override
    public void onDraw(Canvas canvas) {
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.drawBackground(canvas);
        this.drawBars(canvas);
        this.drawMonthLabels(canvas);
        super.onDraw(canvas);
    }

    public final void drawBackground(Canvas canvas) {
        Paint localPaint = new Paint();
        int startColor = Color.parseColor("#323243");
        int endColor = Color.parseColor("#2E2E3E");
        // Bands start at the left edge of bar index 2.
        float left = (float) ((double) this.getBarViewLeft() + (double) (this.getBarWidth() * 2.0F) * 1.8D);

        for (int index = 0; index < this.monthMarks.length + 2; ++index) {
            float right = left + this.barLengthFor(index + 1);
            // Only even indices are filled, so month 1 is shaded, month 2 is not, and so on.
            if (index % 2 == 0) {
                if (this.useGradient) {
                    // A new shader is made for each band. It runs diagonally from the band's
                    // top-left corner to its bottom-right corner.
                    this.barGradient = new LinearGradient(left, this.getBarViewBottom() - this.getBarHeight(), right, this.getBarViewBottom(), startColor, endColor, Shader.TileMode.CLAMP);
                    localPaint.setShader(this.barGradient);
                } else {
                    localPaint.setColor(endColor);
                }

                this.barRect.set(left, this.getBarViewBottom() - this.getBarHeight(), right, this.getBarViewBottom());
                canvas.drawRect(this.barRect, localPaint);
            }

            left = right;
        }

    }

    public final void drawMonthLabels(Canvas canvas) {
        this.paint.setColor(Color.parseColor("#666677"));
        this.paint.setTextSize((float) dpToPx(12.0F));
        // Centres the label text in a 60dp strip measured up from the bottom. Example: 60dp is
        // 120px at density 2; with a 32px text height the baseline is height - 44.
        float baseY = (float) this.getHeight() - ((float) dpToPx(60.0F) - textHeight(this.paint)) / 2.0F;
        float barLeft = (float) ((double) this.getBarViewLeft() + (double) (this.getBarWidth() * 2.0F) * 1.8D);
        // Labels start 1dp left of where the bands start.
        float labelLeft = barLeft - (float) dpToPx(1.0F);

        for (int month = 0; month < this.monthMarks.length; ++month) {
            float labelOffset = this.barLengthFor(month + 1);
            float labelRight = labelLeft + labelOffset;
            labelLeft = labelRight;
            // from August on, later labels shift a little to the left
            if (month + 1 > 7) {
                // The 2dp shift is applied after a label's position has been taken and it builds
                // up: label 9 moves 2dp, label 10 4dp, up to 8dp for label 12.
                labelLeft -= (float) dpToPx(2.0F);
            }

            canvas.drawText(String.valueOf(month + 1), labelRight - labelOffset / 2.0F, baseY, this.paint);
        }

    }

    public final void drawBars(Canvas canvas) {
        float baseWidth = this.getBarWidth();
        this.paint.setColor(Color.parseColor("#FF2244"));

        for (int index = 0; index < this.weekMeters.length; ++index) {
            // Gaps between bars are 0.8 bar widths. getBarViewLeft is 0, so bar index i starts at
            // i * 1.8 * width.
            float left = (float) ((double) this.getBarViewLeft() + (double) ((float) index * baseWidth) * 1.8D);
            float bottom = this.getBarViewBottom();
            // The bar-area bottom doubles as the maximum height because the bar area starts at y
            // 0.
            float top = bottom - this.barHeightFor(bottom, this.weekMeters[index]);
            this.barRect.set(left, top, left + baseWidth, bottom);
            canvas.drawRect(this.barRect, this.paint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled; every event is consumed so the view keeps getting
        // touches.
        int barHeight = (int) (this.getBarViewBottom() - this.getBarViewTop());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int touchX = (int) event.getX();
            int touchY = (int) event.getY();
            float left = (float) ((double) this.getBarViewLeft() + (double) (this.getBarWidth() * 2.0F) * 1.8D);

            for (int index = 0; index < this.monthMarks.length; ++index) {
                float right = left + this.barLengthFor(index + 1);
                // barRect is also used by drawing, which sets it again before each use.
                this.barRect = new RectF(left, 0.0F, right, (float) barHeight);
                if (this.barRect.contains((float) touchX, (float) touchY)) {
                    if (this.listener != null) {
                        // The month is 1-based; x and y are the touch point in view pixels,
                        // truncated to ints.
                        this.listener.onBarSelected(index + 1, touchX, touchY);
                    }

                    this.invalidate();
                    return true;
                }

                left = right;
            }
        }

        return true;
    }

    public static float textHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    /**
     * Uses the system display density and rounds half up. Example: 1.6dp at density 3 gives 4.8 +
     * 0.5, truncated to 5.
     */
    public static int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    public final float barLengthFor(int month) {
        // Each month gets days/365 of the width minus 32dp. Example: width 1000 and density 2
        // leave 936px, so a 31-day month is about 79.5px. In a leap year the months add up to
        // 366/365 of that width.
        return (this.getBarViewRight() - this.getBarViewLeft() - (float) dpToPx(32.0F)) * (float) TimeUtils.getDaysInMonth(this.year, month) / 365.0F;
    }

    public final float barHeightFor(float maxHeight, float value) {
        // Values scale so that maxMeters fills 85% of maxHeight. Example: maxHeight 400, maxMeters
        // 10 and value 4 give 340 / 10 * 4 = 136. Zero draws a 1.6dp stub, and small positive
        // values are raised to 3.2dp.
        float height = (float) ((double) maxHeight * 0.85D) / this.maxMeters * value;
        if (value == 0.0F) {
            height = (float) dpToPx(1.6F);
        } else if (height < (float) dpToPx(3.2F) && value > 0.0F) {
            height = (float) dpToPx(3.2F);
        }

        return height;
    }

    public void setListener(YearChart.OnBarClickListener listener) {
        this.listener = listener;
    }

    /**
     * The array is stored by reference, not copied, and its length sets the bar count and width.
     * maxMeters starts at 1, then rounds up past the largest value to the next multiple of 5: 12.3
     * becomes 15, 10 becomes 15, and all zeros give 5. Neither this setter nor setYear calls
     * invalidate.
     */
    public void setWeekMeters(float[] meters) {
        this.weekMeters = meters;
        this.maxMeters = 1.0F;

        for (int index = 0; index < meters.length; ++index) {
            if (meters[index] > this.maxMeters) {
                this.maxMeters = meters[index];
            }
        }

        this.maxMeters = this.maxMeters - this.maxMeters % 5.0F + 5.0F;
    }

    /**
     * Changes the month band and label widths through barLengthFor.
     */
    public void setYear(int year) {
        this.year = year;
    }

    public final void init() {
    }

    /**
     * Receives the 1-based month and the touch point in view pixels.
     */
    public interface OnBarClickListener {
        void onBarSelected(int month, int x, int y);
    }
}
