// Part of the AMap map SDK stand-in (not an SDK class): what MapView and TextureMapView share. It
// draws the map's polylines, circles and visible markers plainly over a blank background, tells the
// map of its first layout (map loaded), and turns touches into the map's click, marker-click and
// gesture callbacks; a drag moves the camera.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

/**
 * No touch zooms the map here, unlike the SDK's view: double taps and flings only reach the
 * gesture listener and pinches are not read, while a one-finger drag pans the camera by the scroll
 * distance.
 */
final class MapCanvas {

    private final AMap map;
    private final GestureDetector detector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    MapCanvas(View view) {
        map = new AMap(view);
        MapsInitializer.initialize(view.getContext());
        detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (map.gestureListener != null) {
                    map.gestureListener.onDown(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (map.gestureListener != null) {
                    map.gestureListener.onSingleTap(e.getX(), e.getY());
                }
                Marker hit = markerAt(e.getX(), e.getY());
                if (hit != null && map.onMarkerClickListener != null && map.onMarkerClickListener.onMarkerClick(hit)) {
                    return true;
                }
                if (map.onMapClickListener != null) {
                    map.onMapClickListener.onMapClick(map.getProjection().fromScreenLocation(
                            new Point((int) e.getX(), (int) e.getY())));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (map.gestureListener != null) {
                    map.gestureListener.onLongPress(e.getX(), e.getY());
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (map.gestureListener != null) {
                    map.gestureListener.onScroll(dx, dy);
                }
                CameraPosition camera = map.getCameraPosition();
                Point centre = map.getProjection().toScreenLocation(camera.target);
                LatLng target = map.getProjection().fromScreenLocation(new Point((int) (centre.x + dx), (int) (centre.y + dy)));
                map.setCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (map.gestureListener != null) {
                    map.gestureListener.onFling(vx, vy);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (map.gestureListener != null) {
                    map.gestureListener.onDoubleTap(e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    AMap getMap() {
        return map;
    }

    void onLaidOut() {
        if (!map.loaded && map.view.getWidth() > 0) {
            map.loaded = true;
            map.view.post(new Runnable() {
                @Override
                public void run() {
                    if (map.onMapLoadedListener != null) {
                        map.onMapLoadedListener.onMapLoaded();
                    }
                }
            });
        }
    }

    boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (map.gestureListener != null) {
                map.gestureListener.onUp(event.getX(), event.getY());
                map.gestureListener.onMapStable();
            }
            // Fires after every touch that ends, even a tap that moved nothing, where the SDK
            // reports only actual camera changes.
            if (map.onCameraChangeListener != null) {
                map.onCameraChangeListener.onCameraChangeFinish(map.getCameraPosition());
            }
        }
        return handled;
    }

    private Marker markerAt(float x, float y) {
        Projection projection = map.getProjection();
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            BitmapDescriptor icon = marker.getIcon();
            // Icons of unknown size are hit-tested as 48-pixel squares; the last-added marker is
            // checked first.
            int w = icon == null || icon.getWidth() == 0 ? 48 : icon.getWidth();
            int h = icon == null || icon.getHeight() == 0 ? 48 : icon.getHeight();
            float left = p.x - w * marker.getAnchorU();
            float top = p.y - h * marker.getAnchorV();
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                return marker;
            }
        }
        return null;
    }

    void draw(Canvas canvas) {
        canvas.drawColor(map.getMapType() == AMap.MAP_TYPE_SATELLITE ? Color.rgb(60, 70, 60) : Color.rgb(236, 234, 228));
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline polyline : map.polylines) {
            PolylineOptions options = polyline.getOptions();
            if (!options.isVisible() || options.getPoints().isEmpty()) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < options.getPoints().size(); i++) {
                Point p = projection.toScreenLocation(options.getPoints().get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            // Only the first of several colours is used for the whole line.
            paint.setColor(options.getColorValues() != null && !options.getColorValues().isEmpty()
                    ? options.getColorValues().get(0) : options.getColor());
            paint.setStrokeWidth(options.getWidth());
            canvas.drawPath(path, paint);
        }
        for (Circle circle : map.circles) {
            if (!circle.isVisible() || circle.getCenter() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(circle.getCenter());
            // A fixed translucent blue outline stands in for the circle's own stroke and fill.
            paint.setColor(Color.argb(80, 0, 120, 255));
            paint.setStrokeWidth(2f);
            canvas.drawCircle(p.x, p.y, (float) (circle.getRadius() / projection.metersPerPixel()), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.markers) {
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() * marker.getAnchorU(),
                        p.y - bitmap.getHeight() * marker.getAnchorV(), null);
            } else {
                // A red dot stands in for the SDK's default marker icon.
                paint.setColor(Color.rgb(255, 91, 61));
                canvas.drawCircle(p.x, p.y, 12f, paint);
            }
        }
    }
}
