/*
 * Draws a series of numbers as a smoothed curve with a colour gradient, revealed from left to
 * right as progress moves from 0 to 1. updateRecord turns the raw values into index/value points
 * and clears the cached pixel points and path. onDraw then draws the grid and x labels, maps the
 * points into the padded area once, and calls drawCurve. drawCurve builds the quadratic path once
 * and strokes only the first progress fraction of its length. startAnimation drives progress
 * through setProgress, whose overridden invalidate repaints only a band behind the current tip
 * while the animation runs.
 */
package co.evterix.app.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import co.evterix.app.R;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.handler.NotifyParams;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CurveChartView extends View {
    public int textSize = 12;// 标签文字的大小
    public List<Point2> points;
    public Path path;
    public String[] labelsX;
    /**
     * Fraction of the curve drawn, from 0 to 1; invalidate also uses it to choose between a full
     * and a partial repaint.
     */
    public float progress = 0;
    public Point2[] mappedPoints;
    public Paint paint;
    /**
     * Field initializers run after the View super constructor, so getContext() already returns the
     * constructor's context here; updateRecord overwrites these entries in place and getLinePaint
     * builds each gradient from them.
     */
    public int[] colors = {ContextCompat.getColor(getContext(), R.color.color_FF2244),
            ContextCompat.getColor(getContext(), R.color.color_FFBB22),
            ContextCompat.getColor(getContext(), R.color.color_00CC22)};

    public CurveChartView(Context context) {
        super(context);
    }

    /**
     * Replaces the data points and, when the record has a configured path color, the three
     * gradient stops. The cached mappedPoints and path are cleared so they are rebuilt from the
     * new data.
     */
    public void updateRecord(RunRecord recordInfo, float[] points) {
        if (recordInfo != null) {
            // The record's getLasttime value is the lookup key; Color.parseColor throws
            // IllegalArgumentException for a colour string it cannot parse.
            long recordNo = recordInfo.getLasttime();
            NotifyParams.RecordPathColor recordPathColor = NotifyParams.getInstance().getRecordPathColor(recordNo);
            if (recordPathColor != null) {
                colors[0] = Color.parseColor(recordPathColor.startColor);
                colors[1] = Color.parseColor(recordPathColor.centerColor);
                colors[2] = Color.parseColor(recordPathColor.endColor);
            }
        }
        this.points = toPoints(points);
        this.mappedPoints = null;
        this.path = null;
        // Calls the View version directly, skipping the partial repaint in the override below, so
        // the whole view redraws with the new data.
        super.invalidate();
    }

    /**
     * Uses each array index as x and the value as y, so n values yield x = 0..n-1; the sort keeps
     * that order because the indices are already ascending.
     */
    public static List<Point2> toPoints(float[] pArray) {
        List<Point2> result = new ArrayList<>();
        for (int i = 0; i < pArray.length; i++) {
            result.add(new Point2(i, pArray[i]));
        }
        Collections.sort(result, Point2.comparator);
        return result;
    }

    public CurveChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startAnimation(long dur) {
        // ObjectAnimator finds setProgress by the property name "progress" through reflection,
        // which is why it carries @Keep; the guard starts an animation only while progress is
        // still 0.
        if (progress == 0) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "progress", 0, 1);
            objectAnimator.setDuration(dur);
            objectAnimator.start();
        }
    }

    public CurveChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 绘制竖直网格线
     */
    public final void drawGrid(Canvas canvas, Rect rect, String[] labelsX) {
        Paint gridPaint = new Paint();
        gridPaint.setColor(getResources().getColor(R.color.whitesmoke));
        gridPaint.setTextSize(ScreenUtils.dp2px(textSize));
        gridPaint.setAlpha(100);
        gridPaint.setStrokeWidth(1);
        float labelTextHeight = getTextHeight(gridPaint);
        float labelBottomSpace = labelTextHeight * 1.4f;
        float partHeightX = rect.width() / (float) (labelsX.length - 1);

        // The outer lines sit 1 px inside rect, and every line stops labelBottomSpace above
        // rect.bottom to keep the label band clear; rect itself is not changed here.
        canvas.drawLine(rect.left + 1, rect.top, rect.left + 1, rect.bottom - labelBottomSpace, gridPaint);
        for (int i = 1; i < labelsX.length - 1; i++) {
            float x = i * partHeightX + rect.left;
            canvas.drawLine(x, rect.top, x, rect.bottom - labelBottomSpace, gridPaint);
        }
        canvas.drawLine(rect.right - 1, rect.top, rect.right - 1, rect.bottom - labelBottomSpace, gridPaint);
    }

    /**
     * 绘制x轴标签
     */
    public final void drawLabelsX(Canvas canvas, Rect rect, String[] labelsX) {
        if (labelsX == null) {
            return;
        }
        Paint dataPaint = new Paint();
        dataPaint.setColor(getResources().getColor(R.color.whitesmoke));
        dataPaint.setAntiAlias(true);
        dataPaint.setAlpha(200);
        dataPaint.setTextSize(ScreenUtils.dp2px(textSize));
        int rectWidth = rect.right - rect.left;
        float x, offsetX, y;
        y = rect.bottom;
        float partHeightX = rectWidth / (float) (labelsX.length - 1);
        for (int i = 0; i < labelsX.length; i++) {
            String label = labelsX[i];
            x = i * partHeightX + rect.left;// 由左向右等距排列
            float textWidth = measureText(dataPaint, label);
            float ratio = 2f;
            if (i == labelsX.length - 1) {// 最右侧标签文字靠右显示
                x = rect.right;
                ratio = 1.5f;
            }
            // Inner labels are centred on their x; the last one starts at rect.right minus
            // two-thirds of its width, so its final third extends into the right margin.
            offsetX = textWidth / ratio;
            canvas.drawText(label, x - offsetX, y, dataPaint);
        }
        // Shrinks the caller's rect by the label band, so the point mapping in onDraw stays above
        // the labels; this call must therefore come before mapPoints.
        rect.bottom -= getTextHeight(dataPaint) * 1.4;
    }

    @Override
	public void invalidate() {
		// 获取绘制区域
		Rect rect = new Rect();
		rect.right = getWidth();
		// top stays 0 from the empty Rect, so the repainted band always spans the full height.
		rect.bottom =getHeight();
		// 绘制区域的宽度
		float partWidthX = (float) rect.width();
		rect.right = (int) (partWidthX * progress);
		// 只重绘当前进度左侧 0.4 倍宽度的区域
		rect.left = (int) (rect.right - 0.4 * partWidthX);
		// With width 1000, progress 0.5 gives right 500 and left 100, so only that band is
		// redrawn; progress 0.3 gives left -100, which is clamped to 0 and takes the full-redraw
		// branch, as does a width of 0 before layout.
		if(rect.left<0){
		    rect.left=0;
        }
		if (progress == 1f) {
			super.invalidate();
		} else if (rect.left == 0) {// X轴加载的起始位置
			super.invalidate();
		} else {
			super.invalidate(rect);
		}
	}

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        Rect rect = new Rect();
        getDrawingRect(rect);
        int px20 = rect.width() / 20;// 四周预留1/20
        int py20 = rect.height() / 20;
        Rect rect2 = new Rect(rect);// 设置了四周的空间
        rect2.left += px20;
        rect2.right -= px20;
        rect2.top += py20;
        // The bottom margin is 0.8 of the top one; a 400x200 view gives rect2 = (20, 10, 380,
        // 192).
        rect2.bottom -= py20 * 0.8;
        // Nothing, not even the grid, is drawn until updateRecord has set points.
        if (points != null) {
            if (labelsX != null && labelsX.length > 0) {
                drawGrid(canvas, rect2, labelsX);
                drawLabelsX(canvas, rect2, labelsX);
            }
            // Mapping is computed once per data set and cached, so later size changes reuse the
            // old pixel coordinates.
            if (mappedPoints == null) {
                // The top padding affects only the curve mapping, because the grid and labels were
                // already drawn with rect2.
                rect2.top += getPaddingTop();
                mappedPoints = mapPoints(points, rect2);
            }
            // The gradient spans y 0 to rect2.height() in canvas coordinates, not rect2's own top
            // and bottom.
            drawCurve(canvas, getLinePaint(rect2.height()));
        }
    }

    public void setLabelsX(String[] labelsX) {
        this.labelsX = labelsX;
    }

    public final void drawCurve(Canvas canvas, Paint paint) {
        if (path == null) {
            path = buildPath(mappedPoints);
        }
        // The path has a single contour from one moveTo, so the measure covers the whole curve; a
        // path 800 px long at progress 0.25 draws its first 200 px.
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float length = pathMeasure.getLength() * progress;
        Path dst = new Path();
        pathMeasure.getSegment(0, length, dst, true);
        float[] pos = new float[2];
        pathMeasure.getPosTan(length, pos, new float[2]);
        // getSegment starts dst with a moveTo; setLastPoint then moves the segment's end to the
        // exact position at that distance along the path.
        dst.setLastPoint(pos[0], pos[1]);
        canvas.drawPath(dst, paint);
    }

    /**
     * Scales the data into rect with the largest y at rect.top. It assumes the points are sorted
     * by x, the list is non-empty, the values are below 9.999999E6, and the x values differ. If
     * all y values are equal, the curve is placed at the bottom of rect.
     */
    public static Point2[] mapPoints(List<Point2> points, Rect rect) {
        Point2[] mappedPoints = new Point2[points.size()];
        // ymax starts at 0, so a series whose values are all negative is scaled as if 0 were its
        // largest value.
        float ymax = 0f;
        float ymin = 9.999999E6f;
        for (Point2 p : points) {
            if (p.y > ymax) {
                ymax = p.y;
            }
            if (p.y < ymin) {
                ymin = p.y;
            }
        }
        //ymax >= ymin
        float dy = ymax > ymin ? rect.height() / (ymax - ymin) : 0f;
        float dx = points.get(points.size() - 1).x - points.get(0).x;
        float startX = points.get(0).x;
        for (int i = 0; i < points.size(); i++) {
            Point2 point = points.get(i);
            Point2 p2 = new Point2();
            // Example: y values 2, 6, 4 at x 0..2 in a rect with left 20, top 10, width 360 and
            // height 100 give dy = 100/4 = 25. Then (1, 6) maps to x = 20 + 360/2 = 200 and y =
            // 100 - 100 + 10 = 10 (the top), and (0, 2) maps to x 20, y 110 (the bottom).
            p2.x = (point.x - startX) * rect.width() / dx + rect.left;
            p2.y = (point.y - ymin) * dy;
            // Flips the value because canvas y grows downward, then shifts it by rect.top.
            p2.y = rect.height() - p2.y + rect.top;
            mappedPoints[i] = p2;
        }
        return mappedPoints;
    }

    public static Path buildPath(Point2[] points) {
        Path path = new Path();
        // Needs at least one point; points[0] throws on an empty array.
        path.moveTo(points[0].x, points[0].y);
        int n = points.length;
        for (int i = 0; i < points.length - 1; i++) {
            // Each step curves toward the midpoint of the current and next point, with the current
            // point as control. The curve passes through the first point, every midpoint and
            // finally the last point, but only bends toward interior points: for A, B, C it is
            // moveTo A, quadTo(A, mid AB), quadTo(B, mid BC), quadTo(C, C).
            float conX = (points[i].x + points[i + 1].x) / 2;
            float conY = (points[i].y + points[i + 1].y) / 2;
            path.quadTo(points[i].x, points[i].y, conX, conY);
        }
        int last = n - 1;
        path.quadTo(points[last].x, points[last].y, points[last].x, points[last].y);
        return path;
    }

    /**
     * Returns the curve paint: the one set via setPaint, otherwise a vertical gradient over the given height.
     */
    public Paint getLinePaint(int height) {
        if (paint != null) {
            return paint;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(15f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Runs from colors[0] at y = height to colors[2] at y = 0 with evenly spaced stops; MIRROR
        // reflects it outside that span. Without a set paint, each call builds a new paint and
        // shader.
        paint.setShader(new LinearGradient(0, height, 0, 0, colors, null, Shader.TileMode.MIRROR));
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    @Keep
    public void setProgress(float progress) {
        this.progress = progress;
        // Goes through the overridden invalidate, so the new value also decides how much of the
        // view is repainted.
        invalidate();
    }

    public float measureText(Paint paint, String text) {
        return paint.measureText(text);
    }

    public float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // ascent is negative, so descent - ascent is the full line height; it is rounded up and
        // then reduced by 2 px.
        return (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent) - 2;
    }

    /**
     * Mutable x/y pair that holds data points (index, value) before mapping and pixel positions
     * after mapPoints.
     */
    public static class Point2 {
        public static final Comparator<Point2> comparator = new Comparator<Point2>() {

            @Override
            public int compare(Point2 lhs, Point2 rhs) {
                // Scales x by 1000 and truncates to int, so x values closer than 0.001 compare
                // equal; for example, 1.0005 against 1.0 gives (int) 0.5 = 0.
                return (int) (lhs.x * 1000 - rhs.x * 1000);
            }
        };
        public float x;
        public float y;

        public Point2(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ")";
        }

        public Point2() {
        }

    }

}
