/*
 * Presenter that inherits all of GeoSearchPresenterImpl and overrides only reverseGeocode, keeping
 * the same steps: an async AMap regeocode query 100 metres around the point, whose listener stores
 * the decoded address in the inherited geoEntity and then tells the view.
 */
package j.b.m.search;

import app.util.AppContextHolder;

import co.evterix.map.bean.MapGeoEntity;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import app.map.ui.view.GeoSearchView;

/**
 * 地址信息
 */
public class ReverseGeocodePresenter extends GeoSearchPresenterImpl {

    public ReverseGeocodePresenter(GeoSearchView view) {
        super(view);
    }

    @Override
    public void reverseGeocode(double lat, double lon) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(AppContextHolder.getContext());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errcode) {
                if (errcode == 1000) {
                    try {
                        geoEntity = MapGeoEntity.regeocode2MapGeoEntity(regeocodeResult);
                        // view notify
                        if (geoEntity.getPois().size() > 0) {
                            view.showGeoEntity(geoEntity);
                            view.showNearbyPois(geoEntity.getPois());
                        } else {
                            view.showNoPois();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(lat, lon), 100f,
                "gps"));
    }
}
