/*
 * Stores two timestamps as longs in the default key-value store, one for the both-followed list
 * and one for the not-followed list. The getters read 0 when a timestamp was never set.
 */
package app.user.cache2;

import app.data.CacheDatabase;
import app.util.CollectionHolder;
import app.util.KeyValueStore;

public class FollowTimeCache {

    public KeyValueStore cache;

    private static final String LATEST_TIME_BOTH_FOLLOWED = "latesttimeBothFollowed";
    private static final String LATEST_TIME_NOT_FOLLOWED = "latesttimeNotFollowed";

    /**
     * Runs CacheDatabase.init and creates a CollectionHolder before fetching the default store;
     * every construction repeats these steps.
     */
    public FollowTimeCache() {
        CacheDatabase.init();
        new CollectionHolder();
        cache = KeyValueStore.getDefault();
    }

    public void setBothFollowedTime(long time) {
        cache.putLong(LATEST_TIME_BOTH_FOLLOWED, time);
    }

    public void setNotFollowedTime(long time) {
        cache.putLong(LATEST_TIME_NOT_FOLLOWED, time);
    }

    public long getBothFollowedTime() {
        // A missing key reads as 0, so callers can treat 0 as never recorded.
        if (cache.contains(LATEST_TIME_BOTH_FOLLOWED)) {
            return cache.getLong(LATEST_TIME_BOTH_FOLLOWED, 0);
        }
        return 0;
    }

    public long getNotFollowedTime() {
        // Same rule as the both-followed getter: 0 when unset.
        if (cache.contains(LATEST_TIME_NOT_FOLLOWED)) {
            return cache.getLong(LATEST_TIME_NOT_FOLLOWED, 0);
        }
        return 0;
    }
}
