/*
 * Keeps UserInfo records in a process-wide SparseArray keyed by uid, backed by a cache database,
 * and tries the MyInfo singleton for the signed-in user. getUserInfo is the single-record path:
 * map, then newest database row, then a placeholder, caching what it loads. Batch reads go through
 * fetchUserInfos, which queries only uids missing from the map and caches the rows found, and
 * getUserInfos combines that with per-uid getUserInfo. Writes update the map under lock before
 * replacing the database rows, and database errors are swallowed.
 */
package app.user.cache;

import android.database.Cursor;
import android.util.SparseArray;

import co.evterix.app.domain.UserInfo;

import app.core.UserManager;
import app.data.CacheDatabase;
import app.util.ListUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.sqlite.SqlBuilder;

public class UserInfoCache {

    /**
     * When true, reflection failures in getUserInfo are printed.
     */
    public static boolean debug = false;

    public static UserInfoCache instance;

    public static final Object lock = new Object();

    public static UserInfoCache getInstance() {
        if(instance == null) {
            synchronized (lock) {
                if(instance == null) {
                    instance = new UserInfoCache();
                }
            }
        }
        
        return instance;
    }

    public CacheDatabase db;
    public static final SparseArray<UserInfo> userInfoCache = new SparseArray<>();

    public UserInfoCache() {
        db = CacheDatabase.getInstance("userinfo");
    }

    public UserInfo getCachedUserInfo(int uid) {
        return userInfoCache.get(uid);
    }

    public boolean containsUid(int uid) {
        return userInfoCache.indexOfKey(uid) >= 0;
    }

    public List<Integer> filterUncachedUids(List<Integer> uidList) {
        List<Integer> uncachedUids = new ArrayList<>();
        for(Integer uid : uidList) {
            if(!containsUid(uid)) {
                uncachedUids.add(uid);
            }
        }

        return uncachedUids;
    }

    public List<UserInfo> getUserInfos(List<Integer> uidList) {
        // Warms the map from the database in one query, so the getUserInfo loop below mostly hits
        // memory; uids with no row still get a cached placeholder.
        fetchUserInfos(uidList);

        List<UserInfo> infos = new ArrayList<>();
        for(Integer uid : uidList) {
            infos.add(getUserInfo(uid));
        }
        return infos;
    }

    public List<UserInfo> fetchUserInfos(List<Integer> uidList) {
        List<Integer> uncachedUids = selectUncachedUids(uidList);
        List<UserInfo> infos = new ArrayList<>();
        // An empty list skips the query; otherwise [3, 5] becomes the clause "uid in (3, 5)".
        if(uncachedUids.size() > 0) {
            String uids = uncachedUids.toString();
            uids = uids.replace("[", "(").replace("]", ")");
            String where = "uid in " + uids;

            try {
                List<UserInfo> td = queryUserInfos(where);
                // Only rows actually found are returned and cached; uids with no row are left out.
                if (td != null) {
                    infos.addAll(td);
                    for (UserInfo userInfo : td) {
                        cacheUserInfo(userInfo);
                    }

                }
            } catch (Exception e) {

            }
        }
        return infos;
    }

    public void saveUserInfos(List<UserInfo> userInfos) {
        if(userInfos == null || userInfos.size() == 0) {
            return;
        }

        // The map is updated even if the database write below fails.
        cacheUserInfos(userInfos);


        List<Integer> uids = ListUtils.pluckFieldValuesAs(userInfos, "uid", Integer.class);
        // Distinct uids keep the IN clause short; all rows for them are deleted before the new
        // list is saved, replacing rather than appending.
        uids = ListUtils.distinct(uids, Integer.class);

        if(uids.size() > 0) {
            String suids = uids.toString();
            suids = suids.replace('[', '(').replace(']', ')');
            String where = "uid in " + suids;
            try {
                db.deleteByWhere(UserInfo.class, where);
                db.saveAll(userInfos);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Same as filterUncachedUids but unboxes each uid into an int.
     */
    public List<Integer> selectUncachedUids(List<Integer> uidList) {
        List<Integer> uncachedUids = new ArrayList<>();
        for(int uid : uidList) {
            if(!containsUid(uid)) {
                uncachedUids.add(uid);
            }
        }
        return uncachedUids;
    }

    public List<UserInfo> getCachedUserInfos(List<Integer> uids) {
        List<UserInfo> infos = new ArrayList<>();
        for(int uid : uids) {
            if(containsUid(uid)) {
                infos.add(getUserInfo(uid));
            }
        }
        return infos;
    }

    public void removeUserInfo(int uid) {
        userInfoCache.remove(uid);
    }

    public static Method myInfoMethod;

    public final UserInfo loadUserInfo(int uid) {
        try {
            String where = "uid=" + uid;
            where += " ORDER BY id DESC LIMIT 1";
            List<UserInfo> infos = db.findAllByWhere(UserInfo.class, where);
            if(infos != null && infos.size() > 0) {
                UserInfo userInfo = infos.get(0);
                if(userInfo != null) {
                    return userInfo;
                }
            }
        } catch (Exception e) {

        }
        // Errors and misses both yield a new UserInfo for the uid, never null.
        return new UserInfo(uid);
    }

    public void saveUserInfo(UserInfo userInfo) {
        cacheUserInfo(userInfo);

        // handle DB
        try {
            // Deleting the uid's rows before saving replaces the record rather than adding
            // another.
            db.deleteByWhere(UserInfo.class, "uid=" + userInfo.uid);
            db.save(userInfo);
        } catch (Exception e) {

        }
    }

    // Loads save from several io threads at once; the shared SparseArray takes one writer at a time.
    public void cacheUserInfo(UserInfo userInfo) {
        synchronized (lock) {
            userInfoCache.put(userInfo.uid, userInfo);
        }
    }

    public void cacheUserInfos(List<UserInfo> userInfos) {
        // One lock for the whole batch, so other writers wait until every entry is in.
        synchronized (lock) {
            for(UserInfo userInfo : userInfos) {
                userInfoCache.put(userInfo.uid, userInfo);
            }
        }
    }

    public final List<UserInfo> queryUserInfos(String where) {
        Cursor c = null;
        try {
            db.ensureTable(UserInfo.class);
            String sql = SqlBuilder.getSelectSQLByWhere(UserInfo.class, where);
            c = db.db.db.rawQuery(sql, null);
            List<UserInfo> models = new ArrayList<UserInfo>();
            while (c.moveToNext()) {
                UserInfo userInfo = new UserInfo();
                int uidIndex = c.getColumnIndex("uid");
                String uid = c.getString(uidIndex);
                int faceurlIndex = c.getColumnIndex("faceurl");
                String faceurl = c.getString(faceurlIndex);
                int nickIndex = c.getColumnIndex("nick");
                String nick = c.getString(nickIndex);
                int remarkIndex = c.getColumnIndex("remark");
                String remark = c.getString(remarkIndex);
                int genderIndex = c.getColumnIndex("gender");
                String gender = c.getString(genderIndex);
                int verTypeIndex = c.getColumnIndex("verType");
                String verType = c.getString(verTypeIndex);
                int verContentIndex = c.getColumnIndex("verContent");
                String verContent = c.getString(verContentIndex);


                // Numeric columns are read as strings and parsed; a null or non-numeric value
                // throws, which lands in the catch and makes the method return an empty list,
                // dropping rows already read.
                userInfo.uid = Integer.valueOf(uid);
                userInfo.faceurl = faceurl;
                userInfo.nick = nick;
                userInfo.remark = remark;
                userInfo.gender = Integer.valueOf(gender);
                userInfo.setVerType(Integer.valueOf(verType));
                userInfo.setVerContent(verContent);
                models.add(userInfo);
            }
            return models;
        } catch (Exception e) {

        } finally {
            // The cursor is closed on success and failure alike.
            if(c != null) {
                c.close();
            }
        }
        return new ArrayList<UserInfo>();
    }

    public UserInfo findUserInfoByNick(String nick) {
        // Linear scan of the map in ascending uid order; returns the first match or null, never
        // touching the database.
        for(int i = 0; i < userInfoCache.size(); i++) {
            UserInfo userInfo = userInfoCache.valueAt(i);
            if(userInfo.nick.equals(nick)) {
                return userInfo;
            }
        }
        return null;
    }

    public UserInfo getUserInfo(int uid) {
        // The signed-in user's info comes from the MyInfo singleton, looked up reflectively
        if(uid == UserManager.getInstance().getUid()) {
            try {

                // The reflected method is looked up once and kept in the static field for later
                // calls.
                if(myInfoMethod == null) {
                    Class<?> clazz = Class.forName("co.evterix.app.db.MyInfo");
                    myInfoMethod = clazz.getDeclaredMethod("getInstance");
                }

                myInfoMethod.setAccessible(true);

                // Passing null works because getInstance is static; if any step throws, the code
                // falls through to the normal lookup below.
                return (UserInfo) myInfoMethod.invoke(null);
            } catch (Exception e) {
                if(debug)
                    e.printStackTrace();
            }
        }
        UserInfo userInfo = getCachedUserInfo(uid);
        // A miss loads from the database, and the result, possibly a placeholder, is cached under
        // lock so later calls skip the database.
        if(userInfo == null) {
            userInfo = loadUserInfo(uid);
            synchronized (lock) {
                userInfoCache.put(uid, userInfo);
            }
        }
        return userInfo;
    }
}
