package app.badge.logic;

import android.text.TextUtils;

import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.badge.bean.BadgeV2;

import com.alibaba.fastjson.JSON;

import app.util.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Local cache of the recommended badges, kept as JSON in the "recom_badges" key-value store.
 */
public class RecommendBadgeStore {

    private static final String PREFS_NAME = "recom_badges";
    private static final String KEY_BADGE_LIST = "home_recommend_badge_detail_list";

    public KeyValueStore prefs;

    public RecommendBadgeStore() {
        this.prefs = KeyValueStore.getInstance(PREFS_NAME);
    }

    /** Returns the cached recommend badge list, or an empty list when nothing is cached or it cannot be read. */
    public List<BadgeV2> loadRecommendBadges() {
        try {
            // Any parse failure is reported and falls through to an empty list, so callers never
            // see null or an exception from this path.
            try {
                String badgeJson = this.prefs.getString(KEY_BADGE_LIST, "");
                // An absent key reads as the empty default, which counts as no cache rather than
                // an empty JSON array.
                if (!TextUtils.isEmpty(badgeJson)) {
                    return JSON.parseArray(badgeJson, BadgeV2.class);
                }
            } catch (Exception e) {
                RxJavaPluginUtils.handleException(e);
            }
        } catch (Throwable th) {
        }
        return new ArrayList();
    }

    /**
     * From the cached recommend list, returns the items whose badge id is contained in
     * {@code badgeIds}. Keeps the cache-native order.
     */
    public List<BadgeV2> filterRecommendBadges(List<Integer> badgeIds) {
        // An empty or uncached store yields an empty result; a null badgeIds throws on the first
        // cached item.
        ArrayList<BadgeV2> picked = new ArrayList<>();
        for (BadgeV2 badge : loadRecommendBadges()) {
            // Boxing matches List.contains against Integer elements by value, not by list index.
            if (badgeIds.contains(Integer.valueOf(badge.getBadgeId()))) {
                picked.add(badge);
            }
        }
        return picked;
    }
}
