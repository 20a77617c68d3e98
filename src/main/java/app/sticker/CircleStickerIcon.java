package app.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import co.evterix.app.widget.sticker.StickerView;

/**
 * A drawable sticker icon that can paint a circle of radius behind its drawable at (centerX,
 * centerY). It also forwards touch events to an optional listener. position is stored as given and
 * only read back.
 */
public class CircleStickerIcon extends DrawableStickerIcon implements StickerEventListener {
    /**
     * Defaults to 30 and has no setter, so it changes only through direct field access.
     */
    public float radius = 30;
    public int position = 0;
    public float centerX;
    public float centerY;
    public StickerEventListener listener;

    public CircleStickerIcon(Drawable drawable, int position) {
        super(drawable);
        this.position = position;
    }

    public void drawIconWithCircle(Canvas canvas, Paint paint) {
        // The circle is drawn first so the drawable sits on top. The circle uses the canvas's
        // current coordinates, while super.draw applies the sticker matrix, so the center must
        // already be in canvas space.
        canvas.drawCircle(centerX, centerY, radius, paint);
        super.draw(canvas);
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getRadius() {
        return radius;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent event) {
        // With no listener set, each touch callback does nothing.
        if (listener != null) {
            listener.onTouchDown(stickerView, event);
        }
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent event) {
        if (listener != null) {
            listener.onTouchMove(stickerView, event);
        }
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent event) {
        if (listener != null) {
            listener.onTouchUp(stickerView, event);
        }
    }

    public void setListener(StickerEventListener listener) {
        this.listener = listener;
    }
}
