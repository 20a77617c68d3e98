/*
 * Keeps two completion values in a KeyValueStore: an int under "fullComplete", which defaults to
 * 0, and a string under "todayComplete". The default store is used unless another is given.
 */
package app.vip.prefs;

import android.text.TextUtils;

import app.util.KeyValueStore;

public class CompleteStatusCache {

    public KeyValueStore prefs;

    public CompleteStatusCache(KeyValueStore prefs) {
        this.prefs = prefs;
    }

    public CompleteStatusCache() {
        this(KeyValueStore.getDefault());
    }

    public void setFullComplete(int complete) {
        prefs.putInt("fullComplete", complete);
    }

    public int getFullComplete() {
        return prefs.getInt("fullComplete", 0);
    }


    public void setTodayComplete(String complete) {
        prefs.putString("todayComplete", complete);
    }

    /**
     * A missing or empty value is returned as "", never null.
     */
    public String getTodayComplete() {
        String val = prefs.getString("todayComplete",(String)null);
        if (TextUtils.isEmpty(val))
            val = "";
        return  val;
    }

}
