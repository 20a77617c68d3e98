/*
 * Hosts a single map presenter inside this RelativeLayout. On first use an ensure method calls
 * initMap, which resolves the map type and records it in MapStyles. It then adds either a
 * RouteMapPresenter (type 2) or an AMap TextureMapView wrapped in AmapRecordMap as a full-size
 * child, and posts a MapTypeChangeEvent on the default EventBus. Two seconds later it layers a
 * touch mask over the map, and cancelPendingCallbacks drops that step if it has not run yet.
 */
package co.evterix.map.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import app.util.AppConfig;
import app.util.KeyValueStore;
import app.core.map.event.MapTypeChangeEvent;
import app.location2.CityLocator;
import app.map.amap.AmapRecordMap;
import app.map.amap.MapPresenterBase;
import app.map.amap.RouteMapPresenter;
import j.b.m.style.MapStyles;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.maps.TextureMapView;

import org.greenrobot.eventbus.EventBus;

public class MultiMapView extends RelativeLayout {
    // 0: 高德地图, 2: Mapbox
    public int mapType = 0;
    /**
     * Null until initMap runs. This null check is the only guard in the ensure methods, so
     * arguments passed on later calls, the listener included, are ignored.
     */
    public MapPresenterBase mapView;
    public Handler handler = new Handler();

    public MultiMapView(Context context) {
        super(context);
    }

    public MultiMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MultiMapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MapPresenterBase ensureMapWithCoords(final int mapType, FragmentActivity act, double[] pts, boolean downgradeIfUnsupported, MapPresenterBase.MapLoadListener listener) {
        if (mapView == null) {
            initMap(mapType, act, pts, downgradeIfUnsupported, listener);
        }
        return mapView;
    }

    public MapPresenterBase ensureMapFromCoords(FragmentActivity act, double[] pts, boolean downgradeIfUnsupported, MapPresenterBase.MapLoadListener listener) {
        // Passing -1 makes initMap choose the type itself instead of forcing one.
        return ensureMapWithCoords(-1, act, pts, downgradeIfUnsupported, listener);
    }

    public MapPresenterBase ensureMap(final int mapType, FragmentActivity act, boolean downgradeIfUnsupported, MapPresenterBase.MapLoadListener listener) {
        if (mapView == null) {
            initMap(mapType, act, null, downgradeIfUnsupported, listener);
        }
        return mapView;
    }


    /**
     * A non-negative type argument wins; otherwise developer mode forces type 2; otherwise a
     * coordinate (given, or the cached city location) decides by AMap data coverage; with no
     * coordinate, the last stored choice is read, default 0. This method has no null check of its
     * own, so calling it again adds a second map child.
     */
    public void initMap(int mapType, FragmentActivity act, double[] pts, boolean downgradeIfUnsupported, MapPresenterBase.MapLoadListener listener) {
        if (mapType >= 0) {
            this.mapType = mapType;
        } else if (AppConfig.getDevMode().isUseMapbox()) {
            this.mapType = 2;
        } else {
            if (pts == null) {
                CityLocator.LocationResult cachedLocation = CityLocator.getCachedLocation();
                // A cached fix whose latitude or longitude is exactly 0 counts as no location and
                // falls through to the stored last_use_map value.
                if (cachedLocation != null && cachedLocation.getLatitude() != 0 && cachedLocation.getLongitude() != 0) {
                    pts = new double[]{cachedLocation.getLatitude(), cachedLocation.getLongitude()};
                }
            }
            if (pts != null) {
                // 高德地图数据不可用的位置改用 Mapbox
                this.mapType = CoordinateConverter.isAMapDataAvailable(pts[0], pts[1]) ? 0 : 2;
                // The coverage result is persisted only when the caller asks for it, and it then
                // becomes the fallback for later calls that have no coordinate.
                if (downgradeIfUnsupported) {
                    KeyValueStore.getInstance().putInt("last_use_map", this.mapType);
                }
            } else {
                this.mapType = KeyValueStore.getInstance().getInt("last_use_map", 0);
            }
        }

        MapStyles.setCurrentMapType(this.mapType);

        // Only 2 selects RouteMapPresenter; any other value, including one read back from
        // KeyValueStore, takes the AMap branch.
        if (this.mapType == 2) {
            RouteMapPresenter routeMapPresenter = new RouteMapPresenter(act, listener);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(routeMapPresenter.getMapView(), layoutParams);
            mapView = routeMapPresenter;
        } else {
            TextureMapView map = new TextureMapView(act);
            addView(map, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Passing null gives the AMap view's onCreate no saved instance state.
            map.onCreate(null);
            mapView = new AmapRecordMap(act, map, listener);
        }
        EventBus.getDefault().post(new MapTypeChangeEvent(this.mapType));
        // The mask is added last, so it is the top child and covers the map. The runnable reads
        // mapView when it fires, two seconds after this call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                View touchMaskView = new View(getContext());
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                addView(touchMaskView, lp);
                mapView.setTouchMaskView(touchMaskView);

            }
        }, 2000);
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * 取消等待中的回调
     */
    public void cancelPendingCallbacks() {
        // Passing null removes every pending runnable on this handler, which is the touch-mask
        // step here and, in TrackMapDrawView, also the delayed snapshot.
        handler.removeCallbacksAndMessages(null);
    }
}
