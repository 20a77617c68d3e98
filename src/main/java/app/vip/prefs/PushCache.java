package app.vip.prefs;

import co.evterix.app.bean.PushFeed;
import co.evterix.app.bean.PushV2;
import co.evterix.app.domain.PushDB;

import app.data.CacheDatabase;
import app.feed.filter.FeedFilter;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.KeyValueStore;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and updates stored push messages in PushDB and turns rows into PushV2 objects with sender
 * data from the user provider. Every query method records each row's read and click flags in two
 * static maps keyed by msgid. markRead and markClicked update a row and then its map entry.
 * Deleted rows are marked with isDeleted and filtered out by the list and count queries.
 */
public class PushCache {

    public CacheDatabase db;

    public UserProvider2 repository;

    /**
     * Static, so the flags are shared by every instance. They are filled from queried rows and by
     * markRead or markClicked, but not by markAllRead.
     */
    public static Map<Integer, Boolean> readMap = new HashMap<>();
    public static Map<Integer, Boolean> clickMap = new HashMap<>();

    public PushCache() {
        new FeedFilter();
        db = PushDB.getDb();
        repository = ProviderManager.userProvider();
        KeyValueStore.getNamed("push");
    }


    public List<PushV2> getPushList(int offset, int pageSize) {
        // Newest first. For example, offset 20 with pageSize 10 returns the 21st to 30th message.
        String where = "isDeleted = 0 ORDER BY mLasttime DESC LIMIT " + offset + "," + pageSize;
        List<PushDB> databaseList = db.query(PushDB.class, where);
        markFlags(databaseList);
        return toPushVos(databaseList);

    }


    public final void markFlags(List<PushDB> pushDBs) {
        for (PushDB pushDB : pushDBs) {
            readMap.put(pushDB.msgid, pushDB.hasRead == 1);
            clickMap.put(pushDB.msgid, pushDB.hasClick == 1);
        }
    }

    /**
     * Any exception from the count is printed, and 0 is returned.
     */
    public int countAll() {

        try {

            return db.count(PushDB.class, "isDeleted = 0");
        } catch (Exception exe) {
            exe.printStackTrace();
            return 0;

        }
    }

    public List<PushV2> getUnreadList() {
        String where = "isDeleted = 0 and hasRead=0 ORDER BY mLasttime DESC";
        List<PushDB> dbList = db.query(PushDB.class, where);
        markFlags(dbList);
        return toPushVos(dbList);
    }

    public void markAllRead() {
        // The null where clause updates every row, deleted ones included. readMap is left
        // unchanged.
        db.update(PushDB.class, "hasRead", "1", null);
    }

    /**
     * If the update throws, the map is not updated, so the flag stays false.
     */
    public void markClicked(int msgid) {
        try {
            db.update(PushDB.class, "hasClick", "1", "msgid=" + msgid);
            clickMap.put(msgid, true);
        } catch (Exception exe) {

        }
    }

    public void markRead(int msgid) {
        try {
            db.update(PushDB.class, "hasRead", "1", "msgid=" + msgid);
            readMap.put(msgid, true);

        } catch (Exception exe) {

        }
    }

    /**
     * Removes rows whose mLasttime is older than ten days. mLasttime is compared in seconds.
     */
    public void deleteOld() {

        long now = System.currentTimeMillis();
        // 3600 × 24 × 10 = 864000 seconds. Dividing the milliseconds by 1000 first puts the cutoff
        // in seconds.
        now = now / 1000 - 3600 * 24 * 10;   //10天前
        try {

            String where = "mLasttime<" + now;
            db.delete(PushDB.class, where);
        } catch (Exception exe) {

        }
    }

    public void clearAll(){
        db.deleteAll(PushDB.class);
    }


    /**
     * Null or empty input gives a new empty list. Otherwise there is one PushV2 per row, in input
     * order.
     */
    public final List<PushV2> toPushVos(List<PushDB> dbList) {


        if (dbList == null || dbList.size() == 0)
            return new ArrayList<PushV2>();

        List<PushV2> list = new ArrayList<>();

        // The uid of every row is collected and passed to removeUsers on the user provider before
        // the rows are converted.
        List<Integer> uids = ListUtils.pluckFieldValuesAs(dbList, "uid", int.class);
        if (repository != null)
            repository.removeUsers(uids);

        for (PushDB pushDB : dbList) {
            PushV2 pushVo = toPushVo(pushDB);

            list.add(pushVo);
        }

        return list;
    }


    public PushV2 toPushVo(PushDB pushDB) {
        if (pushDB == null)
            return null;
        PushV2 pushVo = new PushV2();

        PushFeed pushFeed = new PushFeed();
        pushFeed.fid = pushDB.fid;
        pushFeed.type = pushDB.feedType;
        pushFeed.imgurl = pushDB.imageUrl;
        pushVo.feed = pushFeed;

        pushVo.lasttime = pushDB.mLasttime;
        pushVo.memo = pushDB.memo;
        pushVo.msgid = pushDB.msgid;
        pushVo.rid = pushDB.rid;
        // A like (isLike == 1) becomes type 3, and anything else becomes type 4.
        pushVo.type = pushDB.isLike == 1 ? 3 : 4;
        // The sender comes from the provider's cached user for this uid.
        pushVo.sender = repository.getCachedUserById(pushDB.uid);

        return pushVo;

    }


}
