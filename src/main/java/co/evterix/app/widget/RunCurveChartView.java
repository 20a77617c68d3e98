/*
 * Draws a data series as a smoothed curve with a fading fill under it. Spans at flagged "problem"
 * indexes are covered with the view's background colour. onDraw maps yValues to pixels with
 * toChartPoints and strokes the curve. It then covers the part right of the animated progress
 * fraction, fills under the curve, paints the problem strips, and paints a band above the chart
 * before drawing labels, grid and units. Problem indexes both flatten the data, since each flagged
 * value copies its predecessor, and produce vertical strips. The strips are cached in
 * mProblemAreas until the list is replaced or the size changes.
 */
package co.evterix.app.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 曲线图
 */
public class RunCurveChartView extends ChartBaseView {
    public boolean drawXLabels = true;
    public boolean drawHorizontalGrid = false;
    public Path curvePath;
    public List<Integer> mProblemIndexList = new ArrayList<Integer>();
    public List<ProblemArea> mProblemAreas = new ArrayList<ProblemArea>();

    public RunCurveChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RunCurveChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunCurveChartView(Context context) {
        super(context);
    }

    /**
     * 动画进度显示
     */
    @Keep
    public void startDraw(long duration) {
        // ObjectAnimator looks up a float "progress" setter on this view by name at runtime and
        // drives it from 0 to 1 over the given duration.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "progress", 0, 1);
        animator.setDuration(duration);
        animator.start();

    }

    @Override
    public ChartPoint[] toChartPoints(float[] originalPoints, Rect chartRect, float maxXValue, float maxYValue, float minYValue) {
        // This mutates originalPoints in place. The loop is ascending, so flagged runs cascade:
        // with indexes 3 and 4 flagged, value 2 is copied into both. Index 0 is never replaced.
        ChartPoint[] rect = new ChartPoint[originalPoints.length];
        float xValue;
        float yValue;
        for (int i = 0; i < originalPoints.length; i++) {
            if (i > 0) {
                if (isProblemIndex(i)) {
                    originalPoints[i] = originalPoints[i - 1];
                }
            }

            ChartPoint point = new ChartPoint();

            yValue = originalPoints[i];
            xValue = i;// 等距离描点
            // For bottom=300, height=200, min=0, max=100 and value 25, y = 300 - 25*2 = 250.
            point.y = chartRect.bottom - (yValue - minYValue) * (chartRect.height() / (maxYValue - minYValue));
            // Points are evenly spaced by index. For a width of 400 and maxXValue 8, index 3 lands
            // at left + 150.
            point.x = chartRect.left + xValue * (chartRect.width() / maxXValue);
            rect[i] = point;
        }
        return rect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect chartRect = getChartRect();

        setPaddingHorizontal(0);

        if (chartData != null) {
            // The mapping area is inset by padding at the top and bottom and by chartOffset on the
            // left. clipRect gets only the left shift.
            Rect chartDraw = new Rect(chartRect);
            chartDraw.top += padding;
            chartDraw.bottom -= padding;
            chartDraw.left += chartOffset;
            chartPoints = toChartPoints(yValues, chartDraw, getMaxXValue(), getMaxYValue(),
                    getMinYValue());
            // buildCurvePath needs at least two points to form a curve.
            if (chartPoints != null && chartPoints.length >= 2) {
                Rect clipRect = new Rect(chartRect);
                clipRect.left += chartOffset;
                drawCurve(canvas, chartPoints, getCurvePaint());
                drawBackgroundRect(canvas, clipRect, progress);
                // 拟合曲线的方式填充
                fillUnderCurve(canvas, clipRect, chartPoints, createGradientPaint(clipRect));

                //异常填充
                if (mProblemIndexList.size() > 0) {
                    // Areas are built once and cached until the list is replaced or the view
                    // changes size.
                    if (mProblemAreas.size() == 0) {
                        // The cache is built from this draw's point positions, so it matches the
                        // current size and data.
                        mProblemAreas = buildProblemAreas(mProblemIndexList, chartPoints);
                    }
                    fillProblemAreas(canvas, clipRect, mProblemAreas);
                }
                Rect drawingRect = new Rect();
                //将当前view窗口坐标，返回到drawingRect中
                getDrawingRect(drawingRect);

                // Paints from the top of the view's drawing area down to the chart's top edge.
                fillBackgroundBand(canvas, clipRect, drawingRect.top);
            }
        }

        if (xLabels.size() > 0 && drawXLabels) {
            drawXLabelTexts(canvas, getXLabelRect(), getChartRect(), xLabels, getMaxXLable());
        }
        if (yLabels.size() > 0) {
            drawYLabelTexts(canvas, getYLabelRect(), yLabels, getMaxYValue(), getMinYValue());
        }
        if (drawHorizontalGrid) {
            drawHorizontalGridLines(canvas, getChartRect(), yLabels, getMaxYValue(), getMinYValue());
        }

        // 单位标注
        drawUnitText(canvas, getXUnitRect(), getUnitTextX());
    }

    /**
     * 将差异部分填充
     */
    public final void fillProblemAreas(Canvas canvas, Rect chartRect, List<ProblemArea> problemAreas) {
        // One path collects a closed full-height rectangle per area. It is painted only when the
        // background is a ColorDrawable; otherwise nothing is drawn.
        Path path = new Path();

        for (ProblemArea problemArea : problemAreas) {
            path.moveTo(problemArea.startX, chartRect.top);
            path.lineTo(problemArea.endX, chartRect.top);
            path.lineTo(problemArea.endX, chartRect.bottom);
            path.lineTo(problemArea.startX, chartRect.bottom);
            path.close();
        }

        if (getBackground() instanceof ColorDrawable) {
            Paint gapPaint = new Paint();
            gapPaint.setStyle(Paint.Style.FILL);
            gapPaint.setColor(((ColorDrawable) getBackground()).getColor());
            canvas.drawPath(path, gapPaint);
        }

    }

    /**
     * 用背景色填充图表上方的区域
     */
    public final void fillBackgroundBand(Canvas canvas, Rect clipRect, int otop) {
        // The band spans clipRect.left to clipRect.right + padding horizontally, and otop to
        // clipRect.top vertically.
        int top = otop;
        int bottom = clipRect.top;
        int left = 0 + clipRect.left;
        float right = clipRect.right + padding;

        // 当背景为颜色时，进行填充
        if (getBackground() instanceof ColorDrawable) {
            Paint backgroundPaint = new Paint();
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setColor(((ColorDrawable) getBackground()).getColor());
            canvas.drawRect(left, top, right, bottom, backgroundPaint);
        }
    }

    public Paint getCurvePaint() {
        // A copy, so the style change made in drawCurve never reaches linePaint.
        return new Paint(linePaint);
    }

    /**
     * 画曲线
     */
    public final void drawCurve(Canvas canvas, ChartPoint[] curve, Paint paint) {
        // Rebuilt on every call and kept in curvePath.
        curvePath = buildCurvePath(curve);

        canvas.drawPath(curvePath, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 填充区域样式
     */
    public Paint createGradientPaint(Rect clipRect) {
        Paint clipPaint = new Paint(linePaint);
        clipPaint.setStyle(Paint.Style.FILL);

        int color = clipPaint.getColor();
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        int[] colors = new int[2];
        // The fill uses the line colour at alpha 100 at the chart top, fading to fully transparent
        // at the bottom.
        colors[0] = Color.argb(100, red, green, blue);
        colors[1] = Color.argb(0, red, green, blue);
        Shader shader = new LinearGradient(0, clipRect.top, 0, clipRect.bottom,
                colors, null, Shader.TileMode.MIRROR);  //渲染器
        clipPaint.setShader(shader);
        return clipPaint;
    }

    public final void fillUnderCurve(Canvas canvas, Rect clipRect, ChartPoint[] curve, Paint paint) {
        // Closes the curve down to the bottom-right, then the bottom-left, and back to the first
        // point, so the filled shape is the area under the curve.
        Path clipPath = buildCurvePath(curve);
        clipPath.lineTo(clipRect.right, clipRect.bottom);
        clipPath.lineTo(clipRect.left, clipRect.bottom);
        clipPath.close();

        canvas.drawPath(clipPath, paint);
    }

    /**
     * 用二次贝塞尔曲线依次连接各点
     */
    public static Path buildCurvePath(ChartPoint[] points) {
        Path path = new Path();
        try {
            // An empty array throws here, and the exception is caught, so an empty path is
            // returned.
            path.moveTo(points[0].x, points[0].y);
            for (int i = 0, count = points.length - 1; i < count; i++) {
                // Each point is a control point and each midpoint is an endpoint. For (0,0),
                // (10,10), (20,0) this gives quad ctrl (0,0)→(5,5), then ctrl (10,10)→(15,5), then
                // a final quad to (20,0).
                path.quadTo(points[i].x, points[i].y, (points[i].x + points[i + 1].x) / 2, (points[i].y + points[i + 1].y) / 2);
            }
            int last = points.length - 1;
            path.quadTo(points[last].x, points[last].y, points[last].x, points[last].y);
        } catch (Exception e) {
        }
        return path;
    }

    /**
     * 设置是否画x轴刻度
     */
    public void setDrawXLabels(boolean isDraw) {
        drawXLabels = isDraw;
    }

    /**
     * 设置是否画网格线
     */
    public void setDrawHorizontalGrid(boolean isDraw) {
        drawHorizontalGrid = isDraw;
    }

    /**
     * 当前下标是否有异常
     */
    public final boolean isProblemIndex(int index) {
        return mProblemIndexList.contains(index);
    }

    /**
     * 通过异常index集合构造填充区域集合
     * 要求mProblemIndexList为正序排列
     */
    public final List<ProblemArea> buildProblemAreas(List<Integer> problemIndexList, ChartPoint[] points) {
        List<ProblemArea> problemAreas = new ArrayList<ProblemArea>();
        ProblemArea problemArea;
        for (int index : problemIndexList) {
            // A flagged last index has no following point and yields no strip.
            if (index + 1 < points.length) {
                problemArea = new ProblemArea();
                problemArea.startX = points[index].x;
                problemArea.endX = points[index + 1].x;
                problemAreas.add(problemArea);
            }
        }

        // startX,endX相等时合并区域
        for (int i = 0; i < problemAreas.size() - 1; i++) {
            ProblemArea problemArea1 = problemAreas.get(i);
            int next = i + 1;
            ProblemArea problemArea2 = problemAreas.get(next);
            if (problemArea1.endX == problemArea2.startX) {
                problemArea1.endX = problemArea2.endX;
                problemAreas.remove(next);
                i--;
            }
        }
        return problemAreas;
    }

    /**
     * 异常区域
     */
    public class ProblemArea {
        public float startX;
        public float endX;
    }

    private List<ProblemArea> getProblemAreaList() {
        return mProblemAreas;
    }

    public final void drawBackgroundRect(Canvas canvas, Rect chartRect, float scale) {
        if (getBackground() instanceof ColorDrawable) {
            Paint backgroundPaint = new Paint();
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setColor(((ColorDrawable) getBackground()).getColor());
            // Covers the unrevealed right part. For width 400 and scale 0.25, 300px are covered.
            // Scale 1 covers nothing.
            float left = chartRect.right + padding - chartRect.width() * (1 - scale);
            canvas.drawRect(left, chartRect.top, chartRect.right + padding, chartRect.bottom - chartOffset, backgroundPaint);
        }
    }

    /**
     * 设置需要填充异常的区域
     */
    public void setProblemIndexList(List<Integer> problemIndexList) {
        // Cached areas are cleared, so the next draw builds them from the new list.
        this.mProblemIndexList = problemIndexList;
        // The previous cache is dropped, so the next draw rebuilds the strips from the new list.
        this.mProblemAreas = new ArrayList<ProblemArea>();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Strip x positions depend on the view size, so the cache is cleared.
        this.mProblemAreas = new ArrayList<ProblemArea>();
    }

}
