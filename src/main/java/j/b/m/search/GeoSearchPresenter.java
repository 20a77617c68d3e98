package j.b.m.search;

import co.evterix.map.bean.MapGeoEntity;

import app.base.Unsubscribable;

/**
 * 地址搜索 Presenter
 */
public interface GeoSearchPresenter extends Unsubscribable {

    /**
     * 搜索地点
     *
     * @param type 搜索区域
     */
    void searchPoi(String poiName, String type, int querytype, int page, int pageSize);

    /**
     * 逆地址信息
     */
    void reverseGeocode(double lat, double lon);

    /**
     * 地址信息实体类
     */
    MapGeoEntity getGeoEntity();


}
