/*
 * Stores an int count for the run-finish guide ad under one key in the app-wide store, reading 0
 * until set. Callers do any incrementing themselves.
 */
package app.prefs;

import app.util.KeyValueStore;

public class RunFinishGuidePrefs {
    public KeyValueStore store;

    public RunFinishGuidePrefs(KeyValueStore store) {
        this.store = store;
    }

    public RunFinishGuidePrefs() {
        this(KeyValueStore.app());
    }

    public int getGuideAdCount() {
        return store.getInt("run_finish_guide_ad", 0);
    }

    public void setGuideAdCount(int value) {
        store.putInt("run_finish_guide_ad", value);
    }
}
