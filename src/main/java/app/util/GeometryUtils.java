package app.util;

import co.evterix.app.bean.LatLngSuper;

/**
 * GeoUtils, plus distances between two LatLngSuper points.
 */
public class GeometryUtils extends GeoUtils {

    public static double getDistance(LatLngSuper from, LatLngSuper to) {
        return getDistance(from.latitude, from.longitude, to.latitude, to.longitude);
    }
}
