/*
 * Wraps a key-value store to remember whether the app is on its first run, reporting true until a
 * value has been written.
 */
package app.prefs2;

import app.util.KeyValueStore;

public class FirstRunPrefs {

    public KeyValueStore prefs ;

    public FirstRunPrefs() {
        this(KeyValueStore.getInstance("debug_300"));
    }
    public FirstRunPrefs(KeyValueStore p) {
        this.prefs = p;
    }

    public boolean isFirstRun() {
        return prefs.getBoolean("is_first", true);
    }
    public void setFirstRun(boolean isFirst) {
        prefs.putBoolean("is_first", isFirst);
    }
}
