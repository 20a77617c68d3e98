package co.evterix.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import co.evterix.app.base.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 一个六边形的ImageView，同时能支持设定边角
 */
public class HexagonImageView extends SimpleDraweeView {

    public float ratio;
    //默认为0.5
    public float verRatio = 0.5f;

    public HexagonImageView(Context context) {
        super(context);
    }

    /**
     * Create a hexagon path.
     *
     * @param width  hexagon width.
     * @param height hexagon height.
     * @param ratio  值为0时圆角，值为1时六边形，犹豫六边形的边角会有留白，所以值可以大于1
     * @return the path.
     */
    public final Path createHexagonPath(int width, int height, float ratio) {

        // verRatio is the share of the height taken by the straight vertical sides; the rest is
        // split equally above and below them. With height 200 and verRatio 0.5, verSpace is
        // (int)(200 * 0.5 / 2) = 50.
        float verHeight = height * verRatio;
        int verSpace = (int) (height * (1 - verRatio) / 2);

        // The side vertices sit sqrt(3)/4 of the width away from the centre, which is where a
        // regular hexagon's corners would fall. With width 200 that gives (int)(100 - 86.6) = 13,
        // so the right-hand vertices end up at x = 187.
        int sideX = (int) (width / 2.0 - width / 4.0 * Math.sqrt(3)); // 左侧两个顶点的横坐标

        //top
        Point a = new Point();
        a.x = width / 2;
        a.y = 0;

        //top-left
        Point b = new Point();
        b.x = sideX;
        b.y = verSpace;

        //bottom-left
        Point c = new Point();
        c.x = sideX;
        c.y = (int) (verSpace + verHeight);

        //bottom
        Point d = new Point();
        d.x = width / 2;
        d.y = height;

        //bottom-right
        Point e = new Point();
        e.x = width - sideX;
        e.y = height - verSpace;

        //top-right
        Point f = new Point();
        f.x = width - sideX;
        f.y = verSpace;

        // The path starts at the top vertex. Each corner is drawn as a straight line to a point
        // just before it, then a quadratic curve through the corner itself. The final edge comes
        // back to the top vertex, so path.close() only has to join what is left.
        Path path = new Path();
        path.moveTo(a.x, a.y);

        addCurveEdge(path, b, a, c, ratio);
        addCurveEdge(path, c, b, d, ratio);

        addCurveEdge(path, d, c, e, ratio);
        addCurveEdge(path, e, d, f, ratio);

        addCurveEdge(path, f, e, a, ratio);
        addCurveEdge(path, a, f, b, ratio);

        path.close();

        return path;
    }

    /**
     * Add a curve edge to the path.
     *
     * @param path  the path.
     * @param conor the edge concor.
     * @param p1    previous point.
     * @param p2    next point.
     * @param ratio a ratio value of 0 conner, 1 hexagon, but the hexagon has some
     *              whitespace in edge.
     */
    public final void addCurveEdge(Path path, Point conor, Point p1, Point p2,
                              float ratio) {
        // With ratio 0 both cut points land on the corner itself. With ratio 1 they land on the
        // neighbouring vertices, so each curve spans a whole edge. Values in between round the
        // corner by that fraction of each adjacent edge.
        Point pre = scalePoint(conor, p1, ratio);
        Point next = scalePoint(conor, p2, ratio);

        path.lineTo(pre.x, pre.y);
        path.quadTo(conor.x, conor.y, next.x, next.y);
    }

    /**
     * Cut a distance from the point of A to B.
     *
     * @param pA    start point A
     * @param pB    end point B
     * @param ratio a ratio
     * @return a point which the distance from A to B cutted by ratio.
     */
    public final Point scalePoint(Point pA, Point pB, float ratio) {
        // The offset is truncated to an int. Small shapes or small ratios can therefore round it
        // down to 0, which leaves a sharp corner.
        int ofsX = (int) ((pA.x - pB.x) * ratio);
        int ofsY = (int) ((pA.y - pB.y) * ratio);

        Point p = new Point();
        p.x = pA.x - ofsX;
        p.y = pA.y - ofsY;

        return p;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Nothing is drawn until a drawable is set. When one is set, the image is drawn clipped
        // to the hexagon path.
        if (drawable == null) {
            return;
        }

        Path path = createHexagonPath(getWidth(), getHeight(), ratio);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }

    public HexagonImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HexagonImageView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);

        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.Hexagon, defStyle, 0);
        // Both attributes fall back to the field defaults when they are absent: ratio 0 and
        // verRatio 0.5.
        ratio = arr.getFloat(R.styleable.Hexagon_ratio, 0);

        verRatio = arr.getFloat(R.styleable.Hexagon_ver_ratio, 0.5f);

        arr.recycle();
    }
}
