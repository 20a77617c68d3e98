/*
 * Holds a key-value store, opened by name or passed in, and records under "guide" whether the
 * guide was shown.
 */
package app.guide;

import app.util.KeyValueStore;

public abstract class GuideBase {

    public KeyValueStore prefs;
    public GuideBase(String prefsName) {
        this(KeyValueStore.getInstance(prefsName));
    }

    public void setGuideShown(boolean shown) {
        prefs.putBoolean("guide", shown);
    }

    public GuideBase(KeyValueStore prefs) {
        this.prefs = prefs;
    }
}
