/*
 * Tracks a shown flag for each guide, keyed "guide_" plus the id, in the app store named
 * "home_guide". For example, id 3 uses key "guide_3", and ids never set read false.
 */
package app.prefs;

import app.util.KeyValueStore;

public class HomeGuidePrefs {
    public KeyValueStore store;

    public HomeGuidePrefs(KeyValueStore store) {
        this.store = store;
    }

    public HomeGuidePrefs() {
        this(KeyValueStore.appNamed("home_guide"));
    }

    public boolean isGuideShown(int id){
        return store.getBoolean("guide_"+id, false);
    }

    public void setGuideShown(int id, boolean shown) {
        store.putBoolean("guide_"+id, shown);
    }
}
