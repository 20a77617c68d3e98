/*
 * Keeps a single bind-type string under the "bindtype" key in a KeyValueStore, using the default
 * store unless another is given. getBindType returns null when nothing is stored.
 */
package app.vip.prefs;

import app.util.KeyValueStore;

public class BindTypeCache {

    public KeyValueStore prefs;

    public BindTypeCache(KeyValueStore prefs) {
        this.prefs = prefs;
    }

    public BindTypeCache() {
        this(KeyValueStore.getDefault());
    }


    public void setBindType(String type) {
        prefs.putString("bindtype", type);
    }

    public String getBindType() {
        String val = prefs.getString("bindtype",(String)null);
        return val;
    }

    public void clearBindType() {
        prefs.remove("bindtype");
    }

}
