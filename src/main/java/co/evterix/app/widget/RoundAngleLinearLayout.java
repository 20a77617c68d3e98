/*
 * Rounds the corners of a LinearLayout's drawn content, with a separate radius for each corner.
 * The constructor reads the radii from XML and prepares a paint that erases pixels. dispatchDraw
 * draws the children into an offscreen layer, then each corner method fills the sliver between the
 * square corner and a quarter circle, removing those pixels before the layer is restored.
 * setRadius only assigns the four fields, so callers must request a redraw for new radii to show.
 */
package co.evterix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundAngleLinearLayout extends LinearLayout {
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    public Paint cornerPaint;
    public Paint layerPaint;

    public RoundAngleLinearLayout(Context context) {
        this(context, null);
    }

    public RoundAngleLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Without attributes every radius stays 0, so no corner is cut.
            TypedArray ta = context.obtainStyledAttributes(attrs, co.evterix.app.base.R.styleable.RoundAngleLayout);
            // The shared radius is only the fallback for each corner. For example, radius=16px
            // with bottomLeftRadius=0 gives three rounded corners and a square bottom-left one.
            float radius = ta.getDimension(co.evterix.app.base.R.styleable.RoundAngleLayout_radius, 0);
            topLeftRadius = ta.getDimension(co.evterix.app.base.R.styleable.RoundAngleLayout_topLeftRadius, radius);
            topRightRadius = ta.getDimension(co.evterix.app.base.R.styleable.RoundAngleLayout_topRightRadius, radius);
            bottomLeftRadius = ta.getDimension(co.evterix.app.base.R.styleable.RoundAngleLayout_bottomLeftRadius, radius);
            bottomRightRadius = ta.getDimension(co.evterix.app.base.R.styleable.RoundAngleLayout_bottomRightRadius, radius);
            // The TypedArray must be recycled only after all five reads.
            ta.recycle();
        }

        cornerPaint = new Paint();
        // With DST_OUT only the source alpha matters: destination alpha is multiplied by (1 -
        // source alpha). An opaque paint therefore erases fully, and the white colour itself never
        // shows.
        cornerPaint.setColor(0xffffffff);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        //关键行 设置混合模式
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        // A plain paint for the layer, so restore composites the layer back normally.
        layerPaint.setXfermode(null);
    }

    /**
     * The layer isolates this view's pixels, so the corner erasing cannot reach content already
     * drawn on the canvas beneath the view. Children must be drawn before the corners so the cut
     * applies to them.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        //关键行 保存图层
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);

        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        // Pops the layer and composites the trimmed result onto the real canvas.
        canvas.restore();
    }

    /**
     * The path runs from (0,r) to the origin, then to (r,0), which is the -90° point of the oval
     * (0,0)-(2r,2r). It then arcs -90° back to (0,r) and is filled. For r=20 the arc runs from
     * (20,0) to (0,20) around the centre (20,20).
     */
    public final void drawTopLeftCorner(Canvas canvas) {
        // A zero or negative radius skips the corner entirely.
        if (topLeftRadius > 0) {
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            RectF ovel = new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2);
            path.arcTo(ovel, - 90, - 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * The arc starts at 0° on the oval's right edge, (width, r), where the lines already end, and
     * sweeps -90° to (width - r, 0).
     */
    public final void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            RectF ovel = new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2);
            path.arcTo(ovel, 0, - 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * The oval's centre is (r, height - r). The 90° start point (r, height) meets the last line,
     * and the +90° sweep ends at (0, height - r).
     */
    public final void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            RectF ovel = new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height);
            path.arcTo(ovel, 90, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * The arc starts at (width, height - r), which is 0° on the oval, and sweeps +90° to (width -
     * r, height), the path's start.
     */
    public final void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            RectF ovel = new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height);
            path.arcTo(ovel, 0, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    /**
     * Assigns all four corners at once and overrides any per-corner values read from XML.
     */
    public void setRadius(float radius) {
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
    }

}
