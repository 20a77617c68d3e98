/*
 * Shows running routes and markers on a Mapbox map view, and drives its camera and offline tile
 * downloads, behind the MapPresenterBase interface. The constructor creates the MapView. Once the
 * map is ready it stores mapboxMap, sets mapReady, applies UI settings, and copies zoom, bearing
 * and tilt back on every camera idle. Most drawing and camera calls wrap their map work in a
 * Runnable handed to runOnMap. Route drawing converts [lat, lng] pairs to LatLng, splits them at
 * pause indexes and a sampling size, and adds each piece as its own GeoJSON source and line layer
 * numbered by layerIndex. It also grows the shared boundsBuilder that fitCameraToRoute frames.
 * Route camera animations chain through CameraAnimateRunnable and its helpers, and offline
 * downloads hand off to OfflineRegionCreateCallback.
 */
package app.map.amap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.location2.PathSmoother2;
import app.provider.ProviderManager;
import app.provider.RecordProvider;
import app.rx.SafeSubscriber;
import app.util.AppConfig;
import app.util.CoordinateTransform;
import app.util.GeoUtils;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import co.evterix.app.bean.KmNode;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.handler.NotifyParams;
import co.evterix.map.R;
import co.evterix.map.bean.CustomMapBean;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.PolygonOptions;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import static com.mapbox.mapboxsdk.style.expressions.Expression.interpolate;
import static com.mapbox.mapboxsdk.style.expressions.Expression.lineProgress;
import static com.mapbox.mapboxsdk.style.expressions.Expression.linear;
import static com.mapbox.mapboxsdk.style.expressions.Expression.stop;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineGradient;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth;

/**
 * Mapbox版路线地图展示器。
 * - 支持跑步记录GPS轨迹展示（含速度渐变路线）
 * - 公里标记点展示
 * - 起终点标记
 * - 地图相机控制（飞行动画、缩放至路线范围等）
 * - 离线瓦片下载（按当前屏幕范围）
 */
public class RouteMapPresenter extends MapPresenterBase {
    /**
     * Created in the constructor; onResume, onPause and onDestroy forward the lifecycle to it once
     * the map is ready.
     */
    public MapView mapView;
    /**
     * Assigned only in onMapReady; getCameraCoordinates and the updateLocation runnable check it
     * for null before use.
     */
    public MapboxMap mapboxMap;
    /**
     * Marker handles are kept so later calls move an existing marker instead of adding another.
     * clearAnnotations nulls all four after mapboxMap.clear removes the annotations.
     */
    public Marker locationMarker; // 当前位置标记
    public Marker positionMarker; // 的位置标记点
    public Marker lineStartMarker;
    public Marker titledMarker;

    /**
     * Start colour of the next gradient segment. drawRunRecordColored seeds it with the first
     * segment colour when it is 0, then sets it to each segment's end colour so neighbouring
     * segments blend.
     */
    public int lineColor;
    /**
     * Width used for polylines and line layers in this class, except drawRunRecord, which uses 7
     * dp; the dev-mode smoothed line uses half of it.
     */
    public int lineWidth = 5;
    /**
     * clearMap later finds these layers by the linelayer prefix of their ids.
     */
    public int layerIndex; // 用于生成唯一的线段图层idx
    /**
     * Km markers currently on the map; drawKmNodeMarkers removes and rebuilds exactly this set.
     */
    public List<Marker> markerList = new ArrayList<>();
    /**
     * Filled by setKmNodes, which appends the nodes that pass its step filter.
     */
    public List<KmNode> nodeList = new ArrayList<>();
    /**
     * Grows with every route point drawn by drawRoute and drawRunRecordColored. fitCameraToRoute
     * frames whatever it holds, and build fails while fewer than two points are included, which
     * fitCameraToRoute catches.
     */
    public LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

    /**
     * Mapbox is initialised with the application before the MapView is created, because the view
     * needs the SDK instance. onCreate gets no saved state, and the map itself arrives
     * asynchronously.
     */
    public RouteMapPresenter(Activity activity, MapLoadListener mapLoadListener) {
        Mapbox.getInstance(activity.getApplication(), "YOUR_MAPBOX_ACCESS_TOKEN");
        mapView = new MapView(activity);
        this.activity = activity;
        mapView.onCreate(null);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NotNull MapboxMap map) {
                // mapboxMap and mapReady are set before configureMap and runOnMap(null), so both
                // see a ready map. The load listener is told last.
                mapboxMap = map;
                mapReady = true;
                configureMap();
                runOnMap(null);
                if (mapLoadListener != null) {
                    mapLoadListener.onMapLoaded();
                }

                // 地图移动结束监听
                mapboxMap.addOnCameraIdleListener(new MapboxMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        // Keeps the base-class zoom, bearing and tilt in step with gestures and
                        // animations; downloadOfflineRegion derives its zoom range from this zoom.
                        CameraPosition cameraPosition = mapboxMap.getCameraPosition();
                        zoom = (float) cameraPosition.zoom;
                        bearing = (float) cameraPosition.bearing;
                        tilt = (float) cameraPosition.tilt;
                    }
                });
            }
        });
    }

    // ====== 地图配置 ======
    public final void configureMap() {
        // Enables rotate and tilt gestures, hides the logo, attribution and compass, and jumps
        // without animation to zoom 15, which also seeds the tracked zoom.
        UiSettings uiSettings = mapboxMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setLogoEnabled(false);
        uiSettings.setAttributionEnabled(false);
        uiSettings.setCompassEnabled(false);
        zoom = 15f;
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(zoom);
        mapboxMap.moveCamera(cameraUpdate);
    }

    // ====== 坐标转换 ======

    public final LatLng toLatLng(double lat, double lng) {
        return new LatLng(lat, lng);
    }

    /**
     * Each array is read as [latitude, longitude], and any further elements are ignored; an empty
     * input gives an empty list.
     */
    public final List<LatLng> toLatLngList(List<double[]> coords) {
        List<LatLng> result = new ArrayList<>();
        for (double[] coord : coords) {
            result.add(toLatLng(coord[0], coord[1]));
        }
        return result;
    }

    // 计算路线总长度
    public final float calculateRouteLength(List<LatLng> latLngs) {
        // Sums GeoUtils.getDistance over consecutive pairs, so n points give n - 1 legs. With
        // fewer than two points the loop never runs and the result is 0.
        float length = 0f;
        int i = 0;
        while (i < latLngs.size() - 1) {
            double lat = latLngs.get(i).getLatitude();
            double lng = latLngs.get(i).getLongitude();
            i++;
            length += GeoUtils.getDistance(lat, lng, latLngs.get(i).getLatitude(), latLngs.get(i).getLongitude());
        }
        return length;
    }

    public MapView getMapView() {
        return mapView;
    }

    // 创建空的线段数据源及图层，供后续 setSourceGeoJson 更新
    public GeoJsonSource createLineSource() {
        // The source starts as an empty LineString with line metrics on, so setSourceGeoJson can
        // later swap in the real points.
        FeatureCollection featureCollection = FeatureCollection.fromFeature(Feature.fromGeometry(LineString.fromLngLats(new ArrayList<Point>())));
        GeoJsonSource geoJsonSource = new GeoJsonSource("line-source" + layerIndex, featureCollection, new GeoJsonOptions().withLineMetrics(true));
        if (mapboxMap.getStyle() != null) {
            mapboxMap.getStyle().addSource(geoJsonSource);
        }
        Layer mLineLayer = new LineLayer("linelayer" + layerIndex, "line-source" + layerIndex);
        mLineLayer.setProperties(
                lineCap("round"),
                lineJoin("round"),
                lineWidth((float) lineWidth),
                lineColor(Color.argb(255, 255, 91, 61))
        );
        // layerIndex advances even when no style is loaded, so the next source and layer pair
        // still gets fresh ids.
        layerIndex++;
        if (mapboxMap.getStyle() != null) {
            // Inserted below the layer holding point annotations, so markers draw on top of the
            // line.
            mapboxMap.getStyle().addLayerBelow(mLineLayer, "com.mapbox.annotations.points");
        }
        return geoJsonSource;
    }

    @Override
    public void addStartMarker(double lat, double lng, boolean moveToCenter) {
        // Options are built on the caller's thread, and only addMarker goes through runOnMap. The
        // handle is not kept, so only mapboxMap.clear removes this marker.
        Icon icon = IconFactory.getInstance(activity).fromResource(R.drawable.icon_go_mini);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(toLatLng(lat, lng))
                .icon(icon);
        runOnMap(new Runnable() {
            @Override
            public void run() {
                mapboxMap.addMarker(markerOptions);
            }
        });
    }

    @Override
    public synchronized void addEndMarker(double lat, double lng, boolean moveToCenter) {
        Icon icon = null;
        // Looks up a path-colour entry for the current time in seconds. If the entry names an icon
        // whose image is cached on disk, that image becomes the end icon.
        NotifyParams.RecordPathColor recordPathColor = NotifyParams.getInstance().getRecordPathColor(System.currentTimeMillis() / 1000);
        if (recordPathColor != null) {
            File file = ImageLoader.getCachedFile(recordPathColor.icon);
            if (file != null && file.exists()) {
                icon = IconFactory.getInstance(activity).fromPath(file.getAbsolutePath());
            }
        }
        // Falls back to the bundled end icon when there is no entry, no cached file, or the file
        // does not exist.
        if(icon == null){
            icon = IconFactory.getInstance(activity).fromResource(R.drawable.icon_end_mini);
        }
        MarkerOptions markerOptions = new MarkerOptions()
                .position(toLatLng(lat, lng))
                .icon(icon);
        runOnMap(new Runnable() {
            @Override
            public void run() {
                mapboxMap.addMarker(markerOptions);
            }
        });
    }

    @Override
    public void updateLocation(double latitude, double longitude) {
        // The last position is stored right away, outside the runnable.
        lastLat = latitude;
        lastLng = longitude;
        LatLng latLng = toLatLng(lastLat, lastLng);
        runOnMap(() -> {
            if (mapboxMap == null) return;
            // First fix: add the marker with iconRes and centre the camera on it without
            // animation.
            if (locationMarker == null) {
                Icon icon = IconFactory.getInstance(activity).fromResource(iconRes);
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(latLng)
                        .icon(icon);
                locationMarker = mapboxMap.addMarker(markerOptions);
                //地图初始化时移动摄像机到当前位置
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
                mapboxMap.moveCamera(cameraUpdate);
            } else {
                locationMarker.setPosition(latLng);
                // Later fixes only move the marker. The camera recentres only while following and
                // more than 10 000 ms after getLastMoveTime: a move 12 000 ms ago allows it, and 8
                // 000 ms ago does not.
                if (isFollowing() && System.currentTimeMillis() - getLastMoveTime() > 10 * 1000) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
                    mapboxMap.moveCamera(cameraUpdate);
                }
            }
        });
    }
    @Override
    public void updateLineStartMarker(double latitude, double longitude) {
        // Works on mapboxMap directly, not through runOnMap, so the map must already be ready. It
        // creates the marker once and afterwards only moves it.
        if (lineStartMarker == null) {
            Icon icon = IconFactory.getInstance(activity).fromResource(R.drawable.icon_line_start_mini);
            MarkerOptions options = new MarkerOptions()
                    .position(toLatLng(latitude, longitude))
                    .icon(icon);

            lineStartMarker = mapboxMap.addMarker(options);
        } else {
            lineStartMarker.setPosition(toLatLng(latitude, longitude));
        }
    }
    @Override
    public void removeLineStartMarker() {
        // The null check happens before scheduling. The runnable removes the marker and clears the
        // field, so the next update creates a new one.
        if (lineStartMarker != null) {
            runOnMap(new Runnable() {
                @Override
                public void run() {
                    lineStartMarker.remove();
                    lineStartMarker = null;
                }
            });
        }
    }

    @Override
    public Object getMap() {
        return mapboxMap;
    }

    public void drawPolyline(List<double[]> gpsList) {
        // One fixed-colour polyline through all points; its handle is not kept, so only
        // mapboxMap.clear removes it.
        PolylineOptions polylineOptions = new PolylineOptions()
                .width(lineWidth)
                .color(Color.argb(255, 255, 91, 61))
                .addAll(toLatLngList(gpsList));
        runOnMap(new Runnable() {
            @Override
            public void run() {
                mapboxMap.addPolyline(polylineOptions);
            }
        });
    }

    @Override
    public void drawKmNodeMarkers() {
        runOnMap(new Runnable() {
            @Override
            public void run() {
                // With km labels hidden, existing markers are removed. With them shown, the old
                // markers are removed and a new set of markers is added.
                if (kmVisible == false && markerList.size() > 0) {
                    for (int i = 0; i < markerList.size(); i++) {
                        mapboxMap.removeMarker(markerList.get(i));
                    }
                    markerList.clear();
                } else if (kmVisible == true) {
                    // A null list leaves the existing markers untouched.
                    if (nodeList == null) {
                        return;
                    }
                    for (Marker oldMarker : markerList) {
                        mapboxMap.removeMarker(oldMarker);
                    }
                    markerList.clear();
                    MarkerOptions markerOptions;
                    for (KmNode node : nodeList) {
                        Icon icon = IconFactory.getInstance(activity).fromBitmap(createKmBitmap(node.node_dis));
                        // Node coordinates are integers in millionths of a degree, so 31230416
                        // becomes about 31.230416. The label bitmap is made from the node's
                        // distance.
                        LatLng latLng = toLatLng(node.node_lat / 1000000f, node.node_long / 1000000f);
                        markerOptions = new MarkerOptions().position(latLng).icon(icon);
                        Marker marker = mapboxMap.addMarker(markerOptions);
                        markerList.add(marker);
                    }
                }
            }
        });
    }

    @Override
    public void drawMaskPolygon() {
        // The rectangle spans latitude -90 to 90 and longitude -250 to 250, wider than one world
        // width, so the fill covers the whole map.
        List<LatLng> latLngList = new ArrayList<>();
        latLngList.add(toLatLng(90, -250));
        latLngList.add(toLatLng(90, 250));
        latLngList.add(toLatLng(-90, 250));
        latLngList.add(toLatLng(-90, -250));
        PolygonOptions polygonOptions = new PolygonOptions()
                .addAll(latLngList)
                .fillColor(Color.parseColor("#666577"));
        runOnMap(new Runnable() {
            @Override
            public void run() {
                // Annotations are cleared first, so the mask replaces every marker, polyline and
                // polygon rather than sitting on top of them.
                clearAnnotations();
                mapboxMap.addPolygon(polygonOptions);
            }
        });
    }

    /** Removes every annotation and forgets the markers that pointed at them; runs on the map. */
    private void clearAnnotations() {
        mapboxMap.clear();
        // Nulling the handles makes updateLocation, showIconMarker, showTitledMarker and
        // updateLineStartMarker create new markers instead of touching removed ones.
        locationMarker = null;
        positionMarker = null;
        titledMarker = null;
        lineStartMarker = null;
    }

    @Override
    public void clearMap() {
        // Besides the annotations, every style layer whose id starts with linelayer is removed,
        // which covers the route segment layers added in this class.
        runOnMap(new Runnable() {
            @Override
            public void run() {
                clearAnnotations();
                if (mapboxMap.getStyle() != null) {
                    for (Layer layer : mapboxMap.getStyle().getLayers()) {
                        if (layer.getId().startsWith("linelayer")) {
                            mapboxMap.getStyle().removeLayer(layer);
                        }
                    }
                }
            }
        });
        // The base class's own clearing is called right after the map work is handed to runOnMap.
        super.clearMap();
    }

    @Override
    public void drawShadePolygon() {
        // Same world-covering rectangle as drawMaskPolygon, but with a translucent black fill:
        // alpha 0x1A of 0xFF, about 10%.
        List<LatLng> latLngList = new ArrayList<>();
        latLngList.add(toLatLng(90, -250));
        latLngList.add(toLatLng(90, 250));
        latLngList.add(toLatLng(-90, 250));
        latLngList.add(toLatLng(-90, -250));
        PolygonOptions polygonOptions = new PolygonOptions()
                .addAll(latLngList)
                .fillColor(Color.parseColor("#1A000000"));
        runOnMap(new Runnable() {
            @Override
            public void run() {
                clearAnnotations();
                mapboxMap.addPolygon(polygonOptions);
            }
        });
    }

    @Override
    public void showTitledMarker(double lat, double lng, int iconRes, String title) {
        // The first call adds the marker inside runOnMap. Later calls update position, icon and
        // title directly on the stored handle.
        if (titledMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(toLatLng(lat, lng))
                    .icon(IconFactory.getInstance(activity).fromResource(iconRes));
            runOnMap(new Runnable() {
                @Override
                public void run() {
                    titledMarker = mapboxMap.addMarker(markerOptions);
                    // A title opens the info window; a null title leaves any earlier title as it
                    // was.
                    if (title != null) {
                        titledMarker.setTitle(title);
                        titledMarker.showInfoWindow(mapboxMap, mapView);
                    }
                }
            });
        } else {
            titledMarker.setPosition(toLatLng(lat, lng));
            titledMarker.setIcon(IconFactory.getInstance(activity).fromResource(iconRes));
            if (title != null) {
                titledMarker.setTitle(title);
                titledMarker.showInfoWindow(mapboxMap, mapView);
            }
        }
    }

    @Override
    public void setLogoEnabled2(boolean show) {
        // Works on mapboxMap directly, so it must only be called once the map is ready.
        mapboxMap.getUiSettings().setLogoEnabled(show);
    }

    @Override
    public double[] getCameraCoordinates() {
        // Returns null before the map is ready. Otherwise the camera target goes through
        // CoordinateTransform.gcj02ToWgs84Direct and is returned as that method gives it.
        if (mapboxMap == null) return null;
        CameraPosition cameraPosition = mapboxMap.getCameraPosition();
        LatLng target = cameraPosition.target;
        return CoordinateTransform.gcj02ToWgs84Direct(target.getLatitude(), target.getLongitude());
    }

    @Override
    public void onResume() {
        // Lifecycle calls reach the MapView only after the map is ready.
        if (!mapReady) return;
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (!mapReady) return;
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // clearMap is called even when the map never became ready; only the MapView teardown waits
        // on mapReady.
        clearMap();
        if (!mapReady) return;
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void fitCameraToRoute() {
        // Two-stage camera move: a 150 ms animation to tilt 0 and bearing 0, then, in its finish
        // callback, a bounds fit over boundsBuilder. If the reset is cancelled, no fit happens.
        runOnMap(new Runnable() {
            @Override
            public void run() {
                // 重置角度
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                        new CameraPosition.Builder().tilt(0).bearing(0).build());
                mapboxMap.animateCamera(cameraUpdate, 150, new MapboxMap.CancelableCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFinish() {
                        try {
                            // With fewer than two points in boundsBuilder, build throws; the catch
                            // below logs it and skips the fit.
                            LatLngBounds bounds = boundsBuilder.build();
                            if (activity.getClass().getSimpleName().equals("RecordDataActivity")) {
                                // RecordDataActivity 页面加上个bottom,300dp
                                CameraUpdate cameraUpdate2 = CameraUpdateFactory.newLatLngBounds(bounds, ScreenUtils.dp2px(50), ScreenUtils.dp2px(50), ScreenUtils.dp2px(50), ScreenUtils.dp2px(300));
                                mapboxMap.animateCamera(cameraUpdate2);
                            } else {
                                // Every other screen gets 50 dp padding on all four sides.
                                CameraUpdate cameraUpdate2 = CameraUpdateFactory.newLatLngBounds(bounds, ScreenUtils.dp2px(50), ScreenUtils.dp2px(50), ScreenUtils.dp2px(50), ScreenUtils.dp2px(50));
                                mapboxMap.animateCamera(cameraUpdate2);
                            }
                        } catch (InvalidLatLngBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void animateRouteCamera(List<double[]> coordinates, int padding, int duration, AnimationFinishListener listener) {
        // Starts a chain of three steps. CameraAnimateRunnable resets the view for 300 ms,
        // BoundsFitRunnable fits the coordinates over duration minus 300 ms, and
        // AnimationEndRunnable then calls the listener.
        runOnMap(new CameraAnimateRunnable(this, coordinates, padding, duration, listener));
    }

    @Override
    public void animateCameraTo(double[] coords, float tilt, float bearing, float zoom, int duration, AnimationFinishListener listener) {
        runOnMap(new Runnable() {
            @Override
            public void run() {
                // With null coords the target is left out, so only tilt, bearing and zoom are
                // animated.
                CameraPosition.Builder builder = new CameraPosition.Builder().tilt(tilt).bearing(bearing).zoom(zoom);
                if (coords != null) {
                    builder.target(new LatLng(coords[0], coords[1]));
                }
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(builder.build());
                mapboxMap.animateCamera(cameraUpdate, duration, new MapboxMap.CancelableCallback() {
                    @Override
                    public void onCancel() {
                        // Cancellation also reports finish, so the listener hears back whether the
                        // animation completes or is interrupted.
                        if (listener != null) listener.onFinish();
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) listener.onFinish();
                    }
                });
            }
        });
    }

    @Override
    public void fitBoundsToPoints(List<double[]> points, int padding) {
        // An empty list returns at once. A single point is converted but causes no camera move,
        // since the runnable needs at least two points for a bounds.
        if (points.size() == 0) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        final List<LatLng> latLngList = new ArrayList<>();
        latLngList.addAll(toLatLngList(points));
        for (LatLng point : latLngList) {
            builder.include(point);
        }
        runOnMap(new Runnable() {
            @Override
            public void run() {
                if (latLngList.size() >= 2) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
                    mapboxMap.moveCamera(cameraUpdate);
                }
            }
        });
    }

    @Override
    public void moveCameraTo(double latitude, double longitude) {
        final LatLng latLng = toLatLng(latitude, longitude);
        runOnMap(new Runnable() {
            @Override
            public void run() {
                // Jumps without animation and keeps the current zoom.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
                mapboxMap.moveCamera(cameraUpdate);
            }
        });
    }

    @Override
    public void moveCameraToZoom(double latitude, double longitude, float zoom) {
        runOnMap(new Runnable() {
            @Override
            public void run() {
                // Jumps to the point and the given zoom in one move, without animation.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(toLatLng(latitude, longitude), zoom);
                mapboxMap.moveCamera(cameraUpdate);
            }
        });
    }

    @Override
    public void drawRoute(final List<double[]> gpsList, final List<Integer> pauseIndexes) {
        // Splitting runs on the computation scheduler and drawing on the main thread, in the order
        // clearMap, then polylines, then fitCameraToRoute.
        Observable.create(new Observable.OnSubscribe<List<List<LatLng>>>() {
            @Override
            public void call(Subscriber<? super List<List<LatLng>>> emitter) {
                List<double[]> autoPauses = new ArrayList<>();
                autoPauses.addAll(gpsList);
                List<List<LatLng>> list = new ArrayList<>();
                // The point at each pause index ends the current piece and is dropped from it, and
                // a new piece starts with the next point. For example, points 0 to 5 with pause 2
                // give [0,1] and [3,4,5]; the dropped point still counts toward boundsBuilder.
                if (pauseIndexes.size() > 0) {
                    List<LatLng> latLngs = new ArrayList<>();
                    list.add(latLngs);
                    for (int z = 0; z < autoPauses.size(); z++) {
                        LatLng latLng = toLatLng(autoPauses.get(z)[0], autoPauses.get(z)[1]);
                        latLngs.add(latLng);
                        if (pauseIndexes.contains(z)) {
                            if (latLngs.size() > 0) {
                                latLngs.remove(latLngs.size() - 1);
                            }
                            latLngs = new ArrayList<>();
                            list.add(latLngs);
                        }
                        boundsBuilder.include(latLng);
                    }
                } else {
                    List<LatLng> latLngs = toLatLngList(autoPauses);
                    list.add(latLngs);
                    for (int i = 0; i < autoPauses.size(); i++) {
                        LatLng latLng = toLatLng(autoPauses.get(i)[0], autoPauses.get(i)[1]);
                        boundsBuilder.include(latLng);
                    }
                }
                emitter.onNext(list);
                emitter.onCompleted();
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<List<LatLng>>>() {
                    @Override
                    public void onNext(@NonNull final List<List<LatLng>> points) {
                        // clearMap is called first, so a redraw replaces the previous route
                        // instead of stacking on it.
                        clearMap();
                        runOnMap(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < points.size(); i++) {
                                    // Pieces with fewer than two points, such as one between
                                    // back-to-back pauses, draw nothing.
                                    if (points.get(i).size() >= 2) {
                                        PolylineOptions polylineOptions = new PolylineOptions()
                                                .width(lineWidth)
                                                .color(Color.argb(255, 255, 91, 61))
                                                .addAll(points.get(i));
                                        mapboxMap.addPolyline(polylineOptions);
                                    }
                                }
                            }
                        });
                        fitCameraToRoute();
                    }
                });
    }

    public void setSourceGeoJson(List<double[]> gpsPoints, GeoJsonSource geoJsonSource) {
        List<Point> routePoints = new ArrayList<>();

        for (double[] p : gpsPoints) {
            // Input pairs are [lat, lng], but GeoJSON points take longitude first, hence p[1],
            // p[0]. The source's whole feature collection is replaced, not appended to.
            routePoints.add(Point.fromLngLat(p[1], p[0]));
        }

        FeatureCollection featureCollection = FeatureCollection.fromFeature(
                Feature.fromGeometry(LineString.fromLngLats(routePoints))
        );

        geoJsonSource.setGeoJson(featureCollection);
    }

    // ====== 跑步记录路线展示（含速度渐变）======
    /**
     * 以分段GeoJSON源绘制带速度渐变的跑步记录路线
     * 适用于MapboxMap的线性渐变渲染方式
     */
    @Override
    public void drawRunRecordColored(RunRecord runRecord, boolean autoConfigLine) {
        RecordProvider recordProvider = ProviderManager.recordProvider();
        List<double[]> gpsList = recordProvider.getTrackPoints(runRecord);
        // getRecordIds supplies the indexes at which the track pauses; segments are cut there.
        List<Integer> pauseIndexes = recordProvider.getRecordIds(runRecord);

        List<LatLng> points = toLatLngList(gpsList);
        List<List<LatLng>> segments = new ArrayList<>();
        List<LatLng> segment = new ArrayList<>();
        List<Float> speedList = new ArrayList<>();

        segments.add(segment);

        // Segment size is a fiftieth of the points, with a floor of 10. For example, 2000 points
        // give 40, and 300 points give 6, which is raised to 10.
        int sampleSize = points.size() / 50;
        if (sampleSize < 10) sampleSize = 10;
        // minSpeed starts high and maxSpeed at 0, so the first measured speed sets both.
        float minSpeed = Integer.MAX_VALUE;
        float maxSpeed = 0, totalLength = 0;
        for (int i = 0; i < points.size(); i++) {
            boundsBuilder.include(points.get(i));
            // A full segment gets the current point as its end and has its speed recorded. The
            // next segment then starts with that same point (added below), so consecutive segments
            // join without a gap.
            if (segment.size() >= sampleSize) {
                segment.add(points.get(i));
                float length = calculateRouteLength(segment);
                totalLength += length;
                // Speed is the average leg length: length / (size - 1). For example, 110 over 11
                // points is 11.
                float speed = length / (segment.size() - 1);
                speedList.add(speed);
                if (speed > maxSpeed) maxSpeed = speed;
                if (speed < minSpeed) minSpeed = speed;
                // If this point is also a pause, it is dropped from the closed segment after the
                // measurement.
                if (pauseIndexes.contains(i) && segment.size() > 0) {
                    segment.remove(segment.size() - 1);
                }
                segment = new ArrayList<>();
                segments.add(segment);
            }
            segment.add(points.get(i));

            // A pause closes the current segment without the pause point, measures what remains,
            // and opens a new one.
            if (pauseIndexes.contains(i)) {
                if (segment.size() > 0) {
                    segment.remove(segment.size() - 1);
                }
                float length = calculateRouteLength(segment);
                totalLength += length;
                float speed = length / (segment.size() - 1);
                speedList.add(speed);
                if (speed > maxSpeed) maxSpeed = speed;
                if (speed < minSpeed) minSpeed = speed;
                segment = new ArrayList<>();
                segments.add(segment);
            }
        }
        // The last point closes the final segment; an empty track adds nothing.
        if (points.size() > 0) {
            segment.add(points.get(points.size() - 1));
        }
        // The final segment gets a real speed only with two or more points. Otherwise a speed and
        // length of 1 are recorded, so speedList still holds one entry per segment.
        if (segment.size() >= 2) {
            float length = calculateRouteLength(segment);
            totalLength += length;
            float speed = length / (segment.size() - 1);
            speedList.add(speed);
            if (speed > maxSpeed) maxSpeed = speed;
            if (speed < minSpeed) minSpeed = speed;
        } else {
            totalLength += 1f;
            speedList.add(1f);
            if (1f > maxSpeed) maxSpeed = 1f;
            if (1f < minSpeed) minSpeed = 1f;
        }
        // Average leg length over the whole track; for example, a total of 990 over 100 points is
        // 10. It is passed with the minimum and maximum to getSegmentColor.
        float avgSpeed = totalLength / (points.size() - 1);
        // Every segment creation is paired with one speed entry, so speedList.get(i) belongs to
        // segments.get(i). Segments under two points are skipped, and ids take layerIndex at the
        // moment each runnable runs.
        for (int i = 0; i < segments.size(); i++) {
            if (segments.get(i).size() < 2) continue;
            // With autoConfigLine, which drawRoute fills from privateMode, every segment is plain
            // white and no speed colours are used.
            if (autoConfigLine) {
                final int index = i;
                runOnMap(new Runnable() {
                    @Override
                    public void run() {
                        List<Point> routePoints = new ArrayList<>();
                        for (LatLng latLng : segments.get(index)) {
                            routePoints.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
                        }
                        FeatureCollection featureCollection = FeatureCollection.fromFeature(Feature.fromGeometry(LineString.fromLngLats(routePoints)));
                        GeoJsonSource geoJsonSource = new GeoJsonSource("line-source" + layerIndex, featureCollection, new GeoJsonOptions().withLineMetrics(true));
                        if (mapboxMap.getStyle() != null) {
                            mapboxMap.getStyle().addSource(geoJsonSource);
                        }
                        // 添加线段图层
                        LineLayer mLineLayer = new LineLayer("linelayer" + layerIndex, "line-source" + layerIndex);
                        mLineLayer.setProperties(
                                lineCap("round"),
                                lineJoin("round"),
                                lineWidth((float) lineWidth),
                                lineColor(Color.WHITE)
                        );
                        if (mapboxMap.getStyle() != null) {
                            mapboxMap.getStyle().addLayerBelow(mLineLayer, "com.mapbox.annotations.points");
                        }
                        layerIndex++;
                    }
                });
            } else {
                int segmentColor = getSegmentColor(minSpeed, avgSpeed, maxSpeed, speedList.get(i));
                // With no start colour yet, the first drawn segment starts and ends in its own
                // colour.
                if (lineColor == 0) lineColor = segmentColor;
                final int index = i;
                runOnMap(new Runnable() {
                    @Override
                    public void run() {
                        List<Point> routePoints = new ArrayList<>();
                        for (LatLng latLng : segments.get(index)) {
                            routePoints.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
                        }
                        FeatureCollection featureCollection = FeatureCollection.fromFeature(Feature.fromGeometry(LineString.fromLngLats(routePoints)));
                        GeoJsonSource geoJsonSource = new GeoJsonSource("line-source" + layerIndex, featureCollection, new GeoJsonOptions().withLineMetrics(true));
                        if (mapboxMap.getStyle() != null) {
                            mapboxMap.getStyle().addSource(geoJsonSource);
                        }
                        // 添加线段图层
                        LineLayer mLineLayer = new LineLayer("linelayer" + layerIndex, "line-source" + layerIndex);
                        // The gradient runs along the segment via lineProgress from lineColor (the
                        // previous segment's end colour) to this segment's colour. lineProgress
                        // works only because the source enables line metrics.
                        mLineLayer.setProperties(
                                lineCap("round"),
                                lineJoin("round"),
                                lineWidth((float) lineWidth),
                                lineGradient(
                                        interpolate(
                                                linear(),
                                                lineProgress(),
                                                stop(0.0f, Expression.color(lineColor)),
                                                stop(1.0f, Expression.color(segmentColor))
                                        )
                                )
                        );
                        mapboxMap.getStyle().addLayerBelow(mLineLayer, "com.mapbox.annotations.points");
                        RouteMapPresenter.this.lineColor = segmentColor;
                        layerIndex++;
                    }
                });
            }
        }

        // 优化显示
        boolean addOptimizeLine = AppConfig.getDevMode().isShowOptimize();
        // Dev-mode setting: a half-width extra polyline of the PathSmoother2 result is drawn over
        // the raw track.
        if (addOptimizeLine) {
            PathSmoother2 pathSmoother = new PathSmoother2();
            List<LatLng> resultList = pathSmoother.smoothPath(points);
            PolylineOptions polylineOptions = new PolylineOptions()
                    .width(lineWidth / 2)
                    .color(Color.parseColor("#DD4169E1"))
                    .addAll(resultList);
            runOnMap(new Runnable() {
                @Override
                public void run() {
                    mapboxMap.addPolyline(polylineOptions);
                }
            });
        }
        // Km nodes are applied on the UI thread, together with start and end markers (only for two
        // or more points) and the final fitCameraToRoute over boundsBuilder.
        List<KmNode> kmNodes = recordProvider.getKmNodes(runRecord);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setKmNodes(kmNodes);
                if (points.size() > 1) {
                    double[] startPoint = gpsList.get(0);
                    double[] endPoint = gpsList.get(gpsList.size() - 1);
                    addStartMarker(startPoint[0], startPoint[1], false);
                    addEndMarker(endPoint[0], endPoint[1], false);
                }
                fitCameraToRoute();
            }
        });
    }

    @Override
    public void drawRoute(RunRecord runRecord, boolean privateMode) {
        // privateMode becomes autoConfigLine, so private records are drawn white without speed
        // colours.
        drawRunRecordColored(runRecord, privateMode);
    }

    /**
     * 绘制跑步记录路线（简化版，单色渐变）
     */
    @Override
    public void drawRunRecord(RunRecord runRecord) {
        RecordProvider recordProvider = ProviderManager.recordProvider();
        List<double[]> gpsList = recordProvider.getTrackPoints(runRecord);
        List<Integer> pauseIndexes = recordProvider.getRecordIds(runRecord);

        List<LatLng> points = toLatLngList(gpsList);
        List<List<LatLng>> segments = new ArrayList<>();
        List<LatLng> segment = new ArrayList<>();
        segments.add(segment);

        // Segmenting matches drawRunRecordColored: at least 10 points per segment, joined at
        // shared points, and cut at pause indexes. No speeds are measured here.
        int sampleSize = points.size() / 50;
        if (sampleSize < 10) sampleSize = 10;

        for (int i = 0; i < points.size(); i++) {
            boundsBuilder.include(points.get(i));
            if (segment.size() >= sampleSize) {
                segment.add(points.get(i));
                if (pauseIndexes.contains(i) && segment.size() > 0) {
                    segment.remove(segment.size() - 1);
                }
                segment = new ArrayList<>();
                segments.add(segment);
            }
            segment.add(points.get(i));

            if (pauseIndexes.contains(i)) {
                if (segment.size() > 0) {
                    segment.remove(segment.size() - 1);
                }
                segment = new ArrayList<>();
                segments.add(segment);
            }
        }
        // The last point closes the final segment; an empty track adds nothing.
        if (points.size() > 0) {
            segment.add(points.get(points.size() - 1));
        }

        for (int i = 0; i < segments.size(); i++) {
            if (segments.get(i).size() < 2) continue;

            final int index = i;
            runOnMap(new Runnable() {
                @Override
                public void run() {
                    List<Point> routePoints = new ArrayList<>();
                    for (LatLng latLng : segments.get(index)) {
                        routePoints.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
                    }
                    FeatureCollection featureCollection = FeatureCollection.fromFeature(Feature.fromGeometry(LineString.fromLngLats(routePoints)));
                    GeoJsonSource geoJsonSource = new GeoJsonSource("line-source" + layerIndex, featureCollection, new GeoJsonOptions().withLineMetrics(true));
                    if (mapboxMap.getStyle() != null) {
                        mapboxMap.getStyle().addSource(geoJsonSource);
                    }
                    // 添加线段图层
                    LineLayer mLineLayer = new LineLayer("linelayer" + layerIndex, "line-source" + layerIndex);
                    // Both gradient stops use the same colour, so each segment looks solid at 7
                    // dp.
                    mLineLayer.setProperties(
                            lineCap("round"),
                            lineJoin("round"),
                            lineWidth((float) ScreenUtils.dp2px(7)),
                            lineGradient(
                                    interpolate(
                                            linear(),
                                            lineProgress(),
                                            stop(0.0f, Expression.color(Color.parseColor("#EC6F5B"))),
                                            stop(1.0f, Expression.color(Color.parseColor("#EC6F5B")))
                                    )
                            )
                    );
                    mapboxMap.getStyle().addLayerBelow(mLineLayer, "com.mapbox.annotations.points");
                    layerIndex++;
                }
            });
        }

        // 优化显示
        boolean addOptimizeLine = AppConfig.getDevMode().isShowOptimize();
        if (addOptimizeLine) {
            PathSmoother2 pathSmoother = new PathSmoother2();
            List<LatLng> resultList = pathSmoother.smoothPath(points);
            PolylineOptions polylineOptions = new PolylineOptions()
                    .width(ScreenUtils.dp2px(7) / 2)
                    .color(Color.parseColor("#DD4169E1"))
                    .addAll(resultList);
            runOnMap(new Runnable() {
                @Override
                public void run() {
                    mapboxMap.addPolyline(polylineOptions);
                }
            });
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Frames the raw track with fitBoundsToPoints and 150 px padding, rather than
                // fitCameraToRoute and boundsBuilder.
                fitBoundsToPoints(gpsList, 150);
            }
        });
    }

    @Override
    public void showIconMarker(int iconRes1, float lat, float lng) {
        final LatLng latLng = toLatLng(lat, lng);
        runOnMap(new Runnable() {
            @Override
            public void run() {
                // Adds or moves the single position marker, then recentres the camera on it
                // without animation.
                if (mapboxMap != null) {
                    if (positionMarker == null) {
                        Icon icon = IconFactory.getInstance(activity).fromResource(iconRes1);
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(latLng)
                                .icon(icon);
                        positionMarker = mapboxMap.addMarker(markerOptions);
                    } else {
                        positionMarker.setPosition(latLng);
                    }
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
                    mapboxMap.moveCamera(cameraUpdate);
                }
            }
        });
    }

    @Override
    public void setKmNodes(List<KmNode> nodes1) {
        // Null or empty input changes nothing.
        if (nodes1 == null || nodes1.size() == 0) return;
        // 按总距离取约12个标记点的间隔，最小1公里
        int dStep = (int) (nodes1.get(nodes1.size() - 1).node_dis / 12000f + 0.5f) * 1000;
        // Example: a last node_dis of 42000 gives 42000 / 12000 = 3.5, plus 0.5 is 4.0, cast to 4,
        // times 1000 is a 4000 step. A last value of 5000 gives 0.92, cast to 0, raised to 1000.
        if (dStep < 1000) {
            dStep = 1000;
        }
        for (KmNode node : nodes1) {
            // Keeps nodes whose distance is an exact multiple of the step and whose coordinates
            // are both non-zero. With a 4000 step, 4000 and 8000 pass and 5000 does not.
            if (node.node_dis % dStep == 0 && node.node_lat != 0 && node.node_long != 0) {
                nodeList.add(node);
            }
        }
        drawKmNodeMarkers();
    }

    @Override
    public void addKmNodeMarker(final KmNode kmNode, boolean withDirection) {
        // Skipped only when both coordinates are 0. The marker is not added to markerList, so
        // drawKmNodeMarkers leaves it in place.
        if (kmNode.node_lat == 0 && kmNode.node_long == 0) {
            return;
        }
        runOnMap(new Runnable() {
            @Override
            public void run() {
                Icon icon = IconFactory.getInstance(activity).fromBitmap(createKmBitmap(kmNode.node_dis));
                LatLng latLng = toLatLng(kmNode.node_lat / 1000000f, kmNode.node_long / 1000000f);
                MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(icon);
                mapboxMap.addMarker(markerOptions);
            }
        });

    }

    // ====== MapboxMap支持 ======
    /**
     * 设置地图样式（预设样式）
     */
    @Override
    public void setMapStyle(CustomMapBean customStyle, StyleLoadListener loadListener) {
        // Does nothing before the map is ready or without a style URL; the listener fires once the
        // new style has loaded.
        if (mapboxMap == null) return;
        if (customStyle == null || TextUtils.isEmpty(customStyle.getUrl())) return;
        mapboxMap.setStyle(customStyle.getUrl(), new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
                if (loadListener != null) {
                    loadListener.onStyleLoaded();
                }
            }
        });
    }

    /**
     * 设置地图样式URL（自定义Mapbox样式）
     */
    public void setMapStyleUrl(String styleUrl, StyleLoadListener loadListener) {
        // Same as setMapStyle, but takes the URL directly.
        if (mapboxMap == null) return;
        if (TextUtils.isEmpty(styleUrl)) return;
        mapboxMap.setStyle(styleUrl, new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
                if (loadListener != null) {
                    loadListener.onStyleLoaded();
                }
            }
        });
    }

    /**
     * 截取地图快照
     */
    @Override
    public void takeSnapshot(SnapshotListener snapshotListener) {
        // The bitmap from the snapshot callback is passed on unchanged, so snapshotListener must
        // not be null.
        runOnMap(new Runnable() {
            @Override
            public void run() {
                mapboxMap.snapshot(new MapboxMap.SnapshotReadyCallback() {
                    @Override
                    public void onSnapshotReady(@NonNull Bitmap bitmap) {
                        snapshotListener.onSnapshotReady(bitmap);
                    }
                });
            }
        });
    }

    @Override
    public void drawCircle(double lat, double lng, int strokeColor, int fillColor, double radius) {
    }

    @Override
    public float getMapZoom() {
        return 0;
    }

    /**
     * 下载离线地图区域
     *
     * @param callback 下载进度回调
     */
    public void downloadOfflineRegion(OfflineDownloadCallback callback) {
        try {
            // The region is the visible screen: its four corner pixels are projected to
            // coordinates and bounded.
            int width = mapView.getWidth();
            int height = mapView.getHeight();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(mapboxMap.getProjection().fromScreenLocation(new PointF(0, 0)));
            builder.include(mapboxMap.getProjection().fromScreenLocation(new PointF(width, 0)));
            builder.include(mapboxMap.getProjection().fromScreenLocation(new PointF(width, height)));
            builder.include(mapboxMap.getProjection().fromScreenLocation(new PointF(0, height)));
            LatLngBounds bounds = builder.build();
            String styleUrl = mapboxMap.getStyle().getUrl();
            // The zoom range runs from one level below to 1.5 above the tracked zoom; for example,
            // 15 gives 14 to 16.5.
            double minZoom = zoom - 1;
            double maxZoom = zoom + 1.5;
            // Tiles are requested for the screen's display density.
            float mPixelRatio = activity.getResources().getDisplayMetrics().density;
            // 构建定义
            OfflineTilePyramidRegionDefinition def = new OfflineTilePyramidRegionDefinition(
                    styleUrl,
                    bounds,
                    minZoom,
                    maxZoom,
                    mPixelRatio
            );
            // Region metadata is null. Progress and completion reach callback through
            // OfflineRegionCreateCallback and its status observer.
            OfflineManager.getInstance(activity).createOfflineRegion(def, null, new OfflineRegionCreateCallback(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while setting up, for example no loaded style, ends the download at
            // once through onFinish.
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /**
     * onProgress gets a whole percentage from 0 to 100. onFinish is called on completion and on
     * each failure path, so it does not by itself mean success.
     */
    public interface OfflineDownloadCallback {
        void onProgress(int progress);

        void onFinish();
    }
}
