/*
 * Wraps an AMap instance so screens can place markers, draw routes, move or animate the camera,
 * and receive taps and camera changes through small interfaces of their own. The wrapper registers
 * itself as the map's click, marker-click and camera-change listener. It forwards each event to
 * whichever listener fields it currently holds, so those fields are state shared between the
 * setters and the callbacks. Route helpers draw polylines first and then fit the camera to the
 * same points. After release the map reference is null.
 */
package app.domain.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;

import app.util.AppContextHolder;
import app.util.CoordinateTransform;
import app.util.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MapWrapper implements AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener {

    public AMap map;

    /**
     * Receivers of plain map taps, created lazily by addMapClickListener; being a HashSet, adding
     * the same listener twice still delivers each tap to it once.
     */
    public Set<OnMarkerTapListener> mapClickListeners;

    /**
     * Single receiver of marker taps; its return value becomes the result of onMarkerClick.
     */
    public OnCameraChangeListener markerClickListener;

    /**
     * Single receiver of camera moves; setCameraListener also attaches or detaches this wrapper on
     * the map to match it.
     */
    public OnMapTouchListener cameraListener;

    /**
     * Whether the last seen zoom was above 10, kept so onCameraChange can spot when the zoom
     * crosses that level.
     */
    public boolean zoomed = false;

    public MapWrapper(AMap map) {
        this.map = map;
    }

    public AMap getMap() {
        return map;
    }

    public double[] transformCoordinate(double lat, double lng) {
        return CoordinateTransform.wgs84ToGcj02Direct(lat, lng);
    }

    public Marker addMarker(double lat, double lng, BitmapDescriptor icon, Animation animation) {
        // The map holds one marker-click listener, so registering on every add is harmless and
        // makes sure taps on this marker reach onMarkerClick.
        map.setOnMarkerClickListener(this);
        Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).icon(icon));
        if (animation != null) {
            marker.setAnimation(animation);
            marker.startAnimation();
        }
        return marker;
    }

    public Marker addClickableMarker(double lat, double lng, BitmapDescriptor icon, Animation animation) {
        map.setOnMarkerClickListener(this);
        // Unlike addMarker, anchors the icon at its centre (0.5, 0.5), so the middle of the icon
        // sits on the point.
        Marker marker = map.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(new LatLng(lat, lng))
                .icon(icon));
        if (animation != null) {
            marker.setAnimation(animation);
            marker.startAnimation();
        }
        return marker;
    }

    public void moveCameraTo(double lat, double lng, float zoom) {
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom);
        map.moveCamera(update);
    }

    /**
     * Animates over duration milliseconds; callback may be null, and otherwise hears onFinish or
     * onCancel when the map reports the animation's end.
     */
    public void animateCameraTo(double lat, double lng, float zoom, int duration, final RouteCallback callback) {
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom);
        AMap.CancelableCallback cancelableCallback = new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        };
        map.animateCamera(update, duration, cancelableCallback);
    }

    public void fitBounds(List<double[]> latLngs, RouteCallback callback) {
        int width = ScreenUtils.getScreenWidth(AppContextHolder.getContext());
        int height = ScreenUtils.getScreenHeight(AppContextHolder.getContext());
        // Paddings come from the screen size: on a 1080 x 2340 screen this gives top 234, left 216
        // and a third value of 1450, which is 62% of the height.
        int paddingTop = (int) (height * 0.10);
        int paddingLeft = (int) (width * 0.2);
        int paddingRight = (int) (height * 0.62);
        fitBoundsAnimated(latLngs, paddingTop, paddingLeft, paddingRight, callback);
    }

    public void fitBoundsWithPadding(List<double[]> latLngs, RouteCallback callback) {
        int padding = ScreenUtils.dp2px(90.0F);
        fitBoundsAnimated(latLngs, padding, padding, padding, callback);
    }

    public void fitBoundsAnimated(List<double[]> latLngs, int paddingTop, int paddingLeft, int paddingRight, final RouteCallback callback) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (double[] point : latLngs) {
            builder.include(new LatLng(point[0], point[1]));
        }
        // The left padding is passed for both of the first two insets, and the value named
        // paddingRight goes into the last slot.
        CameraUpdate update = CameraUpdateFactory.newLatLngBoundsRect(builder.build(), paddingLeft, paddingLeft, paddingTop, paddingRight);

        // With a callback the camera animates so that its end can be reported; without one it
        // jumps at once and nothing is notified.
        if (callback != null) {
            this.map.animateCamera(update, new AMap.CancelableCallback() {
                @Override
                public void onCancel() {
                    callback.onCancel();
                }

                @Override
                public void onFinish() {
                    callback.onFinish();
                }
            });
        } else {
            this.map.moveCamera(update);
        }
    }

    /**
     * Draws the route and brings it into view with an animated camera; callback reports the end of
     * the animation.
     */
    public void drawRouteAnimated(List<double[]> points, RouteCallback callback) {
        // The line is added before the camera moves, so the route is already on the map while the
        // view fits it.
        drawPath(points, null);
        fitBounds(points, callback);
    }

    /**
     * Draws the route as one line (entries {lat, lng}); callback, when given, is told at once.
     */
    public void drawPath(List<double[]> points, RouteCallback callback) {
        // A 5 dp orange-red line; the border colour is transparent, so only the inner line shows.
        drawTrack(points, ScreenUtils.dp2px(5.0F), Color.argb(255, 255, 91, 61), Color.TRANSPARENT, callback);
    }

    /**
     * Draws the route in color over a border line 2 dp wider in borderColor.
     */
    public void drawTrack(List<double[]> points, int width, int color, int borderColor, RouteCallback callback) {
        // Each entry is read as {lat, lng}; an entry shorter than two values throws.
        List<LatLng> path = new ArrayList<>();
        for (double[] point : points) {
            path.add(new LatLng(point[0], point[1]));
        }
        // The wider border line is added first so the coloured line is drawn over it, leaving a 1
        // dp rim on each side.
        map.addPolyline(new PolylineOptions().addAll(path).width(width + ScreenUtils.dp2px(2.0F)).color(borderColor));
        map.addPolyline(new PolylineOptions().addAll(path).width(width).color(color));
        // Called right after the lines are added, since drawing here has no animation to wait for.
        if (callback != null) {
            callback.onFinish();
        }
    }

    public Point toScreenPoint(double lat, double lng) {
        // Uses the map's current projection, so the result changes as the camera moves.
        return map.getProjection().toScreenLocation(new LatLng(lat, lng));
    }

    public void addMapClickListener(OnMarkerTapListener listener) {
        if (mapClickListeners == null) {
            mapClickListeners = new HashSet<>();
        }
        mapClickListeners.add(listener);
        // Attaching the wrapper again on each add is harmless and makes sure taps reach
        // onMapClick.
        map.setOnMapClickListener(this);
    }

    public void setMarkerClickListener(OnCameraChangeListener listener) {
        markerClickListener = listener;
    }

    public void setCameraListener(OnMapTouchListener listener) {
        this.cameraListener = listener;
        // Null detaches the wrapper from the map so camera events stop entirely.
        if (cameraListener == null) {
            map.setOnCameraChangeListener(null);
        } else {
            map.setOnCameraChangeListener(this);
        }
    }

    public void loadCustomMapStyle(Context context, String styleName) {
        map.setMapCustomEnable(true);
        InputStream is = null;
        FileOutputStream os = null;
        String mapStylePath = null;

        try {
            is = context.getAssets().open(styleName);
            byte[] b = new byte[is.available()];
            is.read(b);
            mapStylePath = context.getFilesDir().getAbsolutePath();
            // The map takes the style as a file path, so the asset is copied into the app's files
            // directory; an older copy is deleted first so the file holds the current asset.
            File desFile = new File(mapStylePath + "/" + styleName);
            if (desFile.exists()) {
                //删掉重新生成
                desFile.delete();
            }
            if (desFile.createNewFile()) {
                os = new FileOutputStream(desFile);
                os.write(b);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally so an exception while reading or writing does not
            // leave them open.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        map.setCustomMapStylePath(mapStylePath + "/" + styleName);
    }

    public void release() {
        if (map != null) {
            // Detaches the camera listener and clears all markers and lines before dropping the
            // map reference.
            map.setOnCameraChangeListener(null);
            map.clear();
            map = null;
        }
        if (mapClickListeners != null) {
            mapClickListeners.clear();
            mapClickListeners = null;
        }
    }

    @Override
    public void onMapClick(@NonNull LatLng latLng) {
        if (mapClickListeners != null) {
            for (OnMarkerTapListener listener : mapClickListeners) {
                listener.onMapClick(latLng);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (markerClickListener != null) {
            // Returning false when no listener is set leaves the tap to the map's default marker
            // handling.
            return markerClickListener.onMarkerClick(marker);
        }
        return false;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        if (cameraListener != null) {
            cameraListener.onCameraMoving(position);
        }
        // Example: a move from zoom 9.5 to 10.5 flips the flag from false to true and calls
        // getMapScreenMarkers once; later moves that stay above 10 do not call it.
        boolean zoomed = position.zoom > 10;
        if (zoomed != this.zoomed) {
            map.getMapScreenMarkers();
        }
        this.zoomed = zoomed;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Forwarded only while a listener is set; otherwise the end of the move is ignored.
        if (cameraListener != null) {
            cameraListener.onCameraChangeFinished(position);
        }
    }

    public interface OnMarkerTapListener {

        void onMapClick(@NonNull LatLng latLng);

    }

    /**
     * Tells the caller when a camera move or route draw ends or is cancelled.
     */
    public interface RouteCallback {

        void onFinish();

        void onCancel();
    }

    public interface OnMapTouchListener {

        void onCameraMoving(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);

    }

    /**
     * Decides marker taps; the boolean it returns is handed back to the map by onMarkerClick.
     */
    public interface OnCameraChangeListener {

        boolean onMarkerClick(Marker marker);
    }

}
