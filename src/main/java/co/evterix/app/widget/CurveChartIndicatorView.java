/*
 * Draws a draggable vertical gold line and turns its horizontal position into a 0 to 1 progress
 * value for a listener. onDraw derives the side padding from the current width and places the
 * line; onTouchEvent clamps the finger between those paddings, redraws, and reports the new
 * progress when its rounded value changes.
 */
package co.evterix.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import co.evterix.app.R;

import app.util.NumberFormatUtil;
import app.util.ScreenUtils;

/**
 * 曲线图的指示器view
 */
public class CurveChartIndicatorView extends View {

    /**
     * -1 means not yet placed; the first draw moves the line to the middle of the view.
     */
    public float indicatorX = -1;
    /**
     * Set in onDraw to a twentieth of the width; before the first draw it is 0, so touches are
     * then clamped only to the view edges.
     */
    public int horizontalPadding;
    /**
     * Last value reported to the listener; 0.5 matches the centred starting line.
     */
    public float progress = 0.5f; // 范围0-1

    public OnProgressChangedListener progressListener;

    public interface OnProgressChangedListener {
        void onProgressChanged(float progress); // 范围0-1
    }

    public CurveChartIndicatorView(Context context) {
        this(context, null);
    }

    public CurveChartIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurveChartIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float measureTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Font height from ascent to descent, rounded up, less 2 px.
        return (float) Math.ceil(fm.descent - fm.ascent) - 2;

    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (indicatorX < 0) {
            indicatorX = getWidth() / 2.0f;
        }

        Rect drawingRect = new Rect();
        getDrawingRect(drawingRect);

        // Example with a 400 by 200 drawing rect: horizontal padding 20 and vertical padding 10,
        // so the rect spans y 10 to 192 after the 10 × 0.8 = 8 px bottom trim.
        horizontalPadding = (drawingRect.width() / 20);
        int verticalPadding = (drawingRect.height() / 20);

        Rect rect = new Rect(drawingRect);
        rect.left += horizontalPadding;
        rect.right -= horizontalPadding;
        rect.top += verticalPadding;
        rect.bottom -= verticalPadding * 0.8;

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.v4_gold));
        paint.setStrokeWidth(8f);
        paint.setTextSize(ScreenUtils.dp2px(12.0f));
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The line stops 1.4 text heights above the bottom inset, which leaves that band free.
        float textHeight = measureTextHeight(paint) * 1.4f;
        // 画指示器
        canvas.drawLine(indicatorX, rect.top, indicatorX, rect.bottom - textHeight, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        // Clamping keeps x inside the padded range, so the computed progress stays between 0 and
        // 1.
        if (x < horizontalPadding) {
            x = horizontalPadding;
        } else if (x > (getWidth() - horizontalPadding)) {
            x = getWidth() - horizontalPadding;
        }
        if ((indicatorX != x)) {
            indicatorX = x;
            invalidate();
            if (progressListener != null) {
                // Progress is the position across the padded width, e.g. width 400, padding 20 and
                // x 110 give 90 / 360 = 0.25, passed through NumberFormatUtil.round; the listener
                // fires only when that result differs from the last reported value.
                float temp = NumberFormatUtil.round(2, (x - horizontalPadding) / (getWidth() - horizontalPadding * 2));
                if (progress != temp) {
                    progress = temp;
                    progressListener.onProgressChanged(progress);
                }
            }
        }
        // Stops the parent from intercepting later events, so a scrolling container cannot take
        // over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        // Consuming every action, the down included, keeps the full gesture coming to this view.
        return true;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener progressListener) {
        this.progressListener = progressListener;
    }
}
