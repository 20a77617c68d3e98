// Stand-in for the AMap map SDK's camera change factory. Bounds are fitted with the Web Mercator
// scale of 256-pixel tiles, as a tiled map draws them.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Bounds fitting takes the smaller zoom of the two axes, e.g. a view 1024 px wide and a span of
 * 1/1024 of the world gives log2(1024·1024/256) = 12. Tilt and bearing are kept; AMap clamps the
 * zoom afterwards.
 */
public class CameraUpdateFactory {

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int w, int h) {
                return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int w, int h) {
                return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int w, int h) {
                return new CameraPosition(target, zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int w, int h) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int paddingLeft,
                                                   final int paddingRight, final int paddingTop,
                                                   final int paddingBottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int w, int h) {
                double north = Projection.mercatorY(bounds.northeast.latitude);
                double south = Projection.mercatorY(bounds.southwest.latitude);
                double east = Projection.mercatorX(bounds.northeast.longitude);
                double west = Projection.mercatorX(bounds.southwest.longitude);
                int width = Math.max(1, w - paddingLeft - paddingRight);
                int height = Math.max(1, h - paddingTop - paddingBottom);
                // world size in pixels at zoom z is 256 * 2^z; the span (0..1 units) must fit the box
                double spanX = Math.max(east - west, 1e-9);
                double spanY = Math.max(south - north, 1e-9);
                double zoom = Math.min(Math.log(width / (256d * spanX)), Math.log(height / (256d * spanY))) / Math.log(2);
                zoom = Math.max(Projection.MIN_ZOOM, Math.min(Projection.MAX_ZOOM, zoom));
                double scale = 256d * Math.pow(2, zoom);
                // the box's centre, moved by half the padding difference
                double cx = (west + east) / 2 - (paddingLeft - paddingRight) / 2d / scale;
                double cy = (north + south) / 2 - (paddingTop - paddingBottom) / 2d / scale;
                return new CameraPosition(new LatLng(Projection.latitude(cy), Projection.longitude(cx)), (float) zoom,
                        current.tilt, current.bearing);
            }
        };
    }
}
