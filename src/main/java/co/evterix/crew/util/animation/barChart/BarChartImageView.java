/*
 * Draws an animated point chart on an ImageView. Each X label gets a column with a vertical grid
 * line, a dot at the value's height and a label below, and the last column also gets a line and a
 * triangle with text above it. Values are divided by maxHeight when set; startAnimation then
 * sweeps a fraction from 0 to 1 over two seconds, filling scaledValues and redrawing each frame.
 * scaleValue maps those fractions to y between chartHeight, the baseline, and paddingTop. When the
 * columns are wider than screenWidth, horizontal drags scroll the view, and setting labels scrolls
 * to the last column.
 */
package co.evterix.crew.util.animation.barChart;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

public class BarChartImageView extends ImageView {
    public Paint paint;
    public Context context;
    public String[] xLabels;
    /**
     * values holds fractions of maxHeight after setValues. scaledValues holds those fractions
     * times the current animation fraction, and is what gets drawn.
     */
    public float[] values, scaledValues;
    public double paddingTop; // 上方padding
    public double chartHeight;
    /**
     * Divisor applied by setValues; it must be set first, since values already stored are not
     * rescaled.
     */
    public float maxHeight = 100;
    public boolean running = false; // 是否开始启动时绘画
    public int frameCount = 0; // 已绘制的次数，最多计到2
    public boolean animated; // 决定X轴标签的对齐方式
    public double barWidth; // 每一条的宽度
    public double totalWidth;    //总长度
    public String showContent = "0";    //提示条上方显示的文字
    /**
     * Visible width in pixels, compared with totalWidth to decide scrolling; BarChartLinearLayout
     * passes its chart width here, not the full screen width.
     */
    public int screenWidth;    //屏幕宽度
    public float strokeWidth;
    public int textSize;

    public BarChartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Being clickable makes ImageView's onTouchEvent consume ACTION_DOWN, so the MOVE events
        // needed for scrolling keep arriving.
        setClickable(true);
        barWidth = dpToPx(context, 40);
        paint = new Paint();
        strokeWidth = dpToPx(context, 1);
        paint.setAntiAlias(true);
    }

    public BarChartImageView(Context context) {
        super(context);
        this.context = context;
        setClickable(true);
        barWidth = dpToPx(context, 40);
        paint = new Paint();
        strokeWidth = dpToPx(context, 1);
        paint.setAntiAlias(true);
    }

    public void setScreen_width(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setMax_height(float maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Divides the caller's array in place and keeps a reference to it, so that array afterwards
     * holds fractions: with maxHeight 100, 75 becomes 0.75. startAnimation must run after this so
     * that scaledValues has the same length.
     */
    public void setValues(float[] values, boolean animated) {
        this.animated = animated;
        for (int i = 0; i < values.length; i++) {
            values[i] = values[i] / this.maxHeight;
        }
        this.values = values;
    }

    //X轴数据转成宽度数据
    public final void computeTotalWidth() {
        // With the default 40 dp columns at density 3 (120 px) and 7 labels, totalWidth is 840.
        totalWidth = barWidth * xLabels.length;
    }


    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Nothing chart-related is drawn until startAnimation sets running. The order matters:
     * drawLabels sets the paint's text size, and drawIndicator reuses it.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (running) {
            drawGrid(canvas);
            drawLabels(canvas);
            drawBars(canvas);
            drawHighlightLine(canvas);
            drawIndicator(canvas);
        }
        if (frameCount < 2) {
            frameCount++;
        }
    }

    /*
     * 画X轴标签
     */
    public final void drawLabels(Canvas canvas) {
        paint.setARGB(100, 197, 197, 197);
        paint.setTextSize(textSize);
        // Both branches centre each label under its column using an estimated text width; the
        // animated branch computes length × textSize / 2 in integer arithmetic. With barWidth 120,
        // textSize 30 and a one-character label at index 2, x is 300 − 15 = 285, or 300 − 8.57 →
        // 291 in the other branch. y is 15 dp below the baseline.
        if (animated) {
            for (int i = 0; i < xLabels.length; i++) {
                canvas.drawText(xLabels[i], (int) (i * barWidth + barWidth / 2 - (xLabels[i].length() * this.textSize / 2)), (int) (this.chartHeight + dpToPx(context, 15)), paint);
            }
        } else {
            for (int i = 0; i < xLabels.length; i++) {
                canvas.drawText(xLabels[i], (int) (i * barWidth + (barWidth / 2) - (xLabels[i].length() * this.textSize / 3.5)), (int) (this.chartHeight + dpToPx(context, 15)), paint);
            }
        }
    }

    /**
     * 画竖向网格线
     */
    public final void drawGrid(Canvas canvas) {
        paint.setARGB(100, 67, 67, 67);
        paint.setStrokeWidth(strokeWidth);
        for (int i = 0; i < xLabels.length; i++) {
            canvas.drawLine((int) (i * barWidth + (barWidth / 2)), (int) this.paddingTop, (int) (i * barWidth + (barWidth / 2)), (int) this.chartHeight, paint);
        }
    }

    /*
     * 圆点
     */
    public final void drawDot(Canvas canvas, float startX, float startY, Paint paint, float RADIUS) {
        canvas.drawCircle(startX, startY, RADIUS, paint);
    }

    /*
     * 画数据点
     */
    public final void drawBars(Canvas canvas) {
        // The last point is drawn orange and the rest red, each as a 3 dp disc under a fainter 4.5
        // dp halo.
        for (int i = 0; i < values.length; i++) {
            float startY = (float) scaleValue(scaledValues[i]);
            float startX = (float) (i * barWidth + barWidth / 2);
            float RADIUS = dpToPx(context, 4.5f);
            float RADIUS_IN = dpToPx(context, 3);
            if (i == values.length - 1) {
                paint.setARGB(100, 253, 144, 60);
                drawDot(canvas, startX, startY, paint, RADIUS_IN);
                paint.setARGB(40, 253, 144, 60);
                drawDot(canvas, startX, startY, paint, RADIUS);
            } else {
                paint.setARGB(100, 179, 75, 71);
                drawDot(canvas, startX, startY, paint, RADIUS_IN);
                paint.setARGB(40, 179, 75, 71);
                drawDot(canvas, startX, startY, paint, RADIUS);
            }
        }
    }

    /*
     * Draw a line from the baseline up to the last value's dot
     */
    public final void drawHighlightLine(Canvas canvas) {
        if (values.length <= 0) return;
        int current = values.length - 1;
        float startY = (float) scaleValue(scaledValues[current]);
        float startX = (float) (current * barWidth + (barWidth / 2));
        paint.setARGB(100, 253, 144, 60);
        float correction = dpToPx(context, 3);
        // Moving startY down by 3 dp, the inner dot's radius, stops the line at the dot's lower
        // edge. When the dot is within 3 dp of the top, the line collapses to a point on the
        // baseline.
        if (startY > correction) {
            startY += correction;
        } else {
            startY = (float) chartHeight;
        }
        canvas.drawLine((int) (startX), (int) (chartHeight), (int) (startX), (int) (startY), paint);

    }

    public void setShowContent(String content) {
        this.showContent = content;
    }

    /*
     * 画最后一项上方的提示文字和三角形
     */
    public final void drawIndicator(Canvas canvas) {
        if (values.length <= 0) return;
        int current = values.length - 1;
        // The triangle's tip sits 7 dp above paddingTop, and the triangle is 5 dp wide and 5 dp
        // tall, pointing down at the last column. The text baseline is 8 dp from the top, centred
        // with the same width estimate drawLabels uses.
        float startY = (float) paddingTop - dpToPx(this.context, 7);
        float startX = (float) (current * barWidth + (barWidth / 2));
        double offset = current * barWidth + (barWidth / 2) - (showContent.length() * textSize / 3.5);
        int offset_y = dpToPx(context, 8);
        paint.setARGB(100, 253, 144, 60);
        canvas.drawText(showContent, (int) offset, offset_y, paint);
        //三角形
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(startX - dpToPx(this.context, 2.5f) , startY - dpToPx(this.context, 5));
        path.lineTo(startX + dpToPx(this.context, 2.5f), startY - dpToPx(this.context, 5));
        path.lineTo(startX, startY);
        path.close();
        paint.setARGB(100, 253, 144, 60);
        canvas.drawPath(path, paint);
    }

    /*
     * dp转换为像素，可消除不同分辨率差别
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 4.5 dp at density 3 is 13.5 +
        // 0.5 = 14 px.
        return (int) (dp * scale + 0.5f);
    }

    public final double scaleValue(double value) {
        // Maps a 0–1 fraction to a y coordinate: 0 gives chartHeight and 1 gives paddingTop. With
        // chartHeight 699 and paddingTop 69, 0.5 gives 699 − 0.5 × 630 = 384.
        return chartHeight - value * (chartHeight - this.paddingTop);
    }

    //获取屏幕宽度
    public static int getScreenWidth(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public void setPadding_top(double paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setHeight(double chartHeight) {

        this.chartHeight = chartHeight;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public double getbarHeight() {
        return this.chartHeight;
    }

    public double getPadding_top() {
        return this.paddingTop;
    }

    /**
     * screenWidth and barWidth must be set before this, because totalWidth and the scroll to the
     * end are computed only here.
     */
    public void setDescribe_x(String[] labels) {
        String msg = "setDescribe_x: " + labels.length;
        xLabels = labels;
        computeTotalWidth();
        scrollToEnd();
    }

    public void setDescribe_y(String[] labels) {

    }

    /**
     * totalWidth is not recomputed here, so call this before setDescribe_x.
     */
    public void setWidth_x(double width) {
        barWidth = width;
    }

    public double touchDownX;
    public double scrollDeltaX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        long downTime = getCurrentTime();
        double downX = 0;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            double downY = event.getY();
            downX = event.getX();
        }

        if (MotionEvent.ACTION_MOVE == event.getAction()) {
            // Scrolling is enabled only when the content overhangs the visible width by more than
            // half a column. touchDownX is reset after each move, so every delta is relative to
            // the previous event.
            if (totalWidth - screenWidth > barWidth / 2) {
                scrollDeltaX = event.getX() - touchDownX;
                int scrollByX = getScrollX();
                //右滑
                if (scrollDeltaX < 0) {
                    // A finger moving left gives a negative delta, which scrollByDelta negates
                    // into a positive scrollBy that reveals later columns; scrollX is held at
                    // totalWidth − screenWidth once it reaches that value.
                    if (scrollByX >= totalWidth - screenWidth) {
                        scrollTo((int) (totalWidth - screenWidth), 0);
                    } else {
                        scrollByDelta(scrollDeltaX);
                    }
                    touchDownX = event.getX();
                }
                //左滑
                else if (scrollDeltaX > 0) {
                    if (scrollByX <= 0) {
                        scrollTo(0, 0);
                    } else {
                        scrollByDelta(scrollDeltaX);
                    }
                    touchDownX = event.getX();
                }
            }
        }
        if (MotionEvent.ACTION_UP == event.getAction()) {
            double lengthX = event.getX() - downX;
            long lengthTime = getCurrentTime() - downTime;
            String msg = "length_x:" + lengthX + ";length_time:" + lengthTime;
        }
        return super.onTouchEvent(event);
    }

    //滚动到最后一个
    public final void scrollToEnd() {
        String msg = "width：" + totalWidth + "||screenWidth:" + screenWidth;
        // Scrolls so the last column meets the right edge; 7 columns of 120 px (840 in total) in a
        // 900 px view need no scroll.
        if (totalWidth > screenWidth) {
            scrollTo((int) totalWidth - screenWidth, 0);
        }
    }

    public final void scrollByDelta(double y) {
        scrollBy(-(int) y, 0);
    }

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }


    /**
     * Called by the "changeX" animator; scales the values by the animated fraction
     * and redraws.
     *
     * @param dummy The animated fraction, from 0.0 to 1.0
     */
    public void setChangeX(float dummy) {
        updateScaledValues(dummy);
        postInvalidate();
    }

    public void startAnimation() {
        running = true;
        // scaledValues is reallocated on each call, so the animation restarts from zero.
        // ObjectAnimator finds setChangeX through the property name "changeX".
        scaledValues = new float[values.length];
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator animY = ObjectAnimator.ofFloat(this, "changeX", new float[]{0.0f, 1.0f});
        animY.setDuration(2000);
        animSet.play(animY);
        animSet.start();
    }


    /**
     * Update the animated scaledValues array by scaling each value with the
     * animation fraction.
     *
     * @param interpolatedValue The value range is from 0.0 to 1.0
     */
    public void updateScaledValues(float interpolatedValue) {
        for (int i = 0; i < values.length; i++) {
            scaledValues[i] = interpolatedValue * values[i];
        }
    }



}
