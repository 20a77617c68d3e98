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
}
