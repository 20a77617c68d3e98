/*
 * Draws a recorded track onto a Canvas. On each draw, fitToViewport splits rawPoints into sections
 * at pauseIndexes, scales their lat/lng bounds into the middle of the view and rebuilds routes as
 * screen points; draw then strokes each route and places start and end icons. Points are double
 * arrays with latitude at index 0 and longitude at index 1.
 */
package app.ui.dialog2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import co.evterix.app.R;
import co.evterix.app.bean.LatLngSuper;
import co.evterix.app.handler.MapUtils;

import app.util.GeometryUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用Canvas绘制轨迹
 */
public class RouteOverlayDrawer {
    public Context context;
    public Paint paint = new Paint();
    /**
     * Screen-space lines, replaced on every draw by fitToViewport, so values set from outside do
     * not survive a draw.
     */
    public List<List<Point>> routes;
    public boolean showMarkers = true;
    public Point startPoint;
    public Point endPoint;
    // 绘画的颜色
    public int color = Color.WHITE;

    // -------以下变量用户历史轨迹绘制优化--------
    public List<double[]> rawPoints;
    public List<Integer> pauseIndexes;

    public RouteOverlayDrawer(Context context) {
        this.context = context;
        Paint paint = this.paint;
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setColor(color);
        paint.setAntiAlias(true);
    }

    /**
     * A color argument of 0 (fully transparent) falls back to white; any other value also replaces
     * the color field for later draws.
     */
    public void draw(Canvas canvas, int width, int height, int color) {
        // 给个默认的颜色
        if (color != 0) {
            this.color = color;
        } else {
            this.color = Color.WHITE;
        }
        fitToViewport(width, height);
        paint.setColor(this.color);

        if (routes == null) {
            routes = new ArrayList<>();
        }
        for (List<Point> line : routes) {
            drawRoute(line, canvas);
        }

        // Bitmaps are decoded from resources on every draw and drawn 20 px up and left of each
        // point; a failure there is printed and skipped, leaving the lines already drawn.
        if (showMarkers && context != null) {
            try {
                if (startPoint != null) {
                    canvas.drawBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_go), startPoint.x - 20, startPoint.y - 20, paint);
                }
                if (endPoint != null) {
                    canvas.drawBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_end), endPoint.x - 20, endPoint.y - 20, paint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 绘制平滑轨迹
     */
    public final void drawRoute(List<Point> path, Canvas canvas) {
        // The first vertex starts the path and gets a 0.3 px dot; each later vertex is reached by
        // quadTo with the previous vertex as control point. An empty list draws nothing.
        Path p = new Path();

        for (int j = 0; j < path.size(); j++) {
            if (j == 0) {
                p.moveTo(path.get(j).x, path.get(j).y);
                canvas.drawCircle(path.get(j).x, path.get(j).y, 0.3f, paint);
            } else {
                p.quadTo(path.get(j - 1).x, path.get(j - 1).y, path.get(j).x, path.get(j).y);
            }
        }

        canvas.drawPath(p, paint);
    }

    /**
     * 将地图数据转换为Canvas数据
     */
    public final void fitToViewport(int width, int height) {

        List<List<double[]>> sections = MapUtils.getPauseSection(rawPoints, pauseIndexes);

        // 中心点坐标
        double[] center = MapUtils.getCenterPoint(sections);
        List<List<Point>> routes = new ArrayList<>();

        // 经向长度和维向长度
        double gapX = GeometryUtils.getDistance(new LatLngSuper(center[1], center[2]), new LatLngSuper(center[1], center[0]));
        double gapY = GeometryUtils.getDistance(new LatLngSuper(center[1], center[2]), new LatLngSuper(center[3], center[2]));
        // gapX and gapY are the ground distances across the bounds in longitude and latitude, so
        // scale is the width-to-height ratio of the track.
        double scale = gapX / gapY;

        // 可分配的显示区域
        int viewWidth;
        int viewHeight;
        // The longer side gets half the view: for width 1000, height 800 and scale 2, viewWidth is
        // 500 and viewHeight 250.
        if (scale < 1) {
            viewHeight = height / 2;
            viewWidth = (int) (viewHeight * scale);
        } else {
            viewWidth = width / 2;
            viewHeight = (int) (viewWidth / scale);
        }

        // 每个像素点对应的经纬度
        double pixelLngUnit = Math.abs(center[2] - center[0]) / viewWidth;
        double pixelLatUnit = Math.abs(center[3] - center[1]) / viewHeight;

        // 区域的起始点
        int startX = (int) (width / 2 - (center[2] - center[0]) / pixelLngUnit / 2);
        // Offsets center the box: a longitude span of 0.02 over 500 px gives 0.00004 degrees per
        // pixel, so startX = 1000/2 - 500/2 = 250.
        int startY = (int) (height / 2 - (center[3] - center[1]) / pixelLatUnit / 2);

        // 经纬度数组转为Point数组
        String debug = "gapX=>" + gapX + "  gapY=>" + gapY + "  scale=>" + scale + " width=>" + width + " height=>" + height;
        startPoint = null;
        endPoint = null;
        for (List<double[]> section : sections) {
            // A section with fewer than two points cannot form a line, so it adds no route and
            // only moves the start and end markers.
            if (section.size() < 2) {
                for (double[] point : section) {
                    Point newPoint = new Point((int) (startX + (point[1] - center[0]) / pixelLngUnit), (int) (startY + (center[3] - point[0]) / pixelLatUnit));
                    // Start and end are cleared on each call, so the start is the first point
                    // of the current data.
                    if (startPoint == null) {
                        startPoint = newPoint;
                    }
                    endPoint = newPoint;
                }
                continue;
            }

            List<Point> line = new ArrayList<>();
            routes.add(line);

            for (double[] point : section) {
                Point newPoint = new Point((int) (startX + (point[1] - center[0]) / pixelLngUnit), (int) (startY + (center[3] - point[0]) / pixelLatUnit));
                line.add(newPoint);
                if (startPoint == null) {
                    startPoint = newPoint;
                }
                endPoint = newPoint;
            }
        }
        this.routes = routes;
    }
}
