package app.map.data;

import co.evterix.map.bean.RecentSearchBean;

import app.data.CacheDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The places and keywords searched on the map screens, kept in the RecentSearchDB table; type is
 * the page the search came from (RecentSearchBean.sourceId).
 */
public class SearchHistoryStore {

    public CacheDatabase db = CacheDatabase.getDefault();

    /** A searched keyword, with no position. */
    public void saveSearch(int type, String keyword) {
        add(type, keyword, 0, 0);
    }

    /** A chosen place. */
    public void add(int type, String address, double lat, double lng) {
        RecentSearchBean bean = new RecentSearchBean();
        bean.sourceId = type;
        bean.searchAddress = address == null ? "" : address;
        bean.lat = lat;
        bean.lng = lng;
        bean.searchTime = System.currentTimeMillis();
        db.save(bean);
    }

    /**
     * The newest searches of the type, at most max, each address once.
     */
    public List<RecentSearchBean> getRecentSearches(int type, int max) {
        List<RecentSearchBean> all = db.findAll(RecentSearchBean.class);
        List<RecentSearchBean> result = new ArrayList<>();
        if (all == null) {
            return result;
        }
        Collections.sort(all, new Comparator<RecentSearchBean>() {
            @Override
            public int compare(RecentSearchBean a, RecentSearchBean b) {
                return Long.compare(b.searchTime, a.searchTime);
            }
        });
        Set<String> seen = new HashSet<>();
        for (RecentSearchBean bean : all) {
            if (result.size() >= max) {
                break;
            }
            if (bean.sourceId == type && seen.add(bean.searchAddress)) {
                result.add(bean);
            }
        }
        return result;
    }
}
