/*
 * Stores one long timestamp for a closed ad, in the app-wide store unless another store is
 * injected. It reads as 0 until first saved.
 */
package app.prefs;

import app.util.KeyValueStore;

public class CloseAdPrefs {
    public KeyValueStore store;

    public CloseAdPrefs(KeyValueStore store) {
        this.store = store;
    }

    public CloseAdPrefs() {
        this(KeyValueStore.app());
    }

    public long getCloseAdTime() {
        return store.getLong("close_me_ad_time", 0l);
    }

    public void setCloseAdTime(long timestamp){
        store.putLong("close_me_ad_time", timestamp);
    }
}
