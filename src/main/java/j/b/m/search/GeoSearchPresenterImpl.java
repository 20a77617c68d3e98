/*
 * Runs AMap place searches and reverse geocoding for a GeoSearchView and keeps the last decoded
 * address. Both searches are asynchronous: each call builds a fresh AMap search object, attaches
 * an anonymous listener and returns at once, and results reach the view only from that listener.
 * The reverse-geocode listener also replaces geoEntity, which getGeoEntity hands out, so a caller
 * reading it right after reverseGeocode still sees the previous value. A SearchHistoryStore
 * created per presenter backs getLatestRecent.
 */
package j.b.m.search;

import app.api.misc.HttpApiImpl;
import app.base.BaseRxPresenter;
import app.util.AppContextHolder;

import co.evterix.map.bean.MapGeoEntity;
import co.evterix.map.bean.MapPoi;
import co.evterix.map.bean.RecentSearchBean;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import app.map.ui.view.GeoSearchView;
import app.map.data.SearchHistoryStore;

import java.util.List;

public class GeoSearchPresenterImpl extends BaseRxPresenter implements GeoSearchPresenter {

    public GeoSearchView view;
    /**
     * Starts as an empty entity so getGeoEntity never returns null before the first successful
     * reverse geocode.
     */
    public MapGeoEntity geoEntity = new MapGeoEntity();

    public SearchHistoryStore history;

    public GeoSearchPresenterImpl(GeoSearchView view) {
        // 实例创建后不保留
        new HttpApiImpl();
        this.view = view;
        history = new SearchHistoryStore();
    }

    @Override
    public void searchPoi(String poiName, String type, int querytype, final int page,
                          int pageSize) {
        PoiSearch.Query query = new PoiSearch.Query(poiName, "", type);//第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        query.setPageNum(page);//设置查询页码
        // Results are limited to the city passed as type, and the category argument above is
        // empty, so no category filter applies.
        query.setCityLimit(true);

        PoiSearch poiSearch = new PoiSearch(AppContextHolder.getContext(), query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int errorCode) {
                // Only errorCode 1000 reaches the view; any other code, and any exception while
                // converting the result, ends with no view callback at all.
                if (errorCode == 1000) {
                    try {
                        List<MapPoi> pois = MapGeoEntity.poiResult2MapPoiList(poiResult);
                        view.showPoiResults(pois);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    public MapGeoEntity getGeoEntity() {
        return geoEntity;
    }

    public RecentSearchBean getLatestRecent(int type, int maxc) {
        List<RecentSearchBean> list = history.getRecentSearches(type, maxc);
        // Null or empty history yields null, otherwise the first entry the store returns.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public void reverseGeocode(double lat, double lon) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(AppContextHolder.getContext());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errcode) {
                if (errcode == 1000) {
                    try {
                        // The field is replaced before the view is notified, so callers of
                        // getGeoEntity see the new address even when it has no nearby POIs.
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
        // Queries a 100 metre radius around the point, with the coordinates declared as GPS type.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(lat, lon), 100f,
                "gps"));
    }
}
