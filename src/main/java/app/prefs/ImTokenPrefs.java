/*
 * Saves, reads and removes one token string under "IM_TOKEN", in the app-wide store by default.
 * getToken passes null as the fallback when no token is stored.
 */
package app.prefs;

import app.util.KeyValueStore;

public class ImTokenPrefs {
    public KeyValueStore store;

    public ImTokenPrefs() {
        this(KeyValueStore.app());
    }

    public ImTokenPrefs(KeyValueStore store) {
        this.store = store;
    }

    public void saveToken(String token){
        store.putString("IM_TOKEN", token);
    }

    public String getToken(){
        return store.getString("IM_TOKEN", null);
    }

    public void clearToken(){
        store.remove("IM_TOKEN");
    }
}
