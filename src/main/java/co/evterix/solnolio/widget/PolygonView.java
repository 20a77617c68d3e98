/*
 * Draws a closed polygon through a list of points, with a fill and an optional outline. Every
 * constructor runs initPaints, which sets up a fill paint and a stroke paint from resource colors
 * with a 5dp stroke width. setDataList stores the points, rebuilds one shared Path and requests a
 * redraw. onDraw paints that Path with the fill and then the stroke. Nothing is drawn until the
 * first setDataList.
 */
package co.evterix.solnolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import co.evterix.solnolio.R;

import java.util.List;

public class PolygonView extends View {

    public Path path;
    /**
     * These two defaults are static, so every instance's initPaints writes the same values into
     * them.
     */
    public static int defaultFillColor;
    public static int defaultStrokeColor;
    public int fillColor;
    public int strokeColor;
    public float strokeWidth;
    public boolean strokeEnabled = true;
    public List<Point> dataList;

    public Paint fillPaint;
    public Paint strokePaint;


    public PolygonView(Context context) {
        super(context);
        initPaints();
    }


    public void initPaints() {
        defaultFillColor = getResources().getColor(R.color.transparent);
        defaultStrokeColor = getResources().getColor(R.color.color_EB444B);
        strokeWidth = 5;
        // The 5dp width is converted to pixels and truncated to a whole number. For example,
        // density 2.75 gives 13.75, which becomes 13.
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                strokeWidth,
                getResources().getDisplayMetrics());
        fillColor = defaultFillColor;
        strokeColor = defaultStrokeColor;

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
    }


    public void updatePath() {
        if (path != null) {
            path.reset();
        } else {
            path = new Path();
        }
        // Each point is shifted right and down by the stroke width: with a 13px stroke, a point at
        // 0,0 is drawn at 13,13. The stroke is centred on the path, so this keeps it from falling
        // past the top or left edge. dataList must hold at least one point, since the first one is
        // read unconditionally.
        path.moveTo(strokeWidth + dataList.get(0).x, strokeWidth + dataList.get(0).y);

        // Points are joined in list order, and close adds the final edge back to the first point.
        for (int i = 1; i < dataList.size(); ++i) {
            path.lineTo(strokeWidth + dataList.get(i).x, strokeWidth + dataList.get(i).y);
        }
        path.close();
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (path != null) {
            canvas.drawPath(path, fillPaint);
            // The fill is painted first, so the outline lies on top of it.
            if (strokeEnabled) {
                canvas.drawPath(path, strokePaint);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Returning true while visible claims the whole gesture, so touches on this view do not
        // reach views below it. Once the view is hidden or gone, touches pass through.
        return getVisibility() == VISIBLE;
    }


    public void setDataList(List<Point> data) {
        dataList = data;
        // The path is built from the list right now. Later changes to the same list show only
        // after another setDataList.
        updatePath();
        invalidate();
    }

    /**
     * The color setters change only the paint and do not invalidate, so the new color shows at the
     * next redraw.
     */
    public void setFillColor(int color) {
        fillColor = color;
        fillPaint.setColor(color);
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        strokePaint.setColor(color);
    }

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PolygonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


}
