/*
 * Draws coordinate tracks into a square image. RenderOptions carries the points, break indices,
 * stroke, colors, size and output path, and each call to its toObservable or toDrawable builds a
 * fresh renderer. A render splits the points at the breaks, computes their bounding box, fits the
 * box into the canvas with a margin while keeping its aspect ratio, and strokes each segment with
 * a vertical gradient. toDrawable draws on the caller's thread; toObservable draws on the io
 * scheduler, saves a PNG and emits the file's path on the main thread.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import io.reactivex.SubscriberObservableEmitter;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.analytics.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 绘制path的bitmap，数据点需要转换到0~512的坐标系中
 */
public class PathImageRenderer {
    /**
     * Pixel-space segments that layoutPoints builds and drawPaths then strokes; the list is
     * replaced on each layout.
     */
    private List<List<Point>> paths;
    private Paint paint;
    private RenderOptions options;

    public PathImageRenderer(RenderOptions options) {
        this.options = options;
        initPaint();
    }

    private Observable<String> renderObservable() {
        return SubscriberObservableEmitter.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // ARGB_4444 uses 16 bits per pixel. The bitmap is square, with each side equal to
                // the option's size, which defaults to 512.
                Bitmap bitmap = Bitmap.createBitmap(RenderOptions.getSize(options), RenderOptions.getSize(options),
                        Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);
                drawPaths(canvas, RenderOptions.getSize(options), RenderOptions.getSize(options),
                        RenderOptions.getPoints(options), RenderOptions.getBreaks(options));
                // Emits the absolute path of the saved file, or null when saving failed, and then
                // completes.
                emitter.onNext(saveBitmap(bitmap, RenderOptions.getFilePath(options)));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Drawable renderDrawable() {
        // Draws synchronously on the calling thread and wraps the bitmap without saving it.
        Bitmap bitmap = Bitmap.createBitmap(RenderOptions.getSize(options), RenderOptions.getSize(options),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        drawPaths(canvas, RenderOptions.getSize(options), RenderOptions.getSize(options),
                RenderOptions.getPoints(options), RenderOptions.getBreaks(options));
        return new BitmapDrawable(bitmap);
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        // STROKE draws outlines only, so both the paths and the start dot appear as lines
        // strokeWidth pixels wide.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(RenderOptions.getStrokeWidth(options));
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // The gradient runs from top to bottom over the full image height, and this shader, not
        // the white color set above, colors the stroke. The default options parse the same color
        // string for both ends, so by default the stroke is a single solid color.
        LinearGradient shader = new LinearGradient(0, 0, 0, RenderOptions.getSize(options),
                new int[]{RenderOptions.getStartColor(options), RenderOptions.getEndColor(options)}, null,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    private void drawPaths(Canvas canvas, int width, int height, List<double[]> points, List<Integer> breaks) {
        // layoutPoints replaces paths, so each draw uses the points passed to this call.
        layoutPoints(width, height, points, breaks);
        if (paths == null) {
            paths = new ArrayList<>();
        }
        for (List<Point> path : paths) {
            drawPath(path, canvas);
        }
    }

    private void drawPath(List<Point> points, Canvas canvas) {
        Path path = new Path();
        for (int i = 0; i < points.size(); ++i) {
            // The first point starts the path and also gets a small circle, so a segment whose
            // points all coincide still leaves a visible dot.
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
                canvas.drawCircle(points.get(i).x, points.get(i).y, 0.3f, paint);
            } else {
                // The control point equals the previous point, so each quadratic piece traces the
                // straight line from the previous point to the current one.
                path.quadTo(points.get(i - 1).x, points.get(i - 1).y, points.get(i).x, points.get(i).y);
            }
        }
        canvas.drawPath(path, paint);
    }

    /**
     * Each index listed in breakeNumbers drops the point at that index and starts a new segment. A
     * segment that grows past 5000 points is closed, and the next segment starts with that same
     * point so the two join. After the loop, the list's last point is appended to the final
     * segment once more. For example, five points p0..p4 with breaks [2] give [[p0, p1], [p3, p4,
     * p4]].
     */
    private static <T> List<List<T>> splitByBreaks(List<T> list, List<Integer> breakeNumbers) {
        // Null or empty input gives an empty list of segments.
        if (list == null || list.size() == 0) {
            return new ArrayList<>();
        }
        List<List<T>> result = new ArrayList<>();
        List<T> splitList = new ArrayList<>();
        result.add(splitList);
        for (int i = 0; i < list.size(); ++i) {
            splitList.add(list.get(i));
            if (breakeNumbers.contains(i)) {
                splitList.remove(splitList.size() - 1);
                splitList = new ArrayList<>();
                result.add(splitList);
            } else if (splitList.size() > 5000) {
                splitList = new ArrayList<>();
                result.add(splitList);
                splitList.add(list.get(i));
            }
        }
        splitList.add(list.get(list.size() - 1));
        return result;
    }

    /**
     * Returns {min value[1], min value[0], max value[1], max value[0]}, which the comments below
     * treat as left, bottom, right and top. Points with either coordinate exactly 0 are skipped.
     */
    private static double[] computeBounds(List<List<double[]>> points) {
        double[] bounds = new double[4];
        for (List<double[]> point : points) {
            // Seeds all four bounds from the middle point of the first segment that has more than
            // two points, so the min and max comparisons start from a real coordinate rather than
            // from 0.
            if (point.size() > 2 && bounds[1] == 0) {
                bounds[1] = point.get(point.size() / 2)[0];
                bounds[3] = point.get(point.size() / 2)[0];
                bounds[0] = point.get(point.size() / 2)[1];
                bounds[2] = point.get(point.size() / 2)[1];
            }
            for (double[] value : point) {
                if (value[0] == 0 || value[1] == 0) {
                    continue;
                }
                /*
                    计算坐标轴范围，东西方向的跨度即x轴，南北方向的跨度即y轴
                    0 - 2坐标对x轴
                    1 - 3坐标对y轴
                */
                if (bounds[0] > value[1]) { //锁定x轴的下限,即最西边
                    bounds[0] = value[1];
                }
                if (bounds[2] < value[1]) { //锁定x轴的上限,即最东边
                    bounds[2] = value[1];
                }
                if (bounds[1] > value[0]) { //锁定y轴的下限,即最南边
                    bounds[1] = value[0];
                }
                if (bounds[3] < value[0]) { //锁定y轴的上限,即最北边
                    bounds[3] = value[0];
                }
            }
        }
        return bounds;
    }

    private void layoutPoints(int width, int height, List<double[]> points, List<Integer> breaks) {
        List<List<double[]>> splitList = splitByBreaks(points, breaks);
        double[] bounds = computeBounds(splitList);
        List<List<Point>> results = new ArrayList<>();
        // The horizontal extent is the GeometryUtils distance between (bounds[1], bounds[2]) and
        // (bounds[1], bounds[0]), the bottom edge. gapY is the distance between (bounds[1],
        // bounds[2]) and (bounds[3], bounds[2]), the right edge.
        double gapX = GeometryUtils.getDistance(bounds[1], bounds[2], bounds[1], bounds[0]);
        double gapY = GeometryUtils.getDistance(bounds[1], bounds[2], bounds[3], bounds[2]);

        //计算缩放比例
        double scale = gapX / gapY;
        int newX;
        int newY;
        // The longer side of the track gets the canvas side minus 100 pixels, and the other side
        // keeps the aspect ratio. For example, a size of 512 and a scale of 0.5 give newY = 412
        // and newX = 206.
        if (scale < 1) {
            newY = height - 100;
            newX = (int) (newY * scale);
        } else {
            newX = width - 100;
            newY = (int) (newX / scale);
        }

        //x,y轴单位尺度
        double scaleX = Math.abs(bounds[2] - bounds[0]) / newX;
        double scaleY = Math.abs(bounds[3] - bounds[1]) / newY;
        //计算偏移量
        int offsetX = (int) (width / 2 - ((bounds[2] - bounds[0]) / scaleX) / 2);
        int offsetY = (int) (height / 2 - ((bounds[3] - bounds[1]) / scaleY) / 2);
        String print = "gapX=>" + gapX + "  gapY=>" + gapY + "  scale=>" + scale + " width=>" + width + " height=>"
                + height;
        for (List<double[]> single : splitList) {
            // Segments with fewer than two points add nothing to results, so isolated points are
            // not drawn.
            if (single.size() < 2) {
                for (double[] value : single) {
                    Point point = new Point((int) (offsetX + (value[1] - bounds[0]) / scaleX),
                            (int) (offsetY + (bounds[3] - value[0]) / scaleY));
                }
            } else {
                List<Point> newPoints = new ArrayList<>();
                results.add(newPoints);
                for (double[] value : single) {
                    // value[1] maps to x measured from the left bound. value[0] is subtracted from
                    // the top bound, so a larger value[0] is drawn higher in the image.
                    Point point = new Point((int) (offsetX + (value[1] - bounds[0]) / scaleX),
                            (int) (offsetY + (bounds[3] - value[0]) / scaleY));
                    newPoints.add(point);
                }

            }
        }
        this.paths = results;
    }

    /**
     * Writes a PNG, for which the quality argument is ignored because the format is lossless. It
     * returns the absolute path, or null if opening the stream or compressing threw, and closes
     * the streams quietly in finally.
     */
    private String saveBitmap(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            try {
                if (bufferedOutputStream != null) {
                    IoUtils.closeQuietly(bufferedOutputStream);
                }
                if (fileOutputStream != null) {
                    IoUtils.closeQuietly(fileOutputStream);
                }
            } catch (Exception e) {
            }
        }

        return file != null ? file.getAbsolutePath() : null;
    }

    public static class RenderOptions {
        private List<double[]> points;
        private List<Integer> breaks;
        private int strokeWidth;
        private int size;
        private int startColor;
        private int endColor;
        private String filePath;

        public RenderOptions(List<double[]> points, List<Integer> breaks) {
            this.points = points;
            this.breaks = breaks;
            strokeWidth = 15;
            startColor = Color.parseColor("#EC6F5B");
            endColor = Color.parseColor("#EC6F5B");
            // The default side length in pixels, used for both bitmap dimensions and the height of
            // the gradient.
            size = 512;
            // The output path is fixed when the options are built: a file named with a millisecond
            // timestamp in the temp cache directory. Repeated renders from one RenderOptions
            // therefore write to the same file.
            filePath = FileUtils.getTempPath() + System.currentTimeMillis() + ".png";
        }

        /**
         * These accessors are static and private, so the outer renderer can read the options but
         * other classes cannot.
         */
        private static int getStrokeWidth(RenderOptions options) {
            return options.strokeWidth;
        }

        private static int getSize(RenderOptions options) {
            return options.size;
        }

        private static int getStartColor(RenderOptions options) {
            return options.startColor;
        }

        private static int getEndColor(RenderOptions options) {
            return options.endColor;
        }

        private static List getPoints(RenderOptions options) {
            return options.points;
        }

        private static List getBreaks(RenderOptions options) {
            return options.breaks;
        }

        private static String getFilePath(RenderOptions options) {
            return options.filePath;
        }

        /**
         * Each call builds a new renderer, so no paths state is shared between renders.
         */
        public Observable<String> toObservable() {
            return new PathImageRenderer(this).renderObservable();
        }

        public Drawable toDrawable() {
            return new PathImageRenderer(this).renderDrawable();
        }

    }
}
