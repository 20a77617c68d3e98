// Stand-in for the AMap map SDK's line: one line kept by its map, with its options.
package com.amap.api.maps.model;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unlike the SDK's Polyline, this one has no setWidth, setColor or their getters; width and colour
 * change only by replacing the options through setOptions.
 */
public class Polyline {

    private static final AtomicInteger ids = new AtomicInteger();

    private final String id = "Polyline" + ids.incrementAndGet();
    private final Marker.Overlays owner;
    private PolylineOptions options;

    public Polyline(Marker.Overlays owner, PolylineOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void setOptions(PolylineOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void setPoints(List<LatLng> points) {
        options.setPoints(points);
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void remove() {
        owner.remove(this);
    }
}
