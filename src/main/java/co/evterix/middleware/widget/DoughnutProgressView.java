/*
 * Draws a ring-shaped progress indicator: a translucent full circle as the track, a rounded arc
 * over it for the progress, and a percentage label in the center. setProgress converts a percent
 * to degrees and starts ProgressAnimation, which grows sweepAngle from zero to that angle and
 * invalidates the view so onDraw repaints the arc. Size and radius are set in onSizeChanged, so
 * drawing relies on layout having run first.
 */
package co.evterix.middleware.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import androidx.annotation.Nullable;

import app.util.ScreenUtils;

/**
 * 环形进度条控件
 */
public class DoughnutProgressView extends View {

    /**
     * Target arc in degrees, 0 to 360 for 0 to 100 percent; the animation reads it for both the
     * final sweep and the duration.
     */
    public int progressAngle = 70;// 进度条进度对应的度数
    public ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public String progressText = "75%";


    public Paint trackPaint;//进度背景画笔
    public Paint progressPaint;//进度画笔
    public int size;//view的大小 正方形

    public int radius;//圆半径
    /**
     * Current animated extent of the arc in whole degrees; onDraw paints one segment per degree up
     * to this value.
     */
    public int sweepAngle;//进度条已经到达的角度
    public ProgressAnimation animation;
    public TextPaint textPaint;


    public int trackColor;//底色
    public int progressStartColor;//进度条渐变色  开始
    public int progressEndColor;//进度条渐变色  结束
    public int strokeWidth;//进度线条的粗细

    public int textColor = trackColor;
    public int sideTextSize;//上下label字体大小
    public int centerTextSize;//中间label字体大小

    public int centerTextColor;

    public DoughnutProgressView(Context context) {
        this(context, null);
    }

    public DoughnutProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoughnutProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
        initPaints();
    }

    public final void initResources() {
        trackColor = Color.parseColor("#40000000");
        progressStartColor = Color.parseColor("#ff2244");
        progressEndColor = Color.parseColor("#ff2244");
        strokeWidth = ScreenUtils.dp2px(8.0F);
        textColor = Color.parseColor("#E5E5E5");
        centerTextColor = Color.parseColor("#ffffff");
        sideTextSize = (int) ScreenUtils.sp2px(13.0F);
        centerTextSize = (int) ScreenUtils.sp2px(12.0F);
    }

    /**
     * 初始化画笔
     */
    public final void initPaints() {
        //进度背景画笔
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(trackColor);

        //进度画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        // The progress stroke is two thirds of the track stroke, e.g. a 24 px track gives a 16 px
        // arc, so the arc sits inside the track band.
        progressPaint.setStrokeWidth(strokeWidth / 3f * 2f);


        //字体画笔
        textPaint = new TextPaint();
        textPaint.setTextSize(14);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);

        animation = new ProgressAnimation();
    }

    public int getProgress() {
        return progressAngle;
    }

    public void setProgress(int progress) {
        // Rounded to whole degrees, e.g. 75 percent gives 75 × 3.6 = 270; no range check is made,
        // so values outside 0 to 100 pass through unchanged.
        progressAngle = (int) Math.round(progress * 3.6);//percent *360 / 100
        progressText = progress + "%";
        // Starting the animation replays the sweep from zero, since initialize resets sweepAngle.
        startAnimation(animation);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //draw background circle
        canvas.drawCircle(size / 2, size / 2, radius, trackPaint);

        RectF rectF = new RectF(size / 2 - radius, size / 2 - radius, size / 2 + radius, size / 2 + radius);

        //draw progress arc
        for (int i = 0; i < sweepAngle; i++) {
            //颜色渐变
            Integer evaluate = (Integer) argbEvaluator.evaluate(i / 360f, progressStartColor, progressEndColor);
            progressPaint.setColor(evaluate);
            // Starting at i − 90 puts degree 0 at twelve o'clock; each segment spans 2 degrees and
            // overlaps the next by one, so consecutive segments join without gaps.
            canvas.drawArc(rectF, i - 90, 2, false, progressPaint);
        }

        // draw progress text
        drawLabel(canvas, progressText, 2);

    }

    /**
     * 绘制label
     *
     * @param canvas
     * @param label
     * @param type   1 上， 2 中间 ， 3 下
     */
    public final void drawLabel(Canvas canvas, String label, int type) {
        if (TextUtils.isEmpty(label)) {
            return;
        }
        Rect textBound = new Rect();

        // Type 2 uses the center color and size, types 1 and 3 share the side size, and any other
        // type keeps whatever the paint last had.
        if (type == 2) {
            textPaint.setColor(centerTextColor);
            textPaint.setTextSize(centerTextSize);
        } else if (type == 1 || type == 3) {
            textPaint.setColor(trackColor);
            textPaint.setTextSize(sideTextSize);
        }
        textPaint.getTextBounds(label, 0, label.length(), textBound);
        int x = size / 2 - textBound.width() / 2;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        int y = 0;
        // FontMetrics.top is negative, so subtracting half of top plus bottom places the text's
        // vertical middle on the target line: 3/8 of size for type 1, 1/2 for type 2, 5/8 for type
        // 3.
        if (type == 1) {
            y = (int) (size / 4 + size / 8 - fontMetrics.bottom / 2f - fontMetrics.top / 2f);
        } else if (type == 2) {
            y = (int) ((size / 2 - fontMetrics.bottom / 2f) - fontMetrics.top / 2f);
        } else if (type == 3) {
            y = (int) (size * 3 / 4 - size / 8 - fontMetrics.bottom / 2f - fontMetrics.top / 2f);
        }
        canvas.drawText(label, x, y, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Keeps the view square: with both dimensions constrained the smaller wins, e.g. width
        // exactly 300 and height at most 500 gives 300 × 300; with only one constrained, that
        // one's size is used.
        int min = Math.min(widthSize, heightSize);
        // with an unspecified width the height size is used
        int measureWidth = heightSize;
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                measureWidth = widthSize;
            } else {
                measureWidth = min;
            }
        }

        setMeasuredDimension(measureWidth, measureWidth);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        size = Math.min(w, h);
        // Subtracting half the stroke keeps the stroke inside the bounds, e.g. size 200 and stroke
        // 24 gives radius 88, so the outer edge lands at 100.
        radius = size / 2 - strokeWidth / 2;
        initPaints();
    }

    // 实现View平滑绘制圆弧所用动画
    public class ProgressAnimation extends Animation {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear interpolation over a duration scaled to the angle makes the arc grow at a
            // steady 180 degrees per second.
            if (interpolatedTime < 1.0f) {
                sweepAngle = (int) (progressAngle * interpolatedTime);
                postInvalidate();
            } else {
                sweepAngle = progressAngle;
            }
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // For 270 degrees: 270 / 360 × 2000 = 1500 ms; an angle of zero gives zero duration.
            setDuration((long) (progressAngle / 360f * 2000));
            setFillAfter(true);
            sweepAngle = 0;
            setInterpolator(new LinearInterpolator());
        }
    }

}
