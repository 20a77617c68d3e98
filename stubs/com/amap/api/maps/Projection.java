// Stand-in for the AMap map SDK's projection between the map and the view: Web Mercator with 256-pixel
// tiles around the camera's target at the view's centre (tilt and bearing are not drawn).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double mercatorX(double longitude) {
        return longitude / 360d + 0.5;
    }

    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return (x - 0.5) * 360d;
    }

    static double latitude(double y) {
        return 90d - 360d * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)) / Math.PI;
    }

    private double scale() {
        return 256d * Math.pow(2, camera.zoom);
    }

    public Point toScreenLocation(LatLng latLng) {
        double dx = (mercatorX(latLng.longitude) - mercatorX(camera.target.longitude)) * scale();
        double dy = (mercatorY(latLng.latitude) - mercatorY(camera.target.latitude)) * scale();
        return new Point((int) Math.round(width / 2d + dx), (int) Math.round(height / 2d + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = mercatorX(camera.target.longitude) + (point.x - width / 2d) / scale();
        double y = mercatorY(camera.target.latitude) + (point.y - height / 2d) / scale();
        return new LatLng(latitude(y), longitude(x));
    }

    /** Metres one pixel spans at the camera's target. */
    float metersPerPixel() {
        return (float) (2 * Math.PI * 6378137.0 * Math.cos(Math.toRadians(camera.target.latitude)) / scale());
    }
}
