package lib.core.platform.storage.tips;

import app.util.KeyValueStore;

/**
 * How many times the pause hint of the running screen has been shown.
 */
public class PauseTipPrefs {
    private static final String PAUSE_TIP_SHOW_COUNT = "PAUSE_TIP_SHOW_COUNT";

    public KeyValueStore appPrefs = KeyValueStore.app();

    public int getShowCount() {
        return appPrefs.getInt(PAUSE_TIP_SHOW_COUNT, 0);
    }

    public void markShown() {
        appPrefs.putInt(PAUSE_TIP_SHOW_COUNT, getShowCount() + 1);
    }
}
