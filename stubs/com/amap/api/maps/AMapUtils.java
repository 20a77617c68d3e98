// Stand-in for the AMap map SDK's distance helper: great-circle distance in metres.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Haversine on a sphere of radius 6378137 m; a null end gives 0.
 */
public class AMapUtils {

    private static final double EARTH_RADIUS = 6378137.0;

    public static float calculateLineDistance(LatLng start, LatLng end) {
        if (start == null || end == null) {
            return 0f;
        }
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1d, Math.sqrt(a))));
    }
}
