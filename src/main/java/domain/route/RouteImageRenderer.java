/*
 * Turns a list of two-value points into a route picture. splitIntoChunks breaks the list into runs
 * of up to 5001 entries, and computeBounds finds the extent of both values. layoutPoints scales
 * that extent to fit the canvas with a margin, centres it and stores the pixel runs in
 * pixelSegments, which drawSegment then strokes. pixelSegments is state shared between
 * layoutPoints, which overwrites it, and drawRoute, which reads it, so layoutPoints has to run
 * first, as drawRoute does.
 */
package domain.route;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;

import app.analytics.IoUtils;
import app.util.FileUtils;
import app.util.GeoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws a route of latitude/longitude pairs onto a 512x512 bitmap and saves it as a PNG;
 * pixelSegments holds the pixel coordinates computed by layoutPoints.
 */
public class RouteImageRenderer {
    /**
     * Each entry is a two-element array; layoutPoints and computeBounds read element 1 as
     * horizontal and element 0 as vertical.
     */
    public List<double[]> points;//路线的经纬度
    public Paint paint = new Paint();
    public List<List<Point>> pixelSegments;//分割后的路线对应的图片上坐标

    public RouteImageRenderer(List<double[]> points) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(15);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        int startColor = Color.parseColor("#EC6F5B");
        int endColor = Color.parseColor("#FE3562");
        // The gradient runs vertically from y 0 to y 512, matching the bitmap height render uses,
        // and CLAMP holds the end colours past that; once a shader is set, it supplies the stroke
        // colour in place of the white set above.
        Shader mShader = new LinearGradient(0, 0, 0, 512, new int[]{
                startColor, endColor}, null, Shader.TileMode.CLAMP);
        paint.setShader(mShader);
        this.points = points;
    }

    /**
     * 按数量把点分割成不同的list，每段超过5000个点时开始新的一段，新段以上一段的最后一个点开头
     */
    public static <T> List<List<T>> splitIntoChunks(List<T> linear) {
        // A null or empty input yields an empty list.
        if (linear == null || linear.isEmpty()) {
            return new ArrayList<>();
        }
        List<List<T>> chunks = new ArrayList<>();
        chunks.add(new ArrayList<T>());
        int bucketCount = 0;
        for (int i = 0; i < linear.size(); i++) {
            List<T> bucket = chunks.get(bucketCount);
            bucket.add(linear.get(i));
            // A bucket closes once it passes 5000 entries, and the same point opens the next
            // bucket, so neighbouring runs share an endpoint and the drawn route has no gap.
            // Example: 5003 points give a first bucket of indices 0 to 5000 and a second starting
            // again at index 5000.
            if (bucket.size() > 5000) {
                bucket = new ArrayList<T>();
                ++bucketCount;
                chunks.add(bucket);
                bucket.add(linear.get(i));
            }
        }
        // The last point is appended once more to the final bucket, so a one-point input becomes a
        // two-entry chunk, which layoutPoints keeps as a drawable run.
        chunks.get(bucketCount).add(linear.get(linear.size() - 1));
        return chunks;
    }

    /**
     * layoutPoints runs on every call and replaces pixelSegments, so drawing always reflects the
     * current points.
     */
    public final void drawRoute(Canvas canvas, int width, int height) {
        layoutPoints(width, height);
        if (pixelSegments == null) {
            pixelSegments = new ArrayList<>();
        }
        for (List<Point> segmentPoints : pixelSegments) {
            drawSegment(segmentPoints, canvas);
        }
    }

    public final void drawSegment(List<Point> segmentPoints, Canvas canvas) {
        Path path = new Path();
        for (int i = 0; i < segmentPoints.size(); i++) {
            if (i == 0) {
                path.moveTo(segmentPoints.get(i).x, segmentPoints.get(i).y);
                canvas.drawCircle(segmentPoints.get(i).x, segmentPoints.get(i).y, 0.3f, paint);
            } else {
                // The control point is the previous point, which is also where the curve starts,
                // so each quadratic piece lies on the straight line between the two points.
                path.quadTo(segmentPoints.get(i - 1).x, segmentPoints.get(i - 1).y, segmentPoints.get(i).x, segmentPoints.get(i).y);
            }
        }
        canvas.drawPath(path, paint);
    }

    public String render() {
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        drawRoute(canvas, 512, 512);
        return saveBitmap(bitmap);
    }

    /**
     * 给每一个点定位，分配每一个点对应在画布上的位置
     */
    public final void layoutPoints(int canvasWidth, int canvasHeight) {
        List<List<double[]>> chunks = splitIntoChunks(points);
        int canvasRealWidth = 0;
        int canvasRealHeight = 0;
        double[] bounds = computeBounds(chunks);

        List<List<Point>> list = new ArrayList<>();
        // bounds holds, in order, the minimum of element 1, the minimum of element 0, the maximum
        // of element 1 and the maximum of element 0. gapX measures the element-1 span at fixed
        // element 0, and gapY measures the element-0 span at fixed element 1.
        double gapX = GeoUtils.getDistance(bounds[1], bounds[2], bounds[1], bounds[0]);
        double gapY = GeoUtils.getDistance(bounds[1], bounds[2], bounds[3], bounds[2]);

        double scale = gapX / gapY;
        // The longer side gets the full size less a 10-pixel margin, and the other side follows
        // the ratio. Example on 512x512 with gapX 200 and gapY 400: scale 0.5, height 502, width
        // 251.
        if (scale < 1) {
            canvasRealHeight = canvasHeight - 10;
            canvasRealWidth = (int) (canvasRealHeight * scale);
        } else {
            canvasRealWidth = canvasWidth - 10;
            canvasRealHeight = (int) (canvasRealWidth / scale);
        }

        double canvasPerLatitudeRealGap = Math.abs(bounds[2] - bounds[0]) / canvasRealWidth;
        double canvasPerLongitudeRealGap = Math.abs(bounds[3] - bounds[1]) / canvasRealHeight;

        // These offsets centre the scaled extent. In the example, 256 minus 125.5 truncates to
        // initX 130, and 256 minus 251 gives initY 5.
        int initX = (int) ((canvasWidth / 2) - ((bounds[2] - bounds[0]) / canvasPerLatitudeRealGap / 2));
        int initY = (int) ((canvasHeight / 2) - ((bounds[3] - bounds[1]) / canvasPerLongitudeRealGap / 2));
        String info = "gapX=>" + gapX + "  gapY=>" + gapY + "  scale=>" + scale + " width=>" + canvasWidth + " height=>" + canvasHeight;
        for (List<double[]> chunk : chunks) {
            // Chunks with fewer than two entries add no run to the result.
            if (chunk.size() < 2) {
                for (double[] location : chunk) {
                    new Point((int) (initX + (location[1] - bounds[0]) / canvasPerLatitudeRealGap), (int) (initY + (bounds[3] - location[0]) / canvasPerLongitudeRealGap));
                }
            } else {
                List<Point> tmpPonits = new ArrayList<>();
                list.add(tmpPonits);
                for (double[] location : chunk) {
                    // y is measured down from the largest element-0 value, so larger element-0
                    // values sit higher in the picture.
                    tmpPonits.add(new Point((int) (initX + (location[1] - bounds[0]) / canvasPerLatitudeRealGap), (int) (initY + (bounds[3] - location[0]) / canvasPerLongitudeRealGap)));
                }
            }
        }
        pixelSegments = list;
    }

    /**
     * 查找路线的最大经纬度和最小经纬度
     */
    public static double[] computeBounds(List<List<double[]>> chunks) {
        double[] bounds = new double[4];
        for (List<double[]> chunk : chunks) {
            // The middle entry of the first chunk longer than two seeds all four bounds, so minima
            // and maxima start inside the data rather than at 0. The bounds[1] == 0 test stops
            // later chunks from reseeding, and the loop below skips entries that have a zero in
            // either element.
            if (chunk.size() > 2 && bounds[1] == 0) {
                bounds[1] = chunk.get(chunk.size() / 2)[0];
                bounds[3] = chunk.get(chunk.size() / 2)[0];

                bounds[0] = chunk.get(chunk.size() / 2)[1];
                bounds[2] = chunk.get(chunk.size() / 2)[1];
            }
            for (double[] location : chunk) {
                if (location[0] != 0 && location[1] != 0) {
                    if (bounds[0] > location[1]) {
                        bounds[0] = location[1];
                    }
                    if (bounds[2] < location[1]) {
                        bounds[2] = location[1];
                    }
                    if (bounds[1] > location[0]) {
                        bounds[1] = location[0];
                    }
                    if (bounds[3] < location[0]) {
                        bounds[3] = location[0];
                    }
                }
            }
        }
        return bounds;
    }

    /**
     * 保存图片到本地
     */
    public final String saveBitmap(Bitmap bitmaps) {
        // The name is the current time in milliseconds, so each call writes a new file in the temp
        // directory.
        File file = new File(FileUtils.getTempPath(), System.currentTimeMillis() + ".png");
        BufferedOutputStream buStream = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            buStream = new BufferedOutputStream(fos);
            bitmaps.compress(Bitmap.CompressFormat.PNG, 100, buStream);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while opening or writing nulls the file, so the caller gets null instead
            // of a path.
            file = null;
        } finally {
            try {
                if (buStream != null) {
                    IoUtils.close(buStream);
                }
                if (fos != null) {
                    IoUtils.close(fos);
                }
            } catch (Exception ex) {
            }
        }
        return file == null ? null : file.getAbsolutePath();
    }
}
