/*
 * Draws the image clipped to a circle centred in the view, then strokes the border ring over its
 * edge. The clip and the ring are sized from the inherited borderWidth and drawn with the
 * inherited borderPaint.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * An image shown in a circle (the largest that fits the view), with the border the CircleImageView
 * attributes give.
 */
public class CircleImageView extends BorderImageView {

    public final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-side is the radius. For a 200x100 view, cx=100, cy=50 and radius=50;
        // with a border of 4 the image is clipped to radius 46, and the stroke is centred at 48,
        // so it covers 46 to 50.
        float radius = Math.min(cx, cy);
        // The path is reused on each draw, so it must be reset first or the circles would pile up.
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius - borderWidth, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring before the border is drawn keeps the ring out of the clip, so it can lie
        // outside the image circle.
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setStyle(android.graphics.Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
