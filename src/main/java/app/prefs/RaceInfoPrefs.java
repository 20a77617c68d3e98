/*
 * Keeps one RaceInfo as an object under "RaceInfo" in the app-wide store. save removes the
 * previous entry before writing, and clear deletes it.
 */
package app.prefs;

import co.evterix.middleware.bean.race.RaceInfo;

import app.util.KeyValueStore;

public class RaceInfoPrefs {

    public KeyValueStore store;

    public RaceInfoPrefs(KeyValueStore store) {
        this.store = store;
    }

    public RaceInfoPrefs() {
        this(KeyValueStore.app());
    }

    public void save(RaceInfo raceInfo) {
        clear();
        store.putObject("RaceInfo", raceInfo);
    }

    public RaceInfo get() {
        return store.getObject("RaceInfo", RaceInfo.class);
    }

    public void clear() {
        store.remove("RaceInfo");
    }
}
