package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Great-circle distances between coordinates and kilometre texts for distances in metres.
 */
public class GeoUtils {

    public static final double EARTH_RADIUS = 6378137.0;

    /** Metres between two points given as latitude, longitude pairs in degrees. */
    public static float getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return (float) (s * EARTH_RADIUS);
    }

    /** Whole metres between two points given as longitude, latitude pairs. */
    public static long getDistanceRounded(double lng1, double lat1, double lng2, double lat2) {
        return Math.round(getDistance(lat1, lng1, lat2, lng2));
    }

    /** Metres as kilometres with two decimals, rounded down, e.g. 1234 gives "1.23". */
    public static String formatKilometers(double meters) {
        return BigDecimal.valueOf(meters).movePointLeft(3).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    public static String formatKilometers(long meters) {
        return formatKilometers((double) meters);
    }

    public static String formatKilometers(int meters) {
        return formatKilometers((double) meters);
    }

    /** Metres as kilometres with one decimal, e.g. 1250 gives "1.3". */
    public static String formatKilometersOneDecimal(double meters) {
        return BigDecimal.valueOf(meters).movePointLeft(3).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatKilometersOneDecimal(int meters) {
        return formatKilometersOneDecimal((double) meters);
    }
}
