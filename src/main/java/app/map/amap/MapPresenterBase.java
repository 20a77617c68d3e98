package app.map.amap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import co.evterix.app.bean.KmNode;
import co.evterix.app.domain.RunRecord;
import co.evterix.map.R;
import co.evterix.map.bean.CustomMapBean;

import app.location2.CityLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Common base of the map presenters (AMap: AmapRecordMap, Mapbox: RouteMapPresenter).
 * Holds the camera values, the work queued until the map is ready, the follow/touch state and
 * the km-marker and speed-colour helpers both backends share. A backend overrides what it draws;
 * what it does not support stays a no-op here.
 */
public abstract class MapPresenterBase {
    public Activity activity;
    /** Set by the backend once its map has loaded; runOnMap queues work until then. */
    public boolean mapReady;
    public float zoom;
    public float bearing;
    public float tilt;
    /** Whether the km markers are shown. */
    public boolean kmVisible = true;
    /** Whether the markers are shown at all. */
    public boolean visible = true;
    /** The icon of the current-location marker. */
    public int locationIcon = R.drawable.icon_location_mark;
    public int iconRes = R.drawable.icon_location_mark;
    public double lastLat;
    public double lastLng;
    public double latitude;
    public double longitude;
    /** In follow mode the camera follows the location updates. */
    public boolean followMode = true;
    public long lastTouchTime;
    /** The end time of the record shown (seconds). */
    public long lastTime;
    /** In private mode the map is covered, so only the route shows. */
    public boolean privateMode;
    public final List<Runnable> pendingTasks = new ArrayList<>();

    public interface MapLoadListener {
        void onMapLoaded();
    }

    public interface AnimationFinishListener {
        void onFinish();

        void onCancel();
    }

    public interface StyleLoadListener {
        void onStyleLoaded();
    }

    public interface SnapshotListener {
        void onSnapshotReady(Bitmap bitmap);
    }

    /**
     * Runs the task now when the map is ready, otherwise keeps it until the map is; null only
     * flushes what is waiting.
     */
    public void runOnMap(Runnable task) {
        List<Runnable> tasks;
        synchronized (pendingTasks) {
            if (task != null) {
                pendingTasks.add(task);
            }
            if (!mapReady) {
                return;
            }
            tasks = new ArrayList<>(pendingTasks);
            pendingTasks.clear();
        }
        for (Runnable r : tasks) {
            r.run();
        }
    }

    public abstract Object getMap();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void updateLocation(double latitude, double longitude);

    public abstract void addStartMarker(double latitude, double longitude, boolean moveToCenter);

    public abstract void addEndMarker(double latitude, double longitude, boolean moveToCenter);

    public abstract void removeLineStartMarker();

    public abstract void moveCameraTo(double latitude, double longitude);

    public abstract void showTitledMarker(double latitude, double longitude, int iconRes, String title);

    public abstract void takeSnapshot(SnapshotListener listener);

    public abstract void animateCameraTo(double[] center, float tilt, float bearing, float zoom, int duration, AnimationFinishListener listener);

    // ====== follow mode and touches ======

    /** Touches on the mask view above the map count as the user moving the map. */
    public void setTouchMaskView(View touchMaskView) {
        touchMaskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lastTouchTime = System.currentTimeMillis();
                return false;
            }
        });
    }

    public void setFollowMode(boolean followMode) {
        this.followMode = followMode;
    }

    public boolean isFollowMode() {
        return followMode;
    }

    public boolean isFollowing() {
        return followMode;
    }

    public long lastTouchTime() {
        return lastTouchTime;
    }

    public long getLastMoveTime() {
        return lastTouchTime;
    }

    public void setUiVisible(boolean visible) {
        setLogoHidden(visible);
        setLogoEnabled2(visible);
    }

    public void setKmVisible(boolean kmVisible) {
        this.kmVisible = kmVisible;
    }

    // ====== a record's route and private mode ======

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    /** The record's route: plain white in private mode, in speed colours otherwise. */
    public void drawRoute(RunRecord runRecord, boolean privateMode) {
        drawRecord(runRecord, privateMode);
    }

    public void enterPrivateMode() {
        privateMode = true;
        showDarkCircle();
    }

    /** The cover goes with the next clearMap. */
    public void exitPrivateMode() {
        privateMode = false;
    }

    /** Shows the last located position and moves the camera there; nothing before a location. */
    public void moveToMyLocation() {
        CityLocator.LocationResult location = CityLocator.getLastLocation();
        if (location == null) {
            return;
        }
        updateLocation(location.latitude, location.longitude);
        moveCameraTo(location.latitude, location.longitude);
    }

    /** Touches on the map view reach the listener before the map handles them. */
    public void setOnMapTouchListener(View.OnTouchListener listener) {
        View mapView = getMapView();
        if (mapView != null) {
            mapView.setOnTouchListener(listener);
        }
    }

    // ====== km markers ======

    /** A round marker with the kilometre of the node. */
    public Bitmap createKmBitmap(int nodeDis) {
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (20 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(Color.argb(255, 255, 91, 61));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - density, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = String.valueOf(Math.round(nodeDis / 1000f));
        canvas.drawText(text, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return bitmap;
    }

    public Bitmap getNodeBitmap(int nodeDis) {
        return createKmBitmap(nodeDis);
    }

    // ====== speed colours ======

    /** Green at the slowest speed, yellow at the middle one, red at the fastest. */
    public int interpolateColor(float minSpeed, float middleSpeed, float maxSpeed, Float speed) {
        int slow = Color.rgb(0, 200, 83);
        int middle = Color.rgb(255, 214, 0);
        int fast = Color.rgb(255, 61, 0);
        float s = speed == null ? middleSpeed : speed;
        if (s <= middleSpeed) {
            float range = middleSpeed - minSpeed;
            return blend(slow, middle, range <= 0 ? 1f : (s - minSpeed) / range);
        }
        float range = maxSpeed - middleSpeed;
        return blend(middle, fast, range <= 0 ? 1f : (s - middleSpeed) / range);
    }

    public int getSegmentColor(float minSpeed, float avgSpeed, float maxSpeed, Float speed) {
        return interpolateColor(minSpeed, avgSpeed, maxSpeed, speed);
    }

    /** count colours fading from startColor to endColor. */
    public List<Integer> buildColors(int startColor, int endColor, int count) {
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            colors.add(blend(startColor, endColor, count <= 1 ? 1f : (float) i / (count - 1)));
        }
        return colors;
    }

    public static int blend(int from, int to, float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        return Color.argb(
                (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }

    // ====== what a backend may not support: nothing happens ======

    public float getScale() {
        return 0;
    }

    public View getMapView() {
        return null;
    }

    /** Shows or hides the base map under the overlays. */
    public void setMapLayerVisible(boolean visible) {
    }

    public float getMapZoom() {
        return zoom;
    }

    public double[] getCenter() {
        return getCameraCoordinates();
    }

    public double[] getCameraCoordinates() {
        return null;
    }

    public void clearMap() {
        clearOverlays();
    }

    public void clearOverlays() {
    }

    public void updateMarkerVisibility() {
    }

    public void updateLineStartMarker(double latitude, double longitude) {
        setLineStartPosition(latitude, longitude);
    }

    public void setLineStartPosition(double latitude, double longitude) {
    }

    public void showDefaultCircle() {
    }

    public void showDarkCircle() {
    }

    public void drawMaskPolygon() {
    }

    public void drawShadePolygon() {
    }

    public void addRawPolyline(List<double[]> points) {
    }

    public void setLogoHidden(boolean show) {
    }

    public void setLogoEnabled2(boolean show) {
    }

    public void updateAccuracyCircle(double latitude, double longitude, int fillColor, int strokeColor, double radius) {
        drawCircle(latitude, longitude, strokeColor, fillColor, radius);
    }

    public void drawCircle(double latitude, double longitude, int strokeColor, int fillColor, double radius) {
    }

    public void zoomToFit() {
        fitCameraToRoute();
    }

    public void fitCameraToRoute() {
    }

    public void animateFitBounds(List<double[]> points, int padding, int duration, AnimationFinishListener listener) {
        animateRouteCamera(points, padding, duration, listener);
    }

    public void animateRouteCamera(List<double[]> points, int padding, int duration, AnimationFinishListener listener) {
    }

    public void moveFitBounds(List<double[]> points, int padding) {
        fitBoundsToPoints(points, padding);
    }

    public void fitBoundsToPoints(List<double[]> points, int padding) {
    }

    public void moveCameraZoom(double latitude, double longitude, float zoom) {
        moveCameraToZoom(latitude, longitude, zoom);
    }

    public void moveCameraToZoom(double latitude, double longitude, float zoom) {
    }

    public void drawSegments(List<double[]> points, List<Integer> breakIndices) {
        drawRoute(points, breakIndices);
    }

    public void drawRoute(List<double[]> points, List<Integer> breakIndices) {
    }

    public void drawRecord(RunRecord runRecord) {
        drawRecord(runRecord, false);
    }

    public void drawRecord(RunRecord runRecord, boolean isWalkingRecord) {
        drawRunRecordColored(runRecord, true);
    }

    public void drawRunRecordColored(RunRecord runRecord, boolean autoConfigLine) {
    }

    public void drawRecordSimple(RunRecord runRecord) {
        drawRunRecord(runRecord);
    }

    public void drawRunRecord(RunRecord runRecord) {
    }

    public void addKmNodes(List<KmNode> nodes) {
        setKmNodes(nodes);
    }

    public void setKmNodes(List<KmNode> nodes) {
    }

    public void drawKmNodeMarkers() {
    }

    public void addKmNode(KmNode kmNode, boolean withAnimation) {
        addKmNodeMarker(kmNode, withAnimation);
    }

    public void addKmNodeMarker(KmNode kmNode, boolean withDirection) {
    }

    public void setMapStyle(CustomMapBean styleBean, StyleLoadListener listener) {
        loadMapStyle(styleBean, listener);
    }

    public void loadMapStyle(CustomMapBean styleBean, StyleLoadListener listener) {
    }

    public void setIconMarkerAt(int resId, float latitude, float longitude) {
        showIconMarker(resId, latitude, longitude);
    }

    public void showIconMarker(int resId, float latitude, float longitude) {
    }
}
