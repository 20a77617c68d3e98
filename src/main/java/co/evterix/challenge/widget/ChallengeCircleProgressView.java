/*
 * Draws the ring in onDraw from radius, colour and progress. Each setter stores its value and
 * redraws; setRadius also asks for a new layout, because the radius sets the measured size. With
 * no radius, the view keeps its normal measured size and fits the ring to its smaller side.
 */
package co.evterix.challenge.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A task's progress as a ring of the given radius: a faint full circle with the done part (0 to
 * 100) drawn clockwise from the top in the task's colour.
 */
public class ChallengeCircleProgressView extends View {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF oval = new RectF();
    public float radius;
    public float strokeWidth;
    public int color = Color.parseColor("#5A98E3");
    public int progress;

    public ChallengeCircleProgressView(Context context) {
        this(context, null);
    }

    public ChallengeCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 4 dp, converted to pixels.
        strokeWidth = 4 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (radius > 0) {
            int size = (int) (radius * 2);
            setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke is taken off so the line stays inside the radius: a 40 px radius with an
        // 8 px stroke draws its centre line at 36 px.
        float r = (radius > 0 ? radius : Math.min(getWidth(), getHeight()) / 2f) - strokeWidth / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        // setColor resets the alpha to the colour's own, so the faint alpha must be set after it.
        paint.setAlpha(40);
        canvas.drawOval(oval, paint);
        paint.setAlpha(255);
        // Starts at -90 degrees, the top; progress 25 sweeps 90 degrees round to the right side.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
