/*
 * Reads and writes one string preference under the key shareType in a KeyValueStore, which is the
 * default store unless one is passed to the constructor.
 */
package app.vip.prefs;

import app.util.KeyValueStore;

public class ShareTypePrefs {

    public KeyValueStore prefs;

    public ShareTypePrefs() {

        this(KeyValueStore.getDefault());
    }

    public ShareTypePrefs(KeyValueStore prefs) {
        this.prefs = prefs;
    }

    public String getShareType() {
        // Passes null as the fallback value, used when the key has no stored value.
        return prefs.getString("shareType", (String) null);
    }


    public void setShareType(String shareType) {
        prefs.putString("shareType", shareType);
    }
}
