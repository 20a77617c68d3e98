package app.map.ui.view;

import co.evterix.map.bean.MapGeoEntity;
import co.evterix.map.bean.MapPoi;
import co.evterix.map.bean.RecentSearchBean;

import java.util.List;

/**
 * The screen a place search or reverse geocode reports to.
 */
public interface GeoSearchView {

    void showGeoEntity(MapGeoEntity geoEntity);

    void showNearbyPois(List<MapPoi> pois);

    void showNoPois();

    void showPoiResults(List<MapPoi> pois);

    void showRecentSearches(List<RecentSearchBean> recentSearches);
}
