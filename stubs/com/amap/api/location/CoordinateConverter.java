// Stand-in for the AMap location SDK's coordinate helper: tells whether a point lies in the area the
// map's data covers (the rough bounding box of mainland China).
package com.amap.api.location;

public class CoordinateConverter {

    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        return latitude >= 3.86 && latitude <= 53.55 && longitude >= 73.66 && longitude <= 135.05;
    }
}
