/*
 * Stores the user's real-name verification status as an int under "real_name_status" in the
 * "real_name" store.
 */
package app.user.cache2;

import app.util.KeyValueStore;

public class RealNameCache {
    public KeyValueStore cache;

    public RealNameCache(KeyValueStore cache) {
        this.cache = cache;
    }

    public RealNameCache() {
        this(KeyValueStore.open("real_name"));
    }

    public boolean isRealNameVerified() {
        // Only status 1 counts as verified; a missing key reads as 0, so an unset status means not
        // verified.
        return cache.getInt("real_name_status", 0) == 1;
    }

    public void setRealNameStatus(int status) {
        String statusText = "status:" + status;
        String DATAFIELD_REAL_NAME_STATUS = "real_name_status";
        cache.putInt(DATAFIELD_REAL_NAME_STATUS, status);
    }
}
