// Stand-in for the AMap map SDK's circle: one circle kept by its map.
package com.amap.api.maps.model;

/**
 * Lacks the SDK's getId, contains and colour getters; each setter here only changes the stored
 * options.
 */
public class Circle {

    private final Marker.Overlays owner;
    private final CircleOptions options;

    public Circle(Marker.Overlays owner, CircleOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public void setCenter(LatLng center) {
        options.center = center;
    }

    public double getRadius() {
        return options.radius;
    }

    public void setRadius(double radius) {
        options.radius = radius;
    }

    public void setFillColor(int color) {
        options.fillColor = color;
    }

    public void setStrokeColor(int color) {
        options.strokeColor = color;
    }

    public void setVisible(boolean visible) {
        options.visible = visible;
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void remove() {
        owner.remove(this);
    }
}
