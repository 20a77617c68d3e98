/*
 * Draws a recorded run as a stroked path colored by a vertical gradient. updateRoute is the entry
 * point: it sizes the drawing from the given width, scales and trims the track points through
 * scalePoints, builds gradient colors from track geometry (getSpeedColors) or step data
 * (getStepColors), and invalidates so onDraw traces the stored points. Both color methods cut
 * their samples into chunks, give each chunk a pace value and map it through interpolateColor from
 * red via yellow to green. The paint and path are created in the constructor and shared by
 * updateRoute and onDraw.
 */
package co.evterix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import co.evterix.app.bean.StepNode;
import co.evterix.app.domain.RunRecord;

import app.provider.ProviderManager;
import app.util.GeometryUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TrackRouteView extends View {

    public TrackRouteView(Context context) {
        this(context, null);
    }

    /**
     * Converted from 8dp to pixels once, when the class is initialized.
     */
    public static final int STROKE_WIDTH = ScreenUtils.dp2px(8.0F);
    public List<double[]> points = new ArrayList<>();
    public int strokeWidth;
    public Path path;
    public Paint paint;
    public int padding;
    /**
     * RGB endpoints for interpolateColor: the slowest chunk lands on colorLow, the average pace on
     * colorMid and the fastest chunk on colorHigh.
     */
    public int[] colorLow = new int[]{255, 0, 0};
    public int[] colorMid = new int[]{255, 255, 0};
    public int[] colorHigh = new int[]{0, 255, 0};

    public LinearGradient gradient;

    /**
     * Set to 82% of the width passed to updateRoute and used as the factor that every point
     * coordinate is multiplied by.
     */
    public int routeHeight;

    public void updateRoute(RunRecord record, List<double[]> routePoint, int oldW, int w) {
        // 根据宽度缩放图形长度
        routeHeight = (int) (w * 0.82);
        // If points lie in 0..1, the route spans 0.09w to 0.91w, leaving equal margins; for
        // example w=1000 gives 820 px of route and 90 px on each side.
        padding = (int) (w * 0.09);
        points = scalePoints(record, oldW, routePoint, this.routeHeight);
        // Run type 1 is colored by track-point spacing; every other type uses the step data stored
        // on the record.
        int[] colors = record.getRunType() == 1 ? getSpeedColors(record) : getStepColors(record);
        // Null positions spread the colors evenly over a fixed span of 0 to 1536 px down the
        // canvas, whatever the view size; CLAMP repeats the end colors beyond it.
        gradient = new LinearGradient(0, 0, 0, 1536, colors, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        // Requests a redraw so onDraw picks up the new points and shader.
        invalidate();
    }

    /**
     * Splits the track into chunks of max(10, n/10) points and rates each chunk by its length
     * divided by its gaps, i.e. the mean spacing between samples. For example 250 points give
     * chunks of 25 and ten colors; 40 points give chunks of 10 and four colors. Every chunk, the
     * trailing one included, adds exactly one speed, so speeds lines up with berthPoints. The
     * overall mean spacing becomes the yellow midpoint.
     */
    public int[] getSpeedColors(RunRecord record) {
        List<List<double[]>> berthPoints = new ArrayList<>();
        List<Float> speeds = new ArrayList<>();
        List<double[]> pointList = new ArrayList<>();
        berthPoints.add(pointList);
        List<double[]> runPoints = ProviderManager.recordProvider().getTrackPoints(record);
        float distance = 0;
        float maxSpeed = 0;
        // Starts high so the first chunk speed always becomes the minimum.
        float minSpeed = Integer.MAX_VALUE;
        float speed;
        int berth = runPoints.size() / 10;
        if (berth < 10) {
            berth = 10;
        }
        for (int i = 0; i < runPoints.size(); i++) {
            // A chunk closes once it is full; point i then opens the next chunk, so the step
            // between two adjacent chunks is not part of either chunk's length.
            if (pointList.size() >= berth) {
                float thisDistance = totalLength(pointList);
                distance += thisDistance;
                speed = thisDistance / (pointList.size() - 1);
                speeds.add(speed);
                if (speed > maxSpeed) {
                    maxSpeed = speed;
                }
                if (speed < minSpeed) {
                    minSpeed = speed;
                }
                pointList = new ArrayList<>();
                berthPoints.add(pointList);
            }
            pointList.add(runPoints.get(i));
        }
        // The trailing chunk needs two points for a spacing; a lone point, or an empty track, gets
        // a speed of 1 instead, which still keeps speeds the same length as berthPoints.
        if (pointList.size() >= 2) {
            float thisDistance = totalLength(pointList);
            distance += thisDistance;
            speed = thisDistance / (pointList.size() - 1);
            speeds.add(speed);
            if (speed > maxSpeed) {
                maxSpeed = speed;
            }
            if (speed < minSpeed) {
                minSpeed = speed;
            }
        } else {
            distance += 1;
            speeds.add(1f);
            if (1 > maxSpeed) {
                maxSpeed = 1;
            }
            if (1 < minSpeed) {
                minSpeed = 1;
            }
        }
        float avgSpeed;
        // With fewer than two points the midpoint is 0; an empty track ends with min=max=1 and a
        // single chunk.
        if (runPoints.size() > 1 && distance > 0) {
            avgSpeed = distance / (runPoints.size() - 1);
        } else {
            avgSpeed = 0;
        }
        int[] colors = new int[berthPoints.size()];
        for (int i = 0; i < berthPoints.size(); i++) {
            colors[i] = interpolateColor(minSpeed, avgSpeed, maxSpeed, speeds.get(i));
        }
        // LinearGradient needs at least two colors, so a single chunk becomes a solid green pair.
        if (colors.length < 2) {
            int color = Color.parseColor("#00FF00");
            colors = new int[]{color, color};
        }
        return colors;
    }

    @Override
    public void onDraw(Canvas canvas) {
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            double[] latLng = points.get(i);
            if (i == 0) {
                // Every coordinate is shifted by padding on both axes; the first point also gets a
                // dot of radius 5 px in the same paint.
                path.moveTo((float) latLng[0] + padding, (float) latLng[1] + padding);
                canvas.drawCircle((float) latLng[0] + padding, (float) latLng[1] + padding, 5, paint);
            } else {
                double[] latLngPre = points.get(i - 1);
                // The control point equals the previous point, so each quadTo segment runs along
                // the straight line between consecutive points.
                path.quadTo((float) latLngPre[0] + padding, (float) latLngPre[1] + padding, (float) latLng[0] + padding, (float) latLng[1] + padding);
            }
        }
        // The path object is reused and reset at the start of each draw, so only the current
        // points are stored.
        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public TrackRouteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so paint and path exist before updateRoute or onDraw touch
     * them.
     */
    public TrackRouteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        strokeWidth = STROKE_WIDTH;
        path = new Path();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // White is only a fallback; updateRoute installs a gradient shader that takes over the
        // color.
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    /**
     * Blends each channel linearly: below midPoint the fraction (current-min)/(mid-min) moves from
     * colorLow to colorMid, above it (current-mid)/(max-mid) moves from colorMid to colorHigh. For
     * example with min=2, mid=4, max=8, a current of 3 gives 0.5 and rgb(255,127,0), and a current
     * of 6 gives 0.5 and rgb(127,255,0). A value exactly at midPoint returns colorMid, since the
     * added difference is zero.
     */
    public int interpolateColor(final double minPoint, final double midPoint, final double maxPoint, final double currentPoint) {
        final double red;
        final double green;
        final double blue;
        if (currentPoint < midPoint) {
            red = colorLow[0] + (currentPoint - minPoint) / (midPoint - minPoint) * (colorMid[0] - colorLow[0]);
            green = colorLow[1] + (currentPoint - minPoint) / (midPoint - minPoint) * (colorMid[1] - colorLow[1]);
            blue = colorLow[2] + (currentPoint - minPoint) / (midPoint - minPoint) * (colorMid[2] - colorLow[2]);
        } else if (currentPoint > midPoint) {
            red = colorMid[0] + (currentPoint - midPoint) / (maxPoint - midPoint) * (colorHigh[0] - colorMid[0]);
            green = colorMid[1] + (currentPoint - midPoint) / (maxPoint - midPoint) * (colorHigh[1] - colorMid[1]);
            blue = colorMid[2] + (currentPoint - midPoint) / (maxPoint - midPoint) * (colorHigh[2] - colorMid[2]);
        } else {
            red = colorMid[0] + (currentPoint - midPoint);
            green = colorMid[1] + (currentPoint - midPoint);
            blue = colorMid[2] + (currentPoint - midPoint);
        }
        // The int casts truncate each channel toward zero; alpha is always fully opaque.
        return Color.argb(255, (int) red, (int) green, (int) blue);
    }

    /**
     * Multiplies each point's x and y by h. When record.meter is above originW every point is
     * kept; otherwise only points whose cumulative length is at most totalLength*meter/originW, so
     * meter 300 with originW 1000 keeps the first 30% of the path.
     */
    public List<double[]> scalePoints(RunRecord record, int originW, List<double[]> originPoints, int h) {
        List<double[]> scalePoints = new ArrayList();
        if (record.meter > originW) {
            // 距离超过originW时保留全部轨迹点
            for (int i = 0; i < originPoints.size(); i++) {
                double[] latLng = originPoints.get(i);
                double[] pLatLng = new double[]{latLng[0] * h, latLng[1] * h};
                scalePoints.add(pLatLng);
            }
        } else {
            // 按 meter/originW 的比例保留从起点开始的轨迹
            float totlaL = GeometryUtils.getTotalLength(originPoints);
            float startL = totlaL * record.meter / originW;
            for (int i = 0; i < originPoints.size(); i++) {
                // Cumulative length is measured on the unscaled input, so the cut-off is decided
                // before the scaling by h.
                float l = GeometryUtils.getLengthAt(i, originPoints);
                if (l <= startL) {
                    double[] latLng = originPoints.get(i);
                    double[] pLatLng = new double[]{latLng[0] * h, latLng[1] * h};
                    scalePoints.add(pLatLng);
                }
            }
        }
        return scalePoints;
    }

    /**
     * Sums the distances between consecutive points; a list of zero or one point gives 0.
     */
    public final float totalLength(List<double[]> points) {
        float total = 0;
        for (int i = 0; i < points.size() - 1; i++) {
            double x = points.get(i)[0];
            double y = points.get(i)[1];
            double x2 = points.get(i + 1)[0];
            double y2 = points.get(i + 1)[1];
            total += GeometryUtils.getDistance(x, y, x2, y2);
        }
        return total;
    }

    /**
     * Same chunking and coloring as getSpeedColors, but over StepNode entries parsed from
     * record.stepcontent, with each chunk's distance taken from sumDistance.
     */
    public int[] getStepColors(RunRecord record) {
        List<List<StepNode>> berthPoints = new ArrayList<>();
        List<Float> speeds = new ArrayList<>();
        List<StepNode> pointList = new ArrayList<>();
        berthPoints.add(pointList);
        List<StepNode> runPoints = StepNode.fromJson(record.stepcontent);
        float distance = 0;
        float maxSpeed = 0;
        float minSpeed = Integer.MAX_VALUE;
        float speed;
        int berth = runPoints.size() / 10;
        if (berth < 10) {
            berth = 10;
        }
        for (int i = 0; i < runPoints.size(); i++) {
            if (pointList.size() >= berth) {
                float thisDistance = sumDistance(pointList);
                distance += thisDistance;
                // For a chunk of 10 nodes whose distance5 values sum to 45, the speed is 45/9 = 5.
                speed = thisDistance / (pointList.size() - 1);
                speeds.add(speed);
                if (speed > maxSpeed) {
                    maxSpeed = speed;
                }
                if (speed < minSpeed) {
                    minSpeed = speed;
                }
                pointList = new ArrayList<>();
                berthPoints.add(pointList);
            }
            pointList.add(runPoints.get(i));
        }
        if (pointList.size() >= 2) {
            float thisDistance = sumDistance(pointList);
            distance += thisDistance;
            speed = thisDistance / (pointList.size() - 1);
            speeds.add(speed);
            if (speed > maxSpeed) {
                maxSpeed = speed;
            }
            if (speed < minSpeed) {
                minSpeed = speed;
            }
        } else {
            distance += 1;
            speeds.add(1f);
            if (1 > maxSpeed) {
                maxSpeed = 1;
            }
            if (1 < minSpeed) {
                minSpeed = 1;
            }
        }
        float avgSpeed;
        if (runPoints.size() > 1 && distance > 0) {
            avgSpeed = distance / (runPoints.size() - 1);
        } else {
            avgSpeed = 0;
        }
        int[] colors = new int[berthPoints.size()];
        for (int i = 0; i < berthPoints.size(); i++) {
            colors[i] = interpolateColor(minSpeed, avgSpeed, maxSpeed, speeds.get(i));
        }
        if (colors.length < 2) {
            int color = Color.parseColor("#00FF00");
            colors = new int[]{color, color};
        }
        return colors;
    }

    /**
     * Adds distance5 of every node; an empty list gives 0.
     */
    public final float sumDistance(List<StepNode> nodes) {
        float total = 0;
        for (StepNode node : nodes) {
            total += node.distance5;
        }
        return total;
    }
}
