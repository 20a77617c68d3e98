package app.map.data;

import co.evterix.app.domain.DBInfo;
import co.evterix.map.bean.RecentSearchBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Recent map searches (keywords and picked places) in the RecentSearchDB table, one list per
 * source type. Every search is stored as a new row; reads return the newest first with repeated
 * addresses shown once.
 */
public class SearchHistoryStore {

    /** Stores a typed keyword (no coordinates). */
    public void saveSearch(int type, String keyword) {
        add(type, keyword, 0, 0);
    }

    /** Stores a picked place with its coordinates. */
    public void add(int type, String address, double lat, double lng) {
        RecentSearchBean bean = new RecentSearchBean();
        bean.setSourceId(type);
        bean.setSearchAddress(address == null ? "" : address);
        bean.setLat(lat);
        bean.setLng(lng);
        bean.setSearchTime(System.currentTimeMillis());
        DBInfo.getDb().save(bean);
    }

    /** Up to maxCount entries of the type, newest first, each address once. */
    public List<RecentSearchBean> getRecentSearches(int type, int maxCount) {
        List<RecentSearchBean> all = DBInfo.getDb().findAll(RecentSearchBean.class);
        List<RecentSearchBean> ofType = new ArrayList<>();
        if (all != null) {
            for (RecentSearchBean bean : all) {
                if (bean.getSourceId() == type) {
                    ofType.add(bean);
                }
            }
        }
        Collections.sort(ofType, new Comparator<RecentSearchBean>() {
            @Override
            public int compare(RecentSearchBean a, RecentSearchBean b) {
                return Long.compare(b.getSearchTime(), a.getSearchTime());
            }
        });
        List<RecentSearchBean> result = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (RecentSearchBean bean : ofType) {
            if (result.size() >= maxCount) {
                break;
            }
            if (seen.add(bean.getSearchAddress())) {
                result.add(bean);
            }
        }
        return result;
    }
}
