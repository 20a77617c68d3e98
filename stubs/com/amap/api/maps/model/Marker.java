// Stand-in for the AMap map SDK's marker: one marker kept by its map, with the state the code sets
// and reads back.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

import java.util.concurrent.atomic.AtomicInteger;

public class Marker {

    private static final AtomicInteger ids = new AtomicInteger();

    private final String id = "Marker" + ids.incrementAndGet();
    private final Overlays owner;
    private final MarkerOptions options;
    private Animation animation;
    private boolean infoWindowShown;
    private Object object;

    /** The map's list of overlays that a marker leaves on remove(). */
    public interface Overlays {
        void remove(Object overlay);
    }

    /** A marker on no map. */
    public Marker(MarkerOptions options) {
        this(null, options);
    }

    public Marker(Overlays owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public void setVisible(boolean visible) {
        options.visible = visible;
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void setDraggable(boolean draggable) {
        options.draggable = draggable;
    }

    public boolean isDraggable() {
        return options.draggable;
    }

    public float getZIndex() {
        return options.zIndex;
    }

    public float getAnchorU() {
        return options.anchorU;
    }

    public float getAnchorV() {
        return options.anchorV;
    }

    public String getTitle() {
        return options.title;
    }

    public void setTitle(String title) {
        options.title = title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * Unlike the SDK, which plays the animation over its duration, this stub calls finish at once,
     * so the listener hears start and then end before this returns; with no animation set it
     * returns false.
     */
    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        animation.finish();
        return true;
    }

    /**
     * Only records the flag that isInfoWindowShown reads back; the SDK's marker also opens the
     * info window on the map.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        if (owner != null) owner.remove(this);
    }
}
