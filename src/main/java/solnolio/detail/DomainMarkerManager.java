/*
 * Places bean markers and detail markers on an AMap map through MapWrapper and keeps
 * marker-to-object maps so a tapped marker can be resolved. It also runs a once-a-second tracker
 * that reports the nearest off-screen bean in each of four screen directions, and reports none
 * while any bean is on screen. Bean markers live in beansByMarker, which is locked on this manager
 * because the tracker copies it from a computation thread while markers are added from the
 * caller's thread. Detail markers live in detailMarkers and leave the map through
 * clearDetailMarkers. release stops the tracker and sets the map wrapper, the listener and both
 * marker maps to null.
 */
package solnolio.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;

import co.evterix.solnolio.bean.SolnoLioDetailBean;
import co.evterix.solnolio.bean.SolnoLioDetailMarker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.util.AppContextHolder;
import app.util.ScreenUtils;

import app.domain.map.MapWrapper;

import compat.rx.functions.RxFunctionDefaults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class DomainMarkerManager {

    /**
     * Holds the stream started by startTracking. In RxJava 1, once a CompositeSubscription has
     * been unsubscribed by release, anything added later is unsubscribed at once, so startTracking
     * after release yields no ticks.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Read again on every tick, so it can be set or replaced while tracking runs. Null means
     * results are dropped.
     */
    public OnNearbyBeansListener listener;
    public MapWrapper map;
    /**
     * The last marker added by showHighlightMarker. setHighlightVisible does nothing while it is
     * null.
     */
    public Marker highlightMarker;
    /**
     * Bean for each bean marker, keyed by MarkerKey, whose equality compares marker ids. A key
     * built from the same Marker finds its entry. Every write is locked on this manager, and
     * release sets the map to null.
     */
    public Map<MarkerKey, SolnoLioDetailBean> beansByMarker = new HashMap<>();
    /**
     * Detail object for each detail marker, filled by addDetailMarker and emptied by
     * clearDetailMarkers. The tracker never reads it, and no access to it takes the lock.
     */
    public Map<MarkerKey, SolnoLioDetailMarker> detailMarkers = new HashMap<>();

    public DomainMarkerManager(Context context, MapView mapView) {
        map = new MapWrapper(mapView.getMap());
        map.getMap().getUiSettings().setZoomControlsEnabled(false);
        map.loadCustomMapStyle(context, "solnolio_map_style_0827.data");
    }

    public void setOnMapLoadedListener2(AMap.OnMapLoadedListener onMapLoadedListener) {
        map.getMap().setOnMapLoadedListener(onMapLoadedListener);
    }

    public void setOnMapTouchListener(MapWrapper.OnMapTouchListener onMapTouchListener) {
        map.setCameraListener(onMapTouchListener);
    }

    /**
     * Adds the marker and records bean under its key. If that key already held a bean, the map
     * keeps the new bean, but the just-added marker is removed from the map and null is returned.
     */
    public Marker addBeanMarker(double longitude, double latitude, SolnoLioDetailBean bean, BitmapDescriptor icon, Animation animation) {
        Marker marker = null;
        marker = map.addMarker(longitude, latitude, icon, animation);
        SolnoLioDetailBean previous;
        // Locked because pickNearestBeans copies this map's values on a computation thread.
        synchronized (this) {
            if (beansByMarker == null) {
                beansByMarker = new HashMap<>();
            }
            previous = beansByMarker.put(new MarkerKey(marker), bean);
        }
        if (previous != null) {
            marker.remove();
            marker = null;
        }
        return marker;
    }

    public void drawRouteAnimated(List<double[]> points, MapWrapper.RouteCallback callback) {
        map.drawRouteAnimated(points, callback);
    }

    /**
     * Reads element 0 as latitude and element 1 as longitude, so {39.9, 116.4} becomes
     * LatLng(39.9, 116.4). An empty list gives an empty path.
     */
    public final List<LatLng> toLatLngList(List<double[]> points) {
        List<LatLng> path = new ArrayList<>();
        for (double[] point : points) {
            path.add(new LatLng(point[0], point[1]));
        }
        return path;
    }

    /**
     * Parses a location text of the form "a,b", takes the first two parts and adds a marker. A
     * null marker, an empty location or one without a comma returns before anything is drawn. A
     * parse failure is swallowed, for example "abc,1", or "1," whose split has only one part.
     * Every path returns null, so the created marker is reachable only as a key of detailMarkers.
     */
    public Marker addDetailMarker(SolnoLioDetailMarker solnoLioDetailMarker, BitmapDescriptor icon, Animation animation) {
        if(solnoLioDetailMarker == null || TextUtils.isEmpty(solnoLioDetailMarker.getLocation()) || !solnoLioDetailMarker.getLocation().contains(",")){
            return null;
        }
        try {
            String latitude = solnoLioDetailMarker.getLocation().split(",")[0];
            String longitude = solnoLioDetailMarker.getLocation().split(",")[1];
            Double lati = Double.valueOf(latitude);
            Double longi = Double.valueOf(longitude);
            Marker marker = map.addMarker(lati, longi, icon, animation);
            if (detailMarkers == null) {
                detailMarkers = new HashMap<>();
            }
            // On a duplicate key the entry takes the new object, while the marker just added is
            // taken off the map.
            if (detailMarkers.put(new MarkerKey(marker), solnoLioDetailMarker) != null) {
                marker.remove();
            }
        }catch (Exception e){

        }
        return null;
    }

    /**
     * Lookup by marker id. Returns null for a null marker, after release, or for a marker that is
     * not a detail marker.
     */
    public SolnoLioDetailMarker getDetailMarker(Marker marker) {
        if (detailMarkers != null && marker != null) {
            return detailMarkers.get(new MarkerKey(marker));
        }
        return null;
    }
    /**
     * Removes each detail marker from the map first, then empties the bookkeeping. Returns at once
     * if the map is null or empty.
     */
    public void clearDetailMarkers(){
        if(detailMarkers == null || detailMarkers.size() == 0){
            return;
        }
        for(MarkerKey markerKey : detailMarkers.keySet()){
            MarkerKey.extractMarker(markerKey).remove();
        }
        detailMarkers.clear();
    }

    /**
     * Matches the bean's location against each key's stored position bit for bit: element 0
     * against latitude and element 1 against longitude. The first hit in hash order wins, and null
     * means no match. Under doubleToLongBits, 0.0 and -0.0 differ while NaN matches NaN. This read
     * is not locked.
     */
    public Marker findMarkerForBean(SolnoLioDetailBean bean) {
        Marker marker = null;
        Set<MarkerKey> markers = beansByMarker.keySet();
        double[] latLng = bean.getLocationLatLng();

        for (MarkerKey item : markers) {
            if (Double.doubleToLongBits(item.getLatitude()) == Double.doubleToLongBits(latLng[0]) &&
                    Double.doubleToLongBits(item.getLongitude()) == Double.doubleToLongBits(latLng[1])) {
                marker = item.getMarker();
                break;
            }
        }
        return marker;
    }

    public void setListener(OnNearbyBeansListener listener) {
        this.listener = listener;
    }

    public void drawPath(List<double[]> points, MapWrapper.RouteCallback callback) {
        map.drawPath(points, callback);
    }

    public void setOnCameraChangeListener(MapWrapper.OnCameraChangeListener listener) {
        // Forwards the camera listener to MapWrapper.setMarkerClickListener.
        map.setMarkerClickListener(listener);
    }

    public void setOnMarkerTapListener(MapWrapper.OnMarkerTapListener listener) {
        // Forwards the tap listener to MapWrapper.addMapClickListener.
        map.addMapClickListener(listener);
    }

    /**
     * Adds an unanimated marker, then deletes any beansByMarker entry with the same key, so
     * looking up this marker afterwards finds no bean.
     */
    public void showHighlightMarker(double longitude, double latitude, BitmapDescriptor icon) {
        highlightMarker = map.addMarker(longitude, latitude, icon, null);
        synchronized (this) {
            beansByMarker.remove(new MarkerKey(highlightMarker));
        }
    }

    public void setHighlightVisible(boolean visible) {
        if (highlightMarker != null) {
            highlightMarker.setVisible(visible);
        }
    }

    public void animateCamera(double longitude, double latitude, float level, int interval) {
        map.animateCameraTo(longitude, latitude, level, interval, null);
    }

    public void moveCamera(double longitude, double latitude, float level) {
        map.moveCameraTo(longitude, latitude, level);
    }

    /**
     * Starts a tracker whose first tick comes after 4 seconds and then repeats every second. Each
     * tick does its work on a computation thread and hands a four-slot array to the listener on
     * the main thread. Each call adds another independent tracker to subscriptions.
     */
    public void startTracking() {
        subscriptions.add(Observable.interval(4, 1, TimeUnit.SECONDS, Schedulers.trampoline())
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .map(new RxFunctionDefaults<Long, SolnoLioDetailBean[]>() {
                    // Slots are 0 left, 1 up, 2 down and 3 right, matching how onNext passes them
                    // to the listener.
                    public SolnoLioDetailBean[] cachedBeans = new SolnoLioDetailBean[4];
                    // Screen size is read once, when startTracking builds this mapper, and is not
                    // re-read on later ticks.
                    public int screenWidth = ScreenUtils.getScreenWidth(AppContextHolder.getContext());
                    public int screenHeight = ScreenUtils.getScreenHeight(AppContextHolder.getContext());
                    /**
                     * 推荐对象都不在当前屏幕内且缩放级别足够时为true，否则清空结果
                     */
                    public boolean hasVisibleCandidate = true;

                    @Override
                    public SolnoLioDetailBean[] apply(Long aLong) {
                        String threadInfo = "current thread==>"+Thread.currentThread().getName();
                        // The camera target is the centre the four directions are measured from.
                        LatLng mapCenter = getMapOf(DomainMarkerManager.this).getMap().getCameraPosition().target;
                        if (cachedBeans == null) {
                            cachedBeans = new SolnoLioDetailBean[4];
                        }
                        cachedBeans[0] = null;
                        cachedBeans[1] = null;
                        cachedBeans[2] = null;
                        cachedBeans[3] = null;
                        cachedBeans = pickNearestBeans(mapCenter);

                        // pickNearestBeans clears this flag when a bean is on screen or zoom is
                        // below 11. The listener then gets four nulls.
                        if (!hasVisibleCandidate) {
                            cachedBeans[0] = null;
                            cachedBeans[1] = null;
                            cachedBeans[2] = null;
                            cachedBeans[3] = null;
                        }
                        return cachedBeans;
                    }

                    // Splits the screen around the camera target into four sectors by each bean's
                    // angle from the leftward ray. For each sector it keeps the bean with the
                    // smallest pixel distance to the target. When it finds a bean inside the
                    // screen, or the zoom is under 11, it stops with the flag cleared, and apply
                    // blanks the partly filled result. With no beans, the loop never runs and all
                    // slots stay null.
                    public final SolnoLioDetailBean[] pickNearestBeans(LatLng mapCenter) {
                        hasVisibleCandidate = true;
                        SolnoLioDetailBean[] nearestBeans = new SolnoLioDetailBean[4];
                        Point c = toScreenPoint(mapCenter.latitude, mapCenter.longitude);
                        double[] mapCenterD = new double[]{mapCenter.latitude, mapCenter.longitude};
                        double zoom = getMapOf(DomainMarkerManager.this).getMap().getCameraPosition().zoom;
                        // d000 is the angle at the screen centre between the ray to the left
                        // edge's midpoint and the ray to the top-left corner, which is atan(height
                        // / width). For 1080×1920 that is about 60.6°, so d180 is about 119.4°.
                        double d000 = angleBetween(new Point(screenWidth / 2, screenHeight / 2), new Point(0, screenHeight / 2), new Point(0, 0));
                        double d180 = 180 - d000;
                        List<SolnoLioDetailBean> beanSnapshot;
                        // Copies the values under the manager's lock so markers added meanwhile do
                        // not disturb the loop, which then runs unlocked.
                        synchronized (DomainMarkerManager.this) {
                            beanSnapshot = new ArrayList<SolnoLioDetailBean>((Collection<SolnoLioDetailBean>) getBeansByMarker(DomainMarkerManager.this).values());
                        }
                        for (SolnoLioDetailBean solnoLioDetailBean : beanSnapshot) {
                            double angle;
                            double[] tmpD = solnoLioDetailBean.getLocationLatLng();
                            Point tmp = toScreenPoint(tmpD[0], tmpD[1]);
                            // Unsigned angle in 0–180 degrees. The left sector therefore covers
                            // beans both above and below the centre line.
                            angle = angleBetween(c, new Point(0, screenHeight / 2), tmp);

                            // Bounds are inclusive, so a bean exactly on a screen edge counts as
                            // visible.
                            if (((tmp.x >= 0 && tmp.x <= screenWidth) && (tmp.y >= 0 && tmp.y <= screenHeight)) || zoom < 11) {
                                /**
                                 * 如果推荐对象有位于当前屏幕的，则全部不展示。
                                 */
                                hasVisibleCandidate = false;
                                break;
                            }
                            // With 1080×1920 and the target at the centre, (-100, 960) has angle 0
                            // and goes left. (540, -500) has angle 90 and lies above half height,
                            // so it goes up. (1500, 1000) has an angle near 177.6 and goes right.
                            // In the middle band, y exactly at half height matches up first.
                            if (angle >= 0 && angle <= d000) {

                                if (nearestBeans[0] == null) {
                                    nearestBeans[0] = solnoLioDetailBean;
                                } else {
                                    // Both positions are projected again on every comparison. On a
                                    // tie the earlier bean stays.
                                    double distance1 = screenDistance(nearestBeans[0].getLocationLatLng(), mapCenterD);
                                    double distance2 = screenDistance(solnoLioDetailBean.getLocationLatLng(), mapCenterD);
                                    if (distance2 < distance1) {
                                        nearestBeans[0] = solnoLioDetailBean;
                                    }
                                }
                            } else if (angle > d000 && angle <= d180 && tmp.y <= screenHeight / 2) {
                                if (nearestBeans[1] == null) {
                                    nearestBeans[1] = solnoLioDetailBean;
                                } else {
                                    double distance1 = screenDistance(nearestBeans[1].getLocationLatLng(), mapCenterD);
                                    double distance2 = screenDistance(solnoLioDetailBean.getLocationLatLng(), mapCenterD);
                                    if (distance2 < distance1) {
                                        nearestBeans[1] = solnoLioDetailBean;
                                    }
                                }
                            } else if (angle > d000 && angle <= d180 && tmp.y >= screenHeight / 2) {
                                if (nearestBeans[2] == null) {
                                    nearestBeans[2] = solnoLioDetailBean;
                                } else {
                                    double distance1 = screenDistance(nearestBeans[2].getLocationLatLng(), mapCenterD);
                                    double distance2 = screenDistance(solnoLioDetailBean.getLocationLatLng(), mapCenterD);
                                    if (distance2 < distance1) {
                                        nearestBeans[2] = solnoLioDetailBean;
                                    }
                                }
                            } else if (angle > d180) {
                                if (nearestBeans[3] == null) {
                                    nearestBeans[3] = solnoLioDetailBean;
                                } else {
                                    double distance1 = screenDistance(nearestBeans[3].getLocationLatLng(), mapCenterD);
                                    double distance2 = screenDistance(solnoLioDetailBean.getLocationLatLng(), mapCenterD);
                                    if (distance2 < distance1) {
                                        nearestBeans[3] = solnoLioDetailBean;
                                    }
                                }
                            }
                        }
                        return nearestBeans;
                    }

                    // Euclidean pixel distance between the projected points, so screen points
                    // (0,0) and (3,4) give 5.
                    public final double screenDistance(double[] position1, double[] position2) {
                        Point p1 = toScreenPoint(position1[0], position1[1]);
                        Point p2 = toScreenPoint(position2[0], position2[1]);
                        return Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
                    }

                    // Unsigned angle in degrees at c between the rays to p1 and p2, taken from the
                    // normalised dot product. z at or beyond ±1 is pinned to 0 or 180 to absorb
                    // rounding. For c (0,0), p1 (-1,0) and p2 (0,-1), z is 0 and the angle is 90.
                    // A zero-length ray makes z NaN, giving a NaN angle that matches no sector.
                    public final double angleBetween(Point c, Point p1, Point p2) {
                        double angle;
                        double v1x = p1.x - c.x;
                        double v1y = p1.y - c.y;
                        double v2x = p2.x - c.x;
                        double v2y = p2.y - c.y;
                        double x = v1x * v2x + v1y * v2y;
                        double y = Math.sqrt((v1x * v1x + v1y * v1y) * (v2x * v2x + v2y * v2y));
                        double z = x / y;
                        if (z >= 1) {
                            angle = 0;
                        } else if (z <= -1) {
                            angle = 180;
                        } else {
                            angle = 180 * Math.acos(z) / Math.PI;
                            if (angle < 180) {

                            } else {
                                angle = 360 - angle;
                            }
                        }
                        return angle;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SolnoLioDetailBean[]>() {

                    @Override
                    public void onCompleted() {

                    }

                    // An exception in the mapper ends this tracker, and nothing is reported here.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SolnoLioDetailBean[] beans) {
                        // The listener may be null before setListener or after release. The slots
                        // are passed in the order up 1, left 0, down 2, right 3.
                        if (getListener(DomainMarkerManager.this) != null) {
                            getListener(DomainMarkerManager.this).onNearbyBeansUpdated(beans[1], beans[0], beans[2], beans[3]);
                        }
                    }
                }));
    }

    /**
     * Static accessors like these let the tracker's anonymous classes reach the manager's fields.
     */
    public static DomainMarkerManager.OnNearbyBeansListener getListener(DomainMarkerManager manager) {
        return manager.listener;
    }

    public static MapWrapper getMapOf(DomainMarkerManager manager) {
        return manager.map;
    }

    public MapWrapper getMap() {
        return map;
    }

    /**
     * Returns the raw map, which is null after release. The tracker casts its values to beans.
     */
    public static Map getBeansByMarker(DomainMarkerManager markerManager) {
        return markerManager.beansByMarker;
    }

    /**
     * A live, unlocked view of the key set. It changes as bean markers are added or removed.
     */
    public Collection<MarkerKey> getMarkerKeys() {
        return beansByMarker.keySet();
    }

    /**
     * Projects a geographic position to screen pixels through MapWrapper. All tracker geometry is
     * built on this.
     */
    public Point toScreenPoint(double latitude, double longitude) {
        return map.toScreenPoint(latitude, longitude);
    }

    public SolnoLioDetailBean getBeanForMarker(Marker marker) {
        if (beansByMarker != null && marker != null) {
            return beansByMarker.get(new MarkerKey(marker));
        }
        return null;
    }

    /**
     * Unsubscribes the tracker before dropping state, then nulls both maps, the listener and the
     * wrapper. Detail markers are forgotten without calling remove on them.
     */
    public void release() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        synchronized (this) {
            if (beansByMarker != null) {
                beansByMarker.clear();
                beansByMarker = null;
            }
        }
        if (detailMarkers != null) {
            detailMarkers.clear();
            detailMarkers = null;
        }
        listener = null;
        if (map != null) {
            map.release();
            map = null;
        }
    }

    /**
     * Draws a static polyline 5 dp wide in a fixed opaque colour at zIndex 7. The caller holds the
     * returned Polyline.
     */
    public Polyline drawPolyline(List<double[]> points) {
        PolylineOptions polylineOptions = new PolylineOptions().width(ScreenUtils.dp2px(5.0F)).color(Color.argb(255, 255, 91, 61))
                .addAll(toLatLngList(points)).zIndex(7);
        return map.getMap().addPolyline(polylineOptions);
    }


    /**
     * Any argument is null when no bean lies in that direction. All four are null while a bean is
     * on screen or zoom is below 11.
     */
    public interface OnNearbyBeansListener {
        void onNearbyBeansUpdated(SolnoLioDetailBean beanUp, SolnoLioDetailBean beanLeft, SolnoLioDetailBean beanDown, SolnoLioDetailBean beanRight);
    }

    /**
     * Equality uses the marker id, while the hash uses the position captured when the key is
     * built.
     */
    public static class MarkerKey {
        public Marker marker;
        public Double latitude;
        public Double longitude;

        public MarkerKey(Marker marker) {
            super();
            this.marker = marker;
            latitude = marker.getPosition().latitude;
            longitude = marker.getPosition().longitude;
        }

        public static Marker extractMarker(MarkerKey key) {

            return key.marker;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public Marker getMarker() {
            return marker;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MarkerKey)) {
                return false;
            }
            MarkerKey markerKey = (MarkerKey) obj;
            // Only marker ids are compared; the stored coordinates play no part in equality.
            return marker.getId().equals(markerKey.marker.getId());
        }

        @Override
        public int hashCode() {
            // Product of the latitude and longitude hashes taken at construction.
            return latitude.hashCode() * longitude.hashCode();
        }
    }
}
