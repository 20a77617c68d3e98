package app.map.amap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.KmNode;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.map.R;
import co.evterix.map.bean.CustomMapBean;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.ScaleAnimation;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.provider.NotifyProvider;
import app.provider.ProviderManager;
import app.provider.RecordProvider;
import app.util.ScreenUtils;
import app.util.AppConfig;
import app.util.GeometryUtils;
import app.util.ThreadPoolManager;
import app.util.AppContextHolder;
import app.util.ImageLoader;
import app.util.CoordinateTransform;
import app.core.UserManager;
import app.rx.SafeSubscriber;
import app.http.download.FileDownloader;
import app.api.misc.NotifyApiImpl;
import app.location2.PathSmoother;
import j.b.m.style.MapStyles;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class AmapRecordMap extends MapPresenterBase {
    /**
     * Only the constructor shown here fills textureMapView, so mapView stays null unless it is set
     * from outside; the lifecycle methods and getMapView handle either view being null.
     */
    public TextureMapView textureMapView;
    public MapView mapView;
    /**
     * Taken from textureMapView.getMap() in the constructor; when it is null the constructor
     * returns before any listener is attached.
     */
    public AMap aMap;

    /**
     * Assigned inside the runnable queued by addStartMarker; while it is non-null, further
     * addStartMarker calls return at once.
     */
    public Marker startMarker;

    /**
     * Non-null once updateLocation has created the location display; updateLocation tests it to
     * choose between creating the display and moving it.
     */
    public Marker locationMarker;

    public Marker iconMarker;
    /**
     * Created by the first setLineStartPosition call and moved on later calls;
     * removeLineStartMarker and clearOverlays drop it.
     */
    public Marker lineStartMarker;
    /**
     * Created by the first showTitledMarker call and updated in place after that.
     */
    public Marker titledMarker;
    /**
     * Polyline width in pixels; the constructor replaces the initial 30 with 5 dp converted by
     * ScreenUtils.dp2px, and drawRecordSimple uses its own 10 dp width instead.
     */
    public int lineWidth = 30;
    /**
     * Created once by updateAccuracyCircle and changed in place on later calls.
     */
    public Circle accuracyCircle;
    /**
     * Kilometre markers in insertion order; updateMarkerVisibility thins them by their position in
     * this list, so the order decides which markers stay visible at low zoom.
     */
    public List<Marker> markers = new ArrayList<>();

    /**
     * Collects every track point passed to drawSegments, drawRecord and drawRecordSimple, and
     * zoomToFit builds its camera bounds from it. This class only adds to it and never replaces
     * it, so points from earlier draws stay included.
     */
    public LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    /**
     * True once updateLocation has switched on the SDK's own my-location layer; it stops
     * updateLocation from calling setPosition on locationMarker.
     */
    public boolean myLocationShown;

    @Override
    public Object getMap() {
        return aMap;
    }

    @Override
    public float getScale() {
        return aMap.getScalePerPixel();
    }

    /**
     * Overlays are cleared before the views are destroyed. When neither view is set, only the
     * clear happens.
     */
    @Override
    public void onDestroy() {
        clearOverlays();
        if (mapView == null && textureMapView == null) {
            return;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (textureMapView != null) {
            textureMapView.onDestroy();
        }
    }

    /**
     * Until the map-loaded callback has set mapReady, pause and resume are not forwarded to the
     * view.
     */
    @Override
    public void onPause() {
        if (!mapReady) {
            return;
        }
        if (mapView != null) {
            mapView.onPause();
        }
        if (textureMapView != null) {
            textureMapView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (!mapReady) {
            return;
        }
        if (mapView != null) {
            mapView.onResume();
        }
        if (textureMapView != null) {
            textureMapView.onResume();
        }
    }

    /**
     * Starts the camera at zoom 18 through initMap, then attaches two listeners. The load listener
     * sets mapReady and calls runOnMap(null), and only then notifies loadListener. The camera
     * listener copies zoom, bearing and tilt into the inherited fields that updateMarkerVisibility
     * reads. If getMap() returns null, none of this runs and nothing in this class sets mapReady.
     */
    public AmapRecordMap(Activity activity, TextureMapView textureMapView, final MapLoadListener loadListener) {
        lineWidth = ScreenUtils.dp2px(activity, 5);
        this.activity = activity;
        this.textureMapView = textureMapView;
        this.aMap = textureMapView.getMap();
        if (aMap == null) return;
        initMap();
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mapReady = true;
                runOnMap(null);
                if (loadListener != null) {
                    loadListener.onMapLoaded();
                }
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Copied on every camera movement, so zoom is current when onCameraChangeFinish
                // thins the kilometre markers.
                zoom = cameraPosition.zoom;
                bearing = cameraPosition.bearing;
                tilt = cameraPosition.tilt;
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                updateMarkerVisibility();
            }
        });
    }

    /**
     * Shows every step-th kilometre marker, with step chosen from the current zoom: 10 below 10.9,
     * 5 below 11.8, 2 below 12.4, and 1 otherwise. The marker at list index i is shown when (i +
     * 1) % step == 0. At zoom 11.0, step is 5, so indices 4, 9 and 14 show, which are the 5th,
     * 10th and 15th markers. When the inherited visible flag is false, every marker is hidden
     * regardless of zoom.
     */
    @Override
    public void updateMarkerVisibility() {
        if (markers != null) {
            int step = 1;
            if (zoom < 10.9) {
                step = 10;
            } else if (zoom < 11.8) {
                step = 5;
            } else if (zoom < 12.4) {
                step = 2;
            }
            for (int i = 0; i < markers.size(); i++) {
                Marker marker = markers.get(i);
                if (!visible) {
                    marker.setVisible(false);
                } else {
                    marker.setVisible((i + 1) % step == 0);
                }
            }
        }
    }

    @Override
    public void removeLineStartMarker() {
        if (lineStartMarker != null) {
            lineStartMarker.remove();
            lineStartMarker = null;
        }
    }

    /**
     * Enables rotate and tilt gestures, hides the scale and zoom buttons, and jumps the camera to
     * zoom 18 without animation. The zoom field is set here as well, so updateMarkerVisibility has
     * a value before the first camera callback.
     */
    public final void initMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(true);
        zoom = 18;
        CameraUpdate update = CameraUpdateFactory.zoomTo(zoom);
        aMap.moveCamera(update);
    }

    /**
     * Returns the camera target as a two-element {latitude, longitude} array converted from GCJ-02
     * back to WGS84, or null when no map was obtained.
     */
    @Override
    public double[] getCenter() {
        if (aMap == null) return null;
        LatLng latLng = aMap.getCameraPosition().target;
        return CoordinateTransform.gcj02ToWgs84Direct(latLng.latitude, latLng.longitude);
    }

    /**
     * Reads each array as WGS84 {latitude, longitude} and returns a new list of converted points
     * in the same order; an empty input gives an empty list.
     */
    public final List<LatLng> toLatLngs(List<double[]> points) {
        List<LatLng> latLngList = new ArrayList<>();
        for (double[] p : points) {
            latLngList.add(toLatLng(p[0], p[1]));
        }
        return latLngList;
    }

    @Override
    public void clearOverlays() {
        // aMap.clear() removes every overlay. The marker fields are set to null in the same step,
        // so later calls create new markers instead of moving removed ones. lineStartMarker,
        // titledMarker and accuracyCircle are reset as well.
        runOnMap(new Runnable() {
            @Override
            public void run() {
                aMap.clear();
                locationMarker = null;
                iconMarker = null;
                startMarker = null;
                lineStartMarker = null;
                titledMarker = null;
                accuracyCircle = null;
            }
        });
        // Base-class overlay state is cleared after the map-side work has been handed to runOnMap.
        super.clearOverlays();
    }

    /**
     * The icon is centred on the point (anchor 0.5, 0.5), drawn at zIndex 9 and draggable.
     * startMarker is assigned inside the runnable, so the early return applies only once that
     * runnable has run. With animation, the marker scales from zero to full size over 700 ms and
     * slows toward the end.
     */
    @Override
    public void addStartMarker(double latitude, double longitude, boolean withAnimation) {
        if (startMarker != null) return;
        final BitmapDescriptor d = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_go);
        final MarkerOptions option = new MarkerOptions().anchor(0.5f, 0.5f)
                .position(toLatLng(latitude, longitude)).icon(d).zIndex(9).draggable(true);
        runOnMap(new Runnable() {
            @Override
            public void run() {
                startMarker = aMap.addMarker(option);
                if (withAnimation) {
                    ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f);
                    animation.setDuration(700);
                    animation.setInterpolator(new DecelerateInterpolator());
                    startMarker.setAnimation(animation);
                    startMarker.startAnimation();
                }
            }
        });
    }

    /**
     * Unlike most methods here, this one touches aMap directly instead of going through runOnMap.
     * It creates the marker on the first call and only moves it afterwards.
     */
    @Override
    public void setLineStartPosition(double latitude, double longitude) {
        if (lineStartMarker == null) {
            BitmapDescriptor bitmap =
                    BitmapDescriptorFactory.fromResource(R.drawable.icon_line_start);
            MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f)
                    .position(toLatLng(latitude, longitude)).icon(bitmap);
            lineStartMarker = aMap.addMarker(markerOptions);
        } else {
            lineStartMarker.setPosition(toLatLng(latitude, longitude));
        }
    }

    /**
     * Adds GeometryUtils.getDistance over each consecutive pair, so n points give n - 1 legs and
     * an empty or single-point list returns 0. For three points A, B and C the result is d(A,B) +
     * d(B,C), in whatever unit getDistance returns.
     */
    public final float measureLength(List<LatLng> latLngList) {
        float length = 0;
        for (int j = 0; j < latLngList.size() - 1; j++) {
            length += GeometryUtils.getDistance(latLngList.get(j).latitude, latLngList.get(j).longitude,
                    latLngList.get(j + 1).latitude, latLngList.get(j + 1).longitude);

        }
        return length;
    }

    /**
     * Every WGS84 input point reaches the map through this conversion to GCJ-02; the converted
     * array is read as {latitude, longitude}.
     */
    public final LatLng toLatLng(double latitude, double longitude) {
        double[] latlng = CoordinateTransform.wgs84ToGcj02Direct(latitude, longitude);
        return new LatLng(latlng[0], latlng[1]);
    }

    /**
     * Takes points that are already LatLng, unlike addRawPolyline, and draws them half-transparent
     * (alpha 128) at the default zIndex.
     */
    public void drawPolyline(List<LatLng> points) {
        runOnMap(() -> {
            PolylineOptions options = new PolylineOptions();
            options.color(Color.argb(128, 255, 34, 68)).width(lineWidth)
                    .addAll(points);
            aMap.addPolyline(options);
        });
    }

    /**
     * Picks the icon from the NotifyParams record-path-colour entry for the current time in
     * seconds. If that entry's icon resolves to a file that exists on disk, the file is used;
     * otherwise the bundled icon_end is used. The marker is not kept in a field, so each call adds
     * another one and only aMap.clear() removes them.
     */
    @Override
    public void addEndMarker(double latitude, double longitude, boolean animate) {
        BitmapDescriptor d = null;
        co.evterix.app.handler.NotifyParams.RecordPathColor recordPathColor =
                co.evterix.app.handler.NotifyParams.getInstance().getRecordPathColor(System.currentTimeMillis() / 1000);
        if (recordPathColor != null) {
            File file = ImageLoader.getFile(recordPathColor.icon);
            if (file != null && file.exists()) {
                d = BitmapDescriptorFactory.fromPath(file.getAbsolutePath());
            }
        }
        if (d == null)
            d = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_end);
        final MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.5f)
                .position(toLatLng(latitude, longitude))
                .icon(d).zIndex(9);

        runOnMap(new Runnable() {
            @Override
            public void run() {
                Marker endMarker = aMap.addMarker(options);
                if (animate) {
                    ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f);
                    animation.setDuration(700);
                    animation.setInterpolator(new DecelerateInterpolator());
                    endMarker.setAnimation(animation);
                    endMarker.startAnimation();
                }
            }
        });
    }


    /**
     * Changes only the camera target; zoom, bearing and tilt stay as they are.
     */
    @Override
    public void moveCameraTo(double latitude, double longitude) {
        final LatLng latLng = toLatLng(latitude, longitude);
        runOnMap(new Runnable() {
            @Override
            public void run() {
                CameraUpdate update = CameraUpdateFactory.changeLatLng(latLng);
                aMap.moveCamera(update);
            }
        });
    }

    /**
     * aMap.clear() removes every existing overlay, then one circle is added at zIndex 4, below the
     * accuracy circle and the track lines. The six-digit colour string has no alpha part, so the
     * fill is fully opaque.
     */
    @Override
    public void showDefaultCircle() {
        final CircleOptions option = new CircleOptions().center(new LatLng(23, 103))
                .radius(40000000)
                .strokeColor(Color.BLUE)
                .fillColor(Color.parseColor("#2C2D33"))
                .zIndex(4)
                .strokeWidth(3f);

        runOnMap(new Runnable() {
            @Override
            public void run() {
                aMap.clear();
                aMap.addCircle(option);
            }
        });
    }

    /**
     * Draws the points as one unbroken line, in the same colour and at the same zIndex 7 that
     * drawSegments uses. There is no break handling and boundsBuilder is not updated.
     */
    @Override
    public void addRawPolyline(List<double[]> points) {
        final PolylineOptions options = new PolylineOptions().width(lineWidth).color(Color.argb(255, 255, 91, 61))
                .addAll(toLatLngs(points))
                .zIndex(7);
        runOnMap(new Runnable() {
            @Override
            public void run() {
                aMap.addPolyline(options);
            }
        });
    }

    /**
     * Adds a fully transparent line right away, without runOnMap, and returns it so the caller can
     * reveal it later with colorPolylineUpTo. aMap must already be available when this is called.
     */
    public Polyline addRoutePolyline(List<double[]> points) {
        final PolylineOptions options = new PolylineOptions().width(lineWidth).color(Color.TRANSPARENT)
                .addAll(toLatLngs(points))
                .zIndex(7);
        return aMap.addPolyline(options);
    }

    /**
     * The first call queues creation of the marker. Later calls, once titledMarker is set, move
     * the marker and swap its icon directly. A non-null title is set and its info window opened in
     * both paths; a null title leaves any earlier title in place.
     */
    @Override
    public void showTitledMarker(final double latitude, final double longitude, // WGS84坐标
                                 final int resId, final String title) {
        if (titledMarker == null) {
            final MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.5f)
                    .position(toLatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromResource(resId)).zIndex(9);
            runOnMap(new Runnable() {
                @Override
                public void run() {
                    titledMarker = aMap.addMarker(options);
                    if (title != null) {
                        titledMarker.setTitle(title);
                        titledMarker.showInfoWindow();
                    }
                }
            });
        } else {
            titledMarker.setPosition(toLatLng(latitude, longitude));
            titledMarker.setIcon(BitmapDescriptorFactory.fromResource(resId));
            if (title != null) {
                titledMarker.setTitle(title);
                titledMarker.showInfoWindow();
            }
        }
    }

    /**
     * Uses the same backdrop as showDefaultCircle, but the eight-digit colour string includes an
     * alpha byte, so the map shows through the fill.
     */
    @Override
    public void showDarkCircle() {
        final CircleOptions option = new CircleOptions().center(new LatLng(23, 103))
                .radius(40000000)
                .strokeColor(Color.BLUE)
                .fillColor(Color.parseColor("#4d292A30"))
                .zIndex(4)
                .strokeWidth(3f);
        runOnMap(new Runnable() {
            @Override
            public void run() {
                aMap.clear();
                aMap.addCircle(option);
            }
        });
        aMap.setOnPolylineClickListener(new AMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline) {

            }
        });
    }

    /**
     * When both views are set, the texture view is returned.
     */
    @Override
    public View getMapView() {
        return textureMapView != null ? textureMapView : mapView;
    }

    @Override
    public void setMapLayerVisible(boolean visible) {
        aMap.showMapText(visible);
        aMap.showBuildings(visible);
    }

    /**
     * When the flag is true, the logo sits at zero left and bottom margins; when it is false,
     * margins of -100 push the logo outside the visible area.
     */
    @Override
    public void setLogoHidden(boolean show) {
        UiSettings uiSettings = aMap.getUiSettings();
        if (show) {
            uiSettings.setLogoLeftMargin(0);
            uiSettings.setLogoBottomMargin(0);
        } else {
            uiSettings.setLogoLeftMargin(-100);
            uiSettings.setLogoBottomMargin(-100);
        }
    }

    /**
     * Creates the circle once, with stroke width 4 at zIndex 6. Later calls change colours, radius
     * and centre on the existing circle instead of adding another.
     */
    @Override
    public void updateAccuracyCircle(double latitude, double longitude, int fillColor, int strokeColor, double radius) {
        final CircleOptions options = new CircleOptions();
        if (accuracyCircle == null) {
            options.center(toLatLng(latitude, longitude))
                    .fillColor(fillColor)
                    .strokeColor(strokeColor)
                    .strokeWidth(4)
                    .radius(radius)
                    .zIndex(6);
            runOnMap(new Runnable() {
                @Override
                public void run() {
                    accuracyCircle = aMap.addCircle(options);
                }
            });
        } else {
            accuracyCircle.setFillColor(fillColor);
            accuracyCircle.setStrokeColor(strokeColor);
            accuracyCircle.setRadius(radius);
            accuracyCircle.setCenter(toLatLng(latitude, longitude));
        }
    }

    /**
     * Animates the camera to the bounds gathered in boundsBuilder with 50 dp padding on each side.
     * When the activity's class simple name is RecordDataActivity, the bottom padding is 300 dp
     * instead, which keeps the route out of the lower part of the screen.
     */
    @Override
    public void zoomToFit() {
        runOnMap(new Runnable() {
            @Override
            public void run() {
                if (activity.getClass().getSimpleName().equals("RecordDataActivity")) {
                    CameraUpdate update = CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(), ScreenUtils.dp2px(50), ScreenUtils.dp2px(50), ScreenUtils.dp2px(50), ScreenUtils.dp2px(300));
                    aMap.animateCamera(update);
                } else {
                    CameraUpdate update = CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(), ScreenUtils.dp2px(50), ScreenUtils.dp2px(50), ScreenUtils.dp2px(50), ScreenUtils.dp2px(50));
                    aMap.animateCamera(update);
                }
            }
        });
    }

    /**
     * Builds new bounds from only the given points, leaving boundsBuilder untouched, and animates
     * over duration milliseconds with padding in pixels. The listener's onFinish is called whether
     * the animation ends normally or is cancelled.
     */
    @Override
    public void animateFitBounds(List<double[]> points, int padding, int duration, AnimationFinishListener listener) {
        final LatLngBounds.Builder builder = LatLngBounds.builder();
        List<LatLng> latLngList = toLatLngs(points);
        for (LatLng latLng : latLngList) {
            builder.include(latLng);
        }
        runOnMap(new Runnable() {
            @Override
            public void run() {
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
                aMap.animateCamera(update, duration, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        if (listener != null)
                            listener.onFinish();
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null)
                            listener.onFinish();
                    }
                });
            }
        });
    }

    /**
     * Sets tilt, bearing and zoom from the arguments, and sets the target only when center is
     * non-null; center is a WGS84 {latitude, longitude} pair. A cancelled animation is reported to
     * listener as onFinish, as in animateFitBounds.
     */
    @Override
    public void animateCameraTo(final double[] center, final float tilt,
                                final float bearing, final float zoom, final int duration,
                                final AnimationFinishListener listener) {
        runOnMap(new Runnable() {
            @Override
            public void run() {
                CameraPosition.Builder builder = new CameraPosition.Builder()
                        .tilt(tilt).bearing(bearing).zoom(zoom);
                if (center != null) {
                    builder.target(toLatLng(center[0], center[1]));
                }
                CameraUpdate update = CameraUpdateFactory.newCameraPosition(builder.build());
                aMap.animateCamera(update, duration, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        if (listener != null)
                            listener.onFinish();
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null)
                            listener.onFinish();
                    }
                });
            }
        });
    }

    /**
     * Jumps without animation to bounds built from only these points, with padding in pixels.
     */
    @Override
    public void moveFitBounds(List<double[]> points, int padding) {
        final LatLngBounds.Builder builder = LatLngBounds.builder();
        List<LatLng> latLngList = toLatLngs(points);
        for (LatLng latLng : latLngList) {
            builder.include(latLng);
        }
        runOnMap(new Runnable() {
            @Override
            public void run() {
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
                aMap.moveCamera(update);
            }
        });
    }

    /**
     * Sets target and zoom in one jump; the coordinates are converted inside the runnable.
     */
    @Override
    public void moveCameraZoom(final double latitude, final double longitude, final float zoom) {
        runOnMap(new Runnable() {
            @Override
            public void run() {
                CameraUpdate update =
                        CameraUpdateFactory.newLatLngZoom(toLatLng(latitude, longitude), zoom);
                aMap.moveCamera(update);
            }
        });
    }

    /**
     * Splits the track at the break indices on a computation thread. Then, on the main thread, it
     * clears all overlays and draws each piece of two or more points as a separate line. A point
     * at a break index is appended and then removed, so it belongs to no piece: points 0 to 5 with
     * break index 2 give pieces [0,1] and [3,4,5]. All points, break points included, are added to
     * boundsBuilder.
     */
    @Override
    public void drawSegments(List<double[]> points, List<Integer> breakIndices) {
        Observable.create(new Observable.OnSubscribe<List<List<LatLng>>>() {
            @Override
            public void call(Subscriber<? super List<List<LatLng>>> emitter) {
                List<double[]> newPoints = new ArrayList<>();
                newPoints.addAll(points);

                List<List<LatLng>> lineList = new ArrayList<>();
                if (breakIndices.size() > 0) {
                    List<LatLng> list = new ArrayList<>();
                    lineList.add(list);
                    for (int i = 0; i < newPoints.size(); i++) {
                        LatLng latLng = toLatLng(newPoints.get(i)[0], newPoints.get(i)[1]);
                        list.add(latLng);
                        if (breakIndices.contains(i)) {
                            if (list.size() > 0) {
                                list.remove(list.size() - 1);
                            }
                            list = new ArrayList<>();
                            lineList.add(list);
                        }
                        boundsBuilder.include(latLng);
                    }
                } else {
                    // With no breaks, the whole track becomes a single piece.
                    lineList.add(AmapRecordMap.this.toLatLngs(newPoints));
                    for (int i = 0; i < newPoints.size(); i++) {
                        boundsBuilder.include(toLatLng(newPoints.get(i)[0], newPoints.get(i)[1]));
                    }
                }
                emitter.onNext(lineList);
                emitter.onCompleted();
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<List<LatLng>>>() {
                    @Override
                    public void onNext(final List<List<LatLng>> segments) {
                        // clearOverlays runs before the new lines are added, so any earlier
                        // drawing and all markers are removed first.
                        clearOverlays();
                        runOnMap(new Runnable() {
                            @Override
                            public void run() {
                                for (int n = 0; n < segments.size(); n++) {
                                    if (segments.get(n).size() >= 2) {
                                        PolylineOptions options = new PolylineOptions()
                                                .width(lineWidth)
                                                .color(Color.argb(255, 255, 91, 61))
                                                .addAll(segments.get(n))
                                                .zIndex(7);
                                        aMap.addPolyline(options);
                                    }
                                }
                                // Centres the camera at zoom 18 on the final point of the last
                                // piece. If a break falls on the last index, that piece is empty
                                // and the camera does not move.
                                if (segments.size() > 0) {
                                    List<LatLng> lastSegment = segments.get(segments.size() - 1);
                                    if (lastSegment.size() > 0) {
                                        aMap.moveCamera(CameraUpdateFactory
                                                .newLatLngZoom(lastSegment.get(lastSegment.size() - 1), 18f));
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 索引之前的点使用轨迹颜色，其余点透明
     */
    public void colorPolylineUpTo(int index, Polyline polyline) {
        // Builds one colour per point in the line's current options: indices below index get the
        // track colour, the rest are transparent. With five points and index 3, points 0 to 2 are
        // coloured and points 3 and 4 are transparent. Index 0 hides everything, and any index at
        // or above the point count colours everything.
        ArrayList<Integer> colors = new ArrayList<>();
        PolylineOptions options = polyline.getOptions();
        for (int i = 0, n = options.getPoints().size(); i < n; i++) {
            if (i < index) {
                colors.add(Color.argb(255, 255, 91, 61));
            } else {
                colors.add(Color.TRANSPARENT);
            }
        }
        polyline.setOptions(options.colorValues(colors));
    }

    /**
     * These static getters and setters expose the instance's fields and conversion helpers to code
     * that holds an AmapRecordMap; each setter returns the value it stores.
     */
    public static Marker getStartMarker(AmapRecordMap amapRecordMap) {
        return amapRecordMap.startMarker;
    }

    public static AMap getAMap(AmapRecordMap amapRecordMap) {
        return amapRecordMap.aMap;
    }

    public static Marker getTitledMarker(AmapRecordMap amapRecordMap) {
        return amapRecordMap.titledMarker;
    }

    public static LatLngBounds.Builder getBoundsBuilder(AmapRecordMap amapRecordMap) {
        return amapRecordMap.boundsBuilder;
    }

    public static int getLineWidth(AmapRecordMap amapRecordMap) {
        return amapRecordMap.lineWidth;
    }

    public static List getMarkers(AmapRecordMap amapRecordMap) {
        return amapRecordMap.markers;
    }

    public static LatLng latLngOf(AmapRecordMap amapRecordMap, double latitude, double longitude) {
        return amapRecordMap.toLatLng(latitude, longitude);
    }

    public static List toLatLngList(AmapRecordMap amapRecordMap, List points) {
        return amapRecordMap.toLatLngs(points);
    }

    public static Circle setAccuracyCircle(AmapRecordMap amapRecordMap, Circle circle) {
        amapRecordMap.accuracyCircle = circle;
        return circle;
    }

    public static Marker setIconMarker(AmapRecordMap amapRecordMap, Marker marker) {
        amapRecordMap.iconMarker = marker;
        return marker;
    }

    public static Marker setStartMarker(AmapRecordMap amapRecordMap, Marker marker) {
        amapRecordMap.startMarker = marker;
        return marker;
    }

    public static Marker setTitledMarker(AmapRecordMap amapRecordMap, Marker marker) {
        amapRecordMap.titledMarker = marker;
        return marker;
    }

    public static Marker setLocationMarker(AmapRecordMap amapRecordMap, Marker marker) {
        amapRecordMap.locationMarker = marker;
        return marker;
    }

    public static Marker getIconMarker(AmapRecordMap amapRecordMap) {
        return amapRecordMap.iconMarker;
    }


    /**
     * 绘制轨迹
     */
    @Override
    public void drawRecord(final RunRecord runRecord, final boolean isWalkingRecord) {
        // Reads the track points and break indices from the record provider and cuts the track
        // into short chunks. Each chunk is coloured by its mean step length unless the record is a
        // walking record. Kilometre markers, start and end markers and a camera fit follow. The
        // chunk size is points.size() / 50 with a floor of 10, so 1,000 points give chunks of 20
        // and 300 points give 10. At least one point is required, because the last point is read
        // after the loop.
        final RecordProvider provider = ProviderManager.recordProvider();
        final List<double[]> trackPoints = provider.getTrackPoints(runRecord);
        final List<Integer> breakIndices = provider.getRecordIds(runRecord);

        List<LatLng> points = toLatLngs(trackPoints);

        List<List<LatLng>> lines = new ArrayList<>();
        List<LatLng> currentLine = new ArrayList<>();
        List<Float> pointSpeeds = new ArrayList<>();
        lines.add(currentLine);

        // minSpeed starts at Integer.MAX_VALUE, so the first measured chunk replaces it.
        float maxSpeed = 0, minSpeed = Integer.MAX_VALUE;
        float avgSpeed;
        float totalLength = 0;
        int maxPoints = 50;


        int pointGap = points.size() / maxPoints;
        if (pointGap < 10) {
            pointGap = 10;
        }
        for (int i = 0; i < points.size(); i++) {
            boundsBuilder.include(points.get(i));
            // A full chunk is closed by appending the current point, and the next chunk receives
            // that same point below, so adjacent lines join without a gap. The chunk's value is
            // length / (size - 1), the mean distance per step: a chunk of 11 points with a length
            // of 50 gives 5.
            if (currentLine.size() >= pointGap) {
                currentLine.add(points.get(i));
                float length = measureLength(currentLine);
                totalLength += length;
                avgSpeed = length / (currentLine.size() - 1);

                pointSpeeds.add(avgSpeed);
                if (avgSpeed > maxSpeed) {
                    maxSpeed = avgSpeed;
                }
                if (avgSpeed < minSpeed) {
                    minSpeed = avgSpeed;
                }

                // If the closing point is also a break, it is taken back out of the closed chunk,
                // so no line crosses the break.
                if (breakIndices.contains(i)) {
                    if (currentLine.size() > 0) {
                        currentLine.remove(currentLine.size() - 1);
                    }
                }

                currentLine = new ArrayList<>();
                lines.add(currentLine);
            }
            currentLine.add(points.get(i));
            // A break point is removed from the chunk it was just added to, and the shortened
            // chunk is measured and closed. A new chunk then begins after it, so the break point
            // itself joins no line.
            if (breakIndices.contains(i)) {
                if (currentLine.size() > 0) {
                    currentLine.remove(currentLine.size() - 1);
                }

                float length = measureLength(currentLine);
                totalLength += length;
                avgSpeed = length / (currentLine.size() - 1);

                pointSpeeds.add(avgSpeed);
                if (avgSpeed > maxSpeed) {
                    maxSpeed = avgSpeed;
                }
                if (avgSpeed < minSpeed) {
                    minSpeed = avgSpeed;
                }

                // Every closed chunk pushes one value into pointSpeeds and adds one new list to
                // lines, and the final chunk adds its value below. This keeps pointSpeeds.get(n)
                // matched with lines.get(n).
                currentLine = new ArrayList<>();
                lines.add(currentLine);
            }
        }
        // The last point is appended again to the open chunk, which already ends with it unless it
        // was a break. The repeat adds a leg from the point to itself.
        currentLine.add(points.get(points.size() - 1));
        if (currentLine.size() >= 2) {
            float length = measureLength(currentLine);
            totalLength += length;
            avgSpeed = length / (currentLine.size() - 1);

            pointSpeeds.add(avgSpeed);
            if (avgSpeed > maxSpeed) {
                maxSpeed = avgSpeed;
            }
            if (avgSpeed < minSpeed) {
                minSpeed = avgSpeed;
            }
        } else {
            totalLength += 1;
            pointSpeeds.add(1f);
            if (1f > maxSpeed) {
                maxSpeed = 1;
            }
            if (1 < minSpeed) {
                minSpeed = 1f;
            }
        }
        // middleSpeed is the mean step length over the whole track: the total length divided by
        // the number of steps, points.size() - 1.
        float middleSpeed = totalLength / (points.size() - 1);

        // lastColor carries the previous chunk's colour, so each chunk's colour list runs from it
        // to the chunk's own colour. While lastColor is still 0, the chunk uses its own colour at
        // both ends.
        int lastColor = 0;
        for (int n = 0; n < lines.size(); n++) {
            // Chunks shorter than two points are skipped, but their index n still selects the
            // matching pointSpeeds entry.
            if (lines.get(n).size() >= 2) {
                try {
                    final PolylineOptions options = new PolylineOptions();
                    int color;
                    if (isWalkingRecord) {
                        options.width(lineWidth)
                                .color(Color.WHITE)
                                .useGradient(false)
                                .addAll(lines.get(n))
                                .zIndex(7);
                    } else {
                        // interpolateColor gets the minimum, mean and maximum step lengths plus
                        // this chunk's value; buildColors spreads lastColor to color over the
                        // chunk's point count.
                        color = interpolateColor(minSpeed, middleSpeed, maxSpeed, pointSpeeds.get(n));
                        if (lastColor == 0) {
                            lastColor = color;
                        }
                        List<Integer> colors = buildColors(lastColor, color, lines.get(n).size());
                        lastColor = color;
                        options.width(lineWidth)
                                .colorValues(colors)
                                .useGradient(false)
                                .addAll(lines.get(n))
                                .zIndex(7);

                    }

                    runOnMap(new Runnable() {
                        @Override
                        public void run() {
                            aMap.addPolyline(options);
                        }
                    });
                } catch (Throwable e) {
                    RxJavaPluginUtils.handleException(e);
                }
            }
        }

        // In the developer optimize mode, a smoothed copy of the whole track from PathSmoother is
        // drawn at half width and zIndex 8, above the track at 7.
        if (AppConfig.getDevMode().isShowOptimize()) {
            List<LatLng> smoothedPoints = new PathSmoother().smoothPath(points);
            final PolylineOptions options = new PolylineOptions().width(lineWidth/2)
                    .color(Color.parseColor("#DD4169E1"))
                    .useGradient(false)
                    .addAll(smoothedPoints)
                    .zIndex(8);
            runOnMap(new Runnable() {
                @Override
                public void run() {
                    aMap.addPolyline(options);
                }
            });
        }

        addKmNodes(provider.getKmNodes(runRecord));

        // The start and end markers take the WGS84 track points rather than the converted list,
        // because addStartMarker and addEndMarker do their own conversion.
        if (points.size() > 1) {
            double[] startPoint = trackPoints.get(0);
            double[] endPoint = trackPoints.get(trackPoints.size() - 1);
            addStartMarker(startPoint[0], startPoint[1], false);
            addEndMarker(endPoint[0], endPoint[1], false);
        }

        // Fits the camera to boundsBuilder, which now includes every point of this track.
        zoomToFit();
    }

    /**
     * 绘制轨迹
     */
    @Override
    public void drawRecordSimple(RunRecord runRecord) {
        // Splits the track with the same chunking and break handling as drawRecord, but with these
        // differences: every chunk gets one fixed colour and a 10 dp width, and no kilometre,
        // start or end markers are added. The camera then jumps to the track's own bounds with 150
        // px padding instead of using zoomToFit.
        final RecordProvider provider = ProviderManager.recordProvider();
        final List<double[]> trackPoints = provider.getTrackPoints(runRecord);
        final List<Integer> breakIndices = provider.getRecordIds(runRecord);

        List<LatLng> points = toLatLngs(trackPoints);

        List<List<LatLng>> lines = new ArrayList<>();
        List<LatLng> currentLine = new ArrayList<>();
        lines.add(currentLine);

        int maxPoints = 50;


        int pointGap = points.size() / maxPoints;
        if (pointGap < 10) {
            pointGap = 10;
        }
        for (int i = 0; i < points.size(); i++) {
            boundsBuilder.include(points.get(i));
            if (currentLine.size() >= pointGap) {
                currentLine.add(points.get(i));

                if (breakIndices.contains(i)) {
                    if (currentLine.size() > 0) {
                        currentLine.remove(currentLine.size() - 1);
                    }
                }

                currentLine = new ArrayList<>();
                lines.add(currentLine);
            }
            currentLine.add(points.get(i));
            if (breakIndices.contains(i)) {
                if (currentLine.size() > 0) {
                    currentLine.remove(currentLine.size() - 1);
                }

                currentLine = new ArrayList<>();
                lines.add(currentLine);
            }
        }
        // The last point is appended to the open chunk; no lengths are computed here, so the
        // repeat only adds a zero-length step to the drawn line.
        currentLine.add(points.get(points.size() - 1));

        for (int n = 0; n < lines.size(); n++) {
            if (lines.get(n).size() >= 2) {
                try {
                    final PolylineOptions options = new PolylineOptions();
                    List<Integer> colors = new ArrayList<>();
                    colors.add(Color.parseColor("#EC6F5B"));
                    options.width(ScreenUtils.dp2px(10))
                            .colorValues(colors)
                            .useGradient(false)
                            .addAll(lines.get(n))
                            .zIndex(7);

                    runOnMap(new Runnable() {
                        @Override
                        public void run() {
                            aMap.addPolyline(options);
                        }
                    });
                } catch (Throwable e) {
                    RxJavaPluginUtils.handleException(e);
                }
            }
        }

        if (AppConfig.getDevMode().isShowOptimize()) {
            List<LatLng> smoothedPoints = new PathSmoother().smoothPath(points);
            final PolylineOptions options = new PolylineOptions().width(ScreenUtils.dp2px(7)/2)
                    .color(Color.parseColor("#DD4169E1"))
                    .useGradient(false)
                    .addAll(smoothedPoints)
                    .zIndex(8);
            runOnMap(new Runnable() {
                @Override
                public void run() {
                    aMap.addPolyline(options);
                }
            });
        }

        moveFitBounds(trackPoints,150);
    }

    /**
     * Node coordinates are stored as integers scaled by 1,000,000 and divided back here, so
     * 31230000 becomes 31.23. Nodes whose node_dis is 21097 or 42195 are skipped, and so are nodes
     * with either coordinate equal to 0. Each added marker is appended to markers, and the
     * thinning rule is applied once after the loop.
     */
    @Override
    public void addKmNodes(final List<KmNode> nodes) {
        runOnMap(new Runnable() {
            @Override
            public void run() {
                for (KmNode kmNode : nodes) {
                    BitmapDescriptor bitmapDescriptor =
                            BitmapDescriptorFactory.fromBitmap(getNodeBitmap(kmNode.node_dis));
                    LatLng nodeLatLng =
                            toLatLng(kmNode.node_lat / 1000_000f, kmNode.node_long / 1000_000f);
                    MarkerOptions markerOptions =
                            new MarkerOptions().anchor(0.5f, 0.5f).position(nodeLatLng).icon(bitmapDescriptor).zIndex(8);
                    if (kmNode.node_dis == 21097 || kmNode.node_dis == 42195)
                        continue;
                    if (kmNode.node_lat == 0 || kmNode.node_long == 0) {
                        continue;
                    }
                    Marker marker = aMap.addMarker(markerOptions);
                    markers.add(marker);
                }
                updateMarkerVisibility();
            }
        });
    }

    /**
     * Returns without drawing only when both coordinates are 0; a node with just one zero
     * coordinate is still drawn. The new marker joins markers, but updateMarkerVisibility is not
     * called here, so thinning applies to it only on the next finished camera change or the next
     * addKmNodes call.
     */
    @Override
    public void addKmNode(final KmNode kmNode, final boolean withAnimation) {
        if (kmNode.node_lat == 0 && kmNode.node_long == 0) {
            return;
        }
        runOnMap(new Runnable() {
            @Override
            public void run() {
                BitmapDescriptor bitmapDescriptor =
                        BitmapDescriptorFactory.fromBitmap(getNodeBitmap(kmNode.node_dis));
                LatLng nodeLatLng =
                        toLatLng(kmNode.node_lat / 1000_000f, kmNode.node_long / 1000_000f);
                MarkerOptions markerOptions =
                        new MarkerOptions().anchor(0.5f, 0.5f).position(nodeLatLng).icon(bitmapDescriptor).zIndex(8);
                Marker marker = aMap.addMarker(markerOptions);
                markers.add(marker);
                if (withAnimation) {
                    ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f);
                    animation.setDuration(700);
                    animation.setInterpolator(new DecelerateInterpolator());
                    marker.setAnimation(animation);
                    marker.startAnimation();
                }
            }
        });
    }

    /**
     * Tries four ways to apply styleBean, in this order. An id of amap_standard with no URL
     * selects the normal map type. An id of amap_satellite selects satellite imagery. A non-empty
     * URL selects a custom style file cached under the app's files directory in amap/, downloaded
     * first when missing. Otherwise, a non-empty assets path is copied to a file by MapStyles and
     * applied. A bean that matches none of these changes nothing and never calls listener.
     */
    @Override
    public void loadMapStyle(CustomMapBean styleBean,
                             final StyleLoadListener listener) {
        NotifyApiImpl api = new NotifyApiImpl(UserManager.getUserInfo(), null);
        api.getNotifyList().subscribeOn(Schedulers.from(ThreadPoolManager.getInstance().getThreadPool()))
                .subscribe(new SafeSubscriber<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        String log = "onNext: " + jsonObject.toString();
                    }
                });

        if ("amap_standard".equals(styleBean.getId()) &&
                TextUtils.isEmpty(styleBean.getUrl())) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            aMap.showMapText(true);
            if (listener != null) {
                listener.onStyleLoaded();
            }
        } else if ("amap_satellite".equals(styleBean.getId())) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            aMap.showMapText(true);
            if (listener != null) {
                listener.onStyleLoaded();
            }
        } else if (!TextUtils.isEmpty(styleBean.getUrl())) {
            // 高德自定义地图样式
            String name = new File(styleBean.getUrl()).getName();
            // The cache file is named after the last path segment of the URL, so two URLs ending
            // in the same name share one file.
            String dir = AppContextHolder.getContext().getFilesDir() + "/amap/";
            final String path = dir + name;
            File out = new File(path);
            // A cached file is applied at once through setCustomMapStylePath and
            // setMapCustomEnable, while a fresh download is applied through CustomMapStyleOptions.
            if (out.exists()) {
                aMap.setCustomMapStylePath(path);
                aMap.setMapCustomEnable(true);
                if (listener != null) {
                    listener.onStyleLoaded();
                }
            } else {
                // The progress dialog is shown only when the activity is an
                // AppCompactBaseActivity, and both download callbacks dismiss it under the same
                // check.
                if (activity instanceof AppCompactBaseActivity) {
                    ((AppCompactBaseActivity) activity).showProgressDialog();
                }
                // The download runs on the io scheduler and its callbacks arrive on the main
                // thread; onNext progress events are ignored.
                FileDownloader.download(styleBean.getUrl(), out, false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SafeSubscriber<FileDownloader.DownloadProgress>() {
                            @Override
                            public void onCompleted() {
                                if (activity instanceof AppCompactBaseActivity) {
                                    ((AppCompactBaseActivity) activity).dismissProgressDialog();
                                }
                                // The style is applied from the download's completion callback on
                                // the main thread, not through runOnMap.
                                aMap.setCustomMapStyle(
                                        new CustomMapStyleOptions().setEnable(true)
                                                .setStyleExtraPath(path));
                                if (listener != null) {
                                    listener.onStyleLoaded();
                                }
                            }

                            // On failure the listener is not called, so a caller waiting for
                            // onStyleLoaded gets no signal.
                            @Override
                            public void onError(final Throwable throwable) {
                                if (activity instanceof AppCompactBaseActivity) {
                                    ((AppCompactBaseActivity) activity).dismissProgressDialog();
                                }
                                // The toast is posted through runOnMap.
                                runOnMap(() -> Toast.makeText(activity,
                                        "地图样式获取失败，请稍后重试", Toast.LENGTH_SHORT).show());
                            }

                            @Override
                            public void onNext(FileDownloader.DownloadProgress downloadProgress) {
                            }
                        });
            }
        } else if (!TextUtils.isEmpty(styleBean.getAssetsPath())) {
            // The asset is copied off the main thread, and onNext receives the resulting path and
            // applies it. Errors are only printed and leave listener uncalled.
            MapStyles.copyAssetToFile(styleBean.getAssetsPath())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(String path) {
                            aMap.setCustomMapStyle(
                                    new CustomMapStyleOptions().setEnable(true)
                                            .setStyleExtraPath(path));
                            if (listener != null) {
                                listener.onStyleLoaded();
                            }
                        }
                    });
        }
    }

    /**
     * Stores the WGS84 position in the inherited latitude and longitude fields. On the map, the
     * first call creates the location display and centres on it, and later calls update it. Later
     * calls recentre the camera only in follow mode, and only when more than 10,000 ms have passed
     * since lastTouchTime().
     */
    @Override
    public void updateLocation(final double latitude, final double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        final LatLng latLng = toLatLng(latitude, longitude);
        runOnMap(() -> {
            if (aMap != null) {
                if (locationMarker == null) {
                    ArrayList<BitmapDescriptor> giflist = new ArrayList<>();
                    NotifyProvider easterEggProvider = ProviderManager.notifyProvider();
                    // When the notify provider is enabled, image files in the easter_egg_map
                    // folder under the activity's files directory become animation frames. They
                    // are sorted by file name, so the frames play in name order.
                    if (easterEggProvider.isEnabled()) {
                        // 系统彩蛋
                        String path = activity.getFilesDir().getAbsolutePath() +
                                "/easter_egg_map/";
                        File filesDir = new File(path);
                        String[] files = filesDir.list();

                        if (files != null && files.length > 0) {
                            Arrays.sort(files);
                            for (int i = 0; i < files.length; i++) {
                                // Matching uses the lower-cased suffix, so names ending in PNG or
                                // .jpeg are accepted and all other files are ignored.
                                if (files[i].toLowerCase().endsWith("png")
                                        || files[i].toLowerCase().endsWith("jpg")
                                        || files[i].toLowerCase().endsWith("gif")
                                        || files[i].toLowerCase().endsWith("jpeg")) {
                                    giflist.add(BitmapDescriptorFactory.fromPath(path + "/" + files[i]));
                                }
                            }
                        }
                        // The provider's link, content and title strings are parsed as the frame
                        // period and the x and y anchor. A non-numeric value throws
                        // NumberFormatException inside the map runnable, even when no frames were
                        // found.
                        int plays = Integer.parseInt(easterEggProvider.getLink());
                        double ox = Double.parseDouble(easterEggProvider.getContent());
                        double oy = Double.parseDouble(easterEggProvider.getTitle());
                        if (giflist.size() > 0) {
                            MarkerOptions markerOptions = new MarkerOptions().anchor((float) ox, (float) oy)
                                    .position(latLng).icons(giflist).period(plays);
                            locationMarker = aMap.addMarker(markerOptions);
                        } else {
                            // With no frames found, the SDK's own location layer is used, with the
                            // same settings as in the branch where the provider is disabled.
                            MyLocationStyle l = new MyLocationStyle();
                            l.myLocationType(5)
                                    .interval(1000)
                                    .strokeWidth(0f)
                                    .radiusFillColor(Color.argb(100, 159, 197, 235))
                                    .showMyLocation(true)
                                    .myLocationIcon(BitmapDescriptorFactory.fromResource(locationIcon));
                            aMap.setMyLocationStyle(l);
                            aMap.setMyLocationEnabled(true);
                            // locationMarker is set to a Marker built from null, so the next call
                            // takes the update branch. myLocationShown keeps that branch from
                            // calling setPosition on it, and the SDK layer refreshes at its 1000
                            // ms interval.
                            locationMarker = new Marker(null);
                            myLocationShown = true;
                        }
                    } else {
                        MyLocationStyle l = new MyLocationStyle();
                        l.myLocationType(5)
                                .interval(1000)
                                .strokeWidth(0f)
                                .radiusFillColor(Color.argb(100, 159, 197, 235))
                                .showMyLocation(true)
                                .myLocationIcon(BitmapDescriptorFactory.fromResource(locationIcon));
                        aMap.setMyLocationStyle(l);
                        aMap.setMyLocationEnabled(true);
                        locationMarker = new Marker(null);
                        myLocationShown = true;
                    }

                    // The first fix always centres the camera on the position, whatever the follow
                    // mode.
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                } else {
                    // Only a marker built from image frames is moved here; the SDK location layer
                    // is left to move itself.
                    if (!myLocationShown) {
                        locationMarker.setPosition(latLng);
                    }
                    if (isFollowMode() && System.currentTimeMillis() - lastTouchTime() > 10000) {
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    }
                }
            }
        });
    }

    /**
     * Only the single-argument screenshot callback passes the bitmap to listener; the variant that
     * also receives an int does nothing.
     */
    @Override
    public void takeSnapshot(final SnapshotListener listener) {
        runOnMap(new Runnable() {
            @Override
            public void run() {
                aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                    @Override
                    public void onMapScreenShot(Bitmap bitmap) {
                        listener.onSnapshotReady(bitmap);
                    }

                    @Override
                    public void onMapScreenShot(Bitmap bitmap, int i) {

                    }
                });
            }
        });
    }

    /**
     * Creates the icon marker on the first call and moves it on later calls. resId matters only on
     * the first call, because later calls keep the existing icon. Every call recentres the camera
     * on the point, whose float coordinates are widened to double for the conversion.
     */
    @Override
    public void setIconMarkerAt(final int resId, final float latitude, final float longitude) {
        final LatLng latLng = toLatLng(latitude, longitude);
        runOnMap(new Runnable() {
            @Override
            public void run() {
                if (aMap != null) {
                    if (iconMarker == null) {
                        BitmapDescriptor bitmap =
                                BitmapDescriptorFactory.fromResource(resId);
                        MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f)
                                .position(latLng).icon(bitmap);
                        iconMarker = aMap.addMarker(markerOptions);

                    } else {
                        iconMarker.setPosition(latLng);
                    }
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                }
            }
        });
    }

}
