package co.evterix.map.activity.tools;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.map.bean.MapPoi;
import co.evterix.map.bean.RecentSearchBean;
import co.evterix.map.widget.MultiMapView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import app.map.amap.MapPresenterBase;
import app.map.ui.view.GeoSearchView;
import app.util.CoordinateTransform;
import j.b.m.search.GeoSearchPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the place pickers: an AMap map behind the page's own layout, one location fix that
 * centres the map and is reverse-geocoded by the presenter, and the presenter's results handed to
 * the page.
 */
public abstract class MapPOIBaseActivity<P extends GeoSearchPresenterImpl> extends AppCompactBaseActivity
        implements GeoSearchView, AMapLocationListener {

    public P presenter;
    public MultiMapView mapView;
    public MapPresenterBase mapController;
    public AMapLocationClient locationClient;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract P createPresenter();

    /** Whether the page still has no place to show. */
    public abstract boolean isListEmpty();

    /** The places around the located point (empty when there are none). */
    public abstract void onPoiListReady(List<MapPoi> pois);

    /** The places a keyword search found. */
    public abstract void onPoiListLoaded(List<MapPoi> pois);

    public abstract void onSearchStart();

    public abstract void initSearchBar();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        presenter = createPresenter();
        initView();
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    public void initView() {
        // The map goes first in the content frame, so the page's own layout stays above it.
        mapView = new MultiMapView(this);
        ViewGroup content = findViewById(android.R.id.content);
        content.addView(mapView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mapController = mapView.ensureMap(0, this, false, null);
        initSearchBar();
    }

    /**
     * The first fix is enough: location stops, the map moves there (WGS-84) and the presenter
     * reverse-geocodes the point as AMap gave it.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        locationClient.stopLocation();
        double[] wgs = CoordinateTransform.gcj02ToWgs84Direct(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        mapController.updateLocation(wgs[0], wgs[1]);
        onSearchStart();
        presenter.reverseGeocode(aMapLocation.getLatitude(), aMapLocation.getLongitude());
    }

    @Override
    public void showNearbyPois(List<MapPoi> pois) {
        onPoiListReady(pois);
    }

    @Override
    public void showNoPois() {
        onPoiListReady(new ArrayList<MapPoi>());
    }

    @Override
    public void showPoiResults(List<MapPoi> pois) {
        onPoiListLoaded(pois);
    }

    @Override
    public void showRecentSearches(List<RecentSearchBean> recentSearches) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapController != null) {
            mapController.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapController != null) {
            mapController.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
        }
        if (presenter != null) {
            presenter.unsubscribe();
        }
        if (mapController != null) {
            mapController.onDestroy();
        }
    }
}
