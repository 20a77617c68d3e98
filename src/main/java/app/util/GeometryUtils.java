package app.util;

import co.evterix.app.bean.LatLngSuper;

/**
 * GeoUtils, plus distances between two LatLngSuper points.
 */
public class GeometryUtils extends GeoUtils {

    // declared here as well, so Kotlin callers find them on this class

    public static String formatKilometers(double meters) {
        return GeoUtils.formatKilometers(meters);
    }

    public static String formatKilometers(long meters) {
        return GeoUtils.formatKilometers(meters);
    }

    public static String formatKilometers(int meters) {
        return GeoUtils.formatKilometers(meters);
    }

    public static String formatKilometersOneDecimal(double meters) {
        return GeoUtils.formatKilometersOneDecimal(meters);
    }

    public static String formatKilometersOneDecimal(int meters) {
        return GeoUtils.formatKilometersOneDecimal(meters);
    }

    public static double getDistance(LatLngSuper from, LatLngSuper to) {
        return getDistance(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    /**
     * Length of a polyline of planar points {x, y} (screen or scaled coordinates, not degrees):
     * the sum of the straight segments. Fewer than two points give 0.
     */
    public static float getTotalLength(java.util.List<double[]> points) {
        return points == null ? 0f : getLengthAt(points.size() - 1, points);
    }

    /**
     * Length of the same polyline from its first point up to the point at index (0 for the
     * first point; an index past the end counts the whole line).
     */
    public static float getLengthAt(int index, java.util.List<double[]> points) {
        if (points == null || points.size() < 2 || index <= 0) {
            return 0f;
        }
        int last = Math.min(index, points.size() - 1);
        double length = 0;
        for (int i = 1; i <= last; i++) {
            double[] a = points.get(i - 1);
            double[] b = points.get(i);
            length += Math.hypot(b[0] - a[0], b[1] - a[1]);
        }
        return (float) length;
    }
}
