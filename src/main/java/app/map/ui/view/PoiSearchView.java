package app.map.ui.view;

import co.evterix.map.bean.MapPoi;
import co.evterix.map.bean.RecentSearchBean;

import java.util.List;

/**
 * The screen a keyword place search reports to.
 */
public interface PoiSearchView {

    void showRecentSearches(List<RecentSearchBean> recentSearches);

    void showPoiResults(List<MapPoi> pois);
}
