/*
 * Paints a filled white hexagon, with one vertex at the top and one at the bottom, sized from the
 * view's width. onDraw recomputes the six vertices from getWidth on every draw, stores them in
 * xPoints and yPoints, and builds a closed Path through them.
 */
package co.evterix.crew.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import co.evterix.crew.R;

public class HexagonImageView extends ImageView {

    public float radius;
    public float offsetY;
    public float xPoints[] = new float[6];
    public float yPoints[] = new float[6];
    public Paint paint;

    public HexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //初始化抗锯齿
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    public final Path buildPath() {
        int sides = 6;
        Path path = new Path();
        path.moveTo(xPoints[0], yPoints[0]);
        for (int i = 1; i < sides; i++) {
            path.lineTo(xPoints[i], yPoints[i]);
        }
        path.lineTo(xPoints[0], yPoints[0]);
        path.close();
        return path;
    }

    /**
     * getWidth()/2 is integer division, so a width of 201 gives radius 100. For width 200: radius
     * 100, apothem 86.6 and offsetY 13.4, which centres the hexagon's 173.2 px horizontal span.
     */
    public final void computeGeometry() {
        //半径
        radius = getWidth() / 2;
        //六边形左侧到控件左边界的距离，0.866 ≈ sin(60°)
        offsetY = getWidth() / 2 - 0.866F * radius;
        setVertices(radius, offsetY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        computeGeometry();
        Path p = buildPath();
        int color = getResources().getColor(R.color.white);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(p, paint);
    }

    /**
     * Vertices go clockwise from the top: top, upper right, lower right, bottom, lower left, upper
     * left. The shape is 2 × radius tall, which equals the view's width.
     */
    public final void setVertices(float radius, float offsetY) {
        float apothem = 0.866F * radius;
        this.xPoints[0] = apothem + offsetY;
        this.yPoints[0] = 0.0F;
        this.xPoints[1] = apothem * 2.0F + offsetY;
        this.yPoints[1] = radius / 2.0F;
        this.xPoints[2] = apothem * 2.0F + offsetY;
        this.yPoints[2] = 1.5F * radius;
        this.xPoints[3] = apothem + offsetY;
        this.yPoints[3] = radius * 2.0F;
        this.xPoints[4] = offsetY;
        this.yPoints[4] = 1.5F * radius;
        this.xPoints[5] = offsetY;
        this.yPoints[5] = radius / 2.0F;
    }
}
