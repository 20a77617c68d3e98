package app.util;

import java.util.List;

/**
 * Positions on a drawn track: the track's points stand for a course of trackLength metres that is
 * run lap after lap, so a distance run maps to the point at the same share of the drawn line.
 */
public class PointOfMeterUtils {

    /** The length of the line through the points, in the points' own units. */
    public static float computeLineLength(List<double[]> points) {
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += distance(points.get(i - 1), points.get(i));
        }
        return (float) length;
    }

    /** The point reached after the metres, laps of trackLength folded back onto the track. */
    public static double[] getPointOfMeter(int meter, int trackLength, List<double[]> points, float lineLength) {
        if (points == null || points.isEmpty()) {
            return new double[]{0, 0};
        }
        if (trackLength <= 0 || lineLength <= 0 || points.size() == 1) {
            return points.get(0).clone();
        }
        double target = (double) (meter % trackLength) / trackLength * lineLength;
        for (int i = 1; i < points.size(); i++) {
            double[] from = points.get(i - 1);
            double[] to = points.get(i);
            double segment = distance(from, to);
            if (segment >= target && segment > 0) {
                double t = target / segment;
                return new double[]{from[0] + (to[0] - from[0]) * t, from[1] + (to[1] - from[1]) * t};
            }
            target -= segment;
        }
        return points.get(points.size() - 1).clone();
    }

    public static double distance(double[] a, double[] b) {
        double dx = b[0] - a[0];
        double dy = b[1] - a[1];
        return Math.sqrt(dx * dx + dy * dy);
    }
}
