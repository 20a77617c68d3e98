/*
 * A Drawable that animates itself: start schedules run about every 16 ms through scheduleSelf, and
 * each run works out the rotation from the time since start and calls invalidateSelf, so draw
 * renders the arc at that angle. Showing or hiding the drawable starts or stops the animation.
 */
package app.base.core.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * An indeterminate loading spinner: a 270-degree arc of the given color and stroke width that
 * turns once a second while the drawable is running.
 */
public class LoadingDrawable extends Drawable implements Animatable, Runnable {
    private static final long FRAME_DELAY = 16;
    /**
     * 0.36 degrees per millisecond, one full turn per second.
     */
    private static final float DEGREES_PER_MS = 360f / 1000f;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcBounds = new RectF();
    public boolean running;
    public long startTime;
    public float rotation;

    public LoadingDrawable(int color, int strokeWidth) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The arc uses a centred square inset by half the stroke, so the stroke stays inside the
        // bounds; bounds of 100x60 with stroke 8 give a 52x52 arc box.
        float inset = paint.getStrokeWidth() / 2;
        float size = Math.min(bounds.width(), bounds.height());
        float left = bounds.centerX() - size / 2;
        float top = bounds.centerY() - size / 2;
        arcBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawArc(arcBounds, rotation, 270, false, paint);
    }

    @Override
    public void start() {
        // Skipping when already running avoids a second chain of scheduled frames.
        if (running) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        // The angle comes from elapsed time, not from frame count, so dropped frames do not slow
        // the spin; 2500 ms gives 900 % 360 = 180 degrees.
        rotation = ((SystemClock.uptimeMillis() - startTime) * DEGREES_PER_MS) % 360;
        invalidateSelf();
        // After stop, no further frame is scheduled, which ends the loop.
        if (running) {
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // Visibility drives the animation: a hidden spinner stops scheduling frames.
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            start();
        } else {
            stop();
        }
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
