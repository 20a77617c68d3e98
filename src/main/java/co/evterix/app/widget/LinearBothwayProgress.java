/*
 * Horizontal bar drawn outward from the view's center, whose half-length follows a ValueAnimator.
 * onLayout sets the stroke width to the view height, records the center, and sets maxLine and
 * currentLine to half the width, so the bar starts full. An animator with this view registered as
 * its listener feeds Integer half-lengths through onAnimationUpdate, which stores them and
 * redraws. onDraw then spans centerX minus to centerX plus currentLine.
 */
package co.evterix.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import co.evterix.app.R;

/**
 * 横向伸展的线
 */
public class LinearBothwayProgress extends View implements ValueAnimator.AnimatorUpdateListener {
    public Paint paint;
    public int viewHeight;
    public int lineColor;
    public int maxLine;
    public float centerX;
    public float centerY;
    public int currentLine;
    public int animatorStatus = -1;

    public int getAnimatorStatus() {
        return animatorStatus;
    }

    public int getMaxLine() {
        return maxLine;
    }

    public void setOnLongClick(LongClickListener l) {

    }

    public interface LongClickListener {

    }

    /**
     * Scales a one-second budget by the share of the bar still to grow, e.g. maxLine 200 and
     * currentLine 50 give 750 ms. With maxLine 0 the division is 0f/0f, and the cast of NaN gives
     * 0.
     */
    private long getStopDuration() {
        return (long)(((float)(maxLine - currentLine) / (float)maxLine) * (float)1000);
    }

    public LinearBothwayProgress(Context context) {
        this(context, null);
    }

    public LinearBothwayProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearBothwayProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 加载自定义属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LinearBothwayProgress, defStyleAttr, 0);
        int attrCount = typedArray.getIndexCount();
        lineColor = Color.parseColor("#FFFFFF");
        for (int i = 0; i < attrCount; i++) {
            int attr = typedArray.getIndex(i);
            // Only the attribute whose index is 0 is read. If it is absent, lineColor keeps the white default.
            if (attr == 0) {
                lineColor = typedArray.getColor(attr, Color.parseColor("#FFFFFF"));
            }
        }
        typedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(lineColor);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewHeight = getHeight();
        centerX = (float) (right - left) / (float) 2;
        centerY = (float) (bottom - top) / (float) 2;
        // A stroke as thick as the view makes the line fill the full height.
        paint.setStrokeWidth(viewHeight);
        // Half the width in whole pixels, so a 301-pixel-wide view gives 150.
        maxLine = (int)(Math.abs(right - left) / (float) 2);
        // Each layout pass refills the bar, which discards any animated value.
        currentLine = maxLine;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawLine(centerX - currentLine, centerY, centerX + currentLine, centerY, paint);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; a float animator
        // fails this cast.
        currentLine = (Integer) animation.getAnimatedValue();
        invalidate();
    }
}
