/*
 * Keeps UserExtra records in a process-wide in-memory map keyed by uid, backed by a cache
 * database. Reads try the map, then the database, then fall back to a new UserExtra for the uid.
 * Writes go to the map first and then replace the uid's database row. The singleton creation and
 * the map writes share one lock.
 */
package app.user.cache;

import android.util.SparseArray;

import co.evterix.app.domain.UserExtra;

import app.data.CacheDatabase;

import java.util.List;

public class UserExtraCache {

    public static UserExtraCache instance;

    public static final Object lock = new Object();

    public static UserExtraCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UserExtraCache();
                }
            }
        }

        return instance;
    }

    public CacheDatabase db;

    public static final SparseArray<UserExtra> extraCache = new SparseArray<>();

    public UserExtraCache() {
        db = CacheDatabase.getInstance("userinfo");
    }

    public void saveUserExtra(UserExtra userExtra) {
        // The map is updated before the database, so a failed delete or save is only printed and
        // the in-memory copy stays.
        try {
            cacheUserExtra(userExtra);
            db.deleteByWhere(UserExtra.class, "uid=" + userExtra.getUid());
            db.save(userExtra);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final boolean hasUserExtra(int uid) {
        return extraCache.indexOfKey(uid) > -1;
    }

    public final UserExtra getCachedUserExtra(int uid) {
        return extraCache.get(uid);
    }

    public void saveUserExtras(List<UserExtra> extras) {
        for(UserExtra extra : extras) {
            saveUserExtra(extra);
        }
    }

    public UserExtra getUserExtra(int uid) {
        try {
            if(hasUserExtra(uid)) {
                return getCachedUserExtra(uid);
            }

            // A row found here is returned without being put into the map.
            UserExtra userExtra = db.findFirstByWhere(UserExtra.class, "uid=" + uid);
            if (userExtra != null) {
                return userExtra;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new UserExtra(uid);
    }

    public void cacheUserExtra(UserExtra userExtra) {
        synchronized (lock) { // one writer at a time in the shared SparseArray
            extraCache.put(userExtra.uid, userExtra);
        }
    }
}
