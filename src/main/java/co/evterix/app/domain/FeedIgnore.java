/*
 * Row for the afinal table "FeedIgnore" keyed by author uid, which can be saved to CacheDatabase
 * or put in the in-memory FeedIgnoreCache map.
 */
package co.evterix.app.domain;

import app.vip.prefs.FeedIgnoreCache;
import app.data.CacheDatabase;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "FeedIgnore")
public class FeedIgnore extends DBInfo {
    public int uid;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public void save(){
        try {
            // Exceptions from the save are swallowed, so callers get no sign of failure.
            CacheDatabase.getInstance().save(this);
        } catch (Exception e) {}
    }

    //按作者Id缓存到内存
    public void cache(){
        // A later entry for the same uid replaces the earlier one in the map.
        FeedIgnoreCache.ignoresByUid.put(uid,this);
    }
}
