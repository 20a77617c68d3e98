// Stand-in for the AMap search SDK's point (latitude, longitude in degrees).
package com.amap.api.services.core;

/**
 * Has no equals or hashCode, so two points with the same coordinates compare by identity, unlike
 * the SDK's LatLonPoint.
 */
public class LatLonPoint {

    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
