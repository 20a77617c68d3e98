package app.bet.cache;

import app.util.KeyValueStore;

/**
 * Whether the class detail's more-menu shows its notice dot.
 */
public class BetUiPrefs {

    public KeyValueStore store = KeyValueStore.getStore("bet");

    public boolean isClassDetailNotice() {
        return store.getBoolean("class_detail_notice", false);
    }

    public void setClassDetailNotice(boolean notice) {
        store.putBoolean("class_detail_notice", notice);
    }
}
