/*
 * Keeps the local badge cache: BadgeV2 rows in a CacheDatabase table queried by uid, plus flags,
 * read id sets and cached lists in a KeyValueStore named badges. Queries build WHERE clauses
 * through formatSql or string concatenation and compare endtime and createtime with the current
 * time in epoch seconds. Several results pass through BadgeUiHelper so that each OL group and the
 * week badges show one entry. Popup and read state live in the store, so deleting rows leaves them
 * in place. Several reads catch exceptions and fall back to an empty list, false or a default
 * time.
 */
package app.badge.logic;

import android.database.Cursor;

import co.evterix.app.bean.PublishBadge;
import co.evterix.badge.bean.BadgeSecondType;
import co.evterix.badge.bean.BadgeType;
import co.evterix.badge.bean.BadgeV2;

import badge.filter.BadgeGrouping;
import app.core.UserManager;
import app.core.json.GsonCodec;
import app.data.CacheDatabase;
import app.http.client.QueryFormatter;
import app.util.KeyValueStore;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.utils.ClassUtils;

/**
 * 勋章的本地缓存（数据库与键值存储）
 */
public class BadgeRepository {
    /**
     * Store for BadgeV2 rows; hasThreeSameSecondType reaches its nested db.db handle to run a raw
     * SQL query.
     */
    public CacheDatabase badgeDao;
    /**
     * Holds popup flags, per-second-type read id sets, the shown flag, the all-loaded flag and the
     * cached type and publish lists, each under the key prefixes used below.
     */
    public KeyValueStore prefs;
    /**
     * Only these second types take part in unread tracking; hasUnreadBadge returns false and
     * markBadgesRead does nothing for any other value.
     */
    public static final List<Integer> SHOWN_SECOND_TYPES = Arrays.asList(1, 2, 4, 5);

    public BadgeRepository() {
        // Default wiring: the shared CacheDatabase and the store named badges.
        this(CacheDatabase.getDefault(), KeyValueStore.of("badges"));
    }

    public BadgeRepository(CacheDatabase badgeDatabase, KeyValueStore prefs) {
        this.badgeDao = badgeDatabase;

        this.prefs = prefs;
        // Sets the codec on the given store before any list is written or read here.
        this.prefs.setCodec(new GsonCodec());
    }


    /***
     * 获取用户已经获得勋章
     */
    public List<BadgeV2> getAcquiredBadges(int uid) {
        // Relies on getActiveBadges for the expiry filter and the OL and week collapsing; a group
        // whose representative is unacquired has no acquired member, so it disappears from the
        // result.
        List<BadgeV2> badges = getActiveBadges(uid);
        for (int i = 0; i < badges.size(); i++) {
            BadgeV2 badge = badges.get(i);
            if (!badge.isAcquire()) {
                badges.remove(i);
                // Steps back so the element shifted into index i is checked next.
                i--;
            }
        }
        return badges;
    }

    /**
     * Replaces the rows: old rows with the same ids are deleted, then the given badges are saved.
     * All badges are assumed to share the first badge's uid.
     */
    public void saveBadges(List<BadgeV2> deletes) {
        // An empty list returns before deletes.get(0) is read for the uid.
        if (deletes.size() == 0) {
            return;
        }
        try {
            // Collects each badge's badgeId field into the list bound to the in (?) placeholder.
            List<Integer> ids = ListUtils.pluckFieldValuesAs(deletes, "badgeId", int.class);
            int uid = deletes.get(0).getUid();
            // 先删除相同id的旧记录，再保存
            badgeDao.deleteByWhere(BadgeV2.class, formatSql("badgeId in (?) and uid=" + uid, ids));
            badgeDao.saveAll(deletes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cacheBadgeTypes(int uid, List<BadgeType> result) {
        // Stored under types12_uid_ plus the uid; getCachedBadgeTypes reads the same key, and
        // getSecondType searches it.
        prefs.putList("types12_uid_" + uid, result);
    }

    public List<BadgeV2> getRecentPublished(int count) {
        // Fetches up to count*3 of the logged-in user's unexpired rows, newest publishtime first,
        // and the result is cut to at most three whatever count is. Example: count 2 gives LIMIT
        // 6; if deduping leaves 4, the first 3 by publishtime come back.
        String sql = formatSql("uid=? AND (endtime=0 or endtime>?) ORDER BY publishtime DESC LIMIT ?",
                UserManager.getUserInfo().getUid(), System.currentTimeMillis() / 1000, count * 3);
        List<BadgeV2> recent = dedupeOlBadges(badgeDao.findAllByWhere(BadgeV2.class, sql));
        // Re-sorts by publishtime descending, because dedupeOlBadges left the list ordered by
        // badge id.
        Collections.sort(recent, (b1, b2) -> -(b1.getPublishtime() - b2.getPublishtime()));
        return recent.subList(0, Math.min(3, recent.size()));
    }

    public List<BadgeV2> getRecentAcquired(int uid) {
        try {
            // The cutoff is 24 hours (86400 seconds) before now, in epoch seconds; only rows
            // created after it count.
            String afterCond = " createtime > " + (System.currentTimeMillis() / 1000 - 24 * 3600);
            List<BadgeV2> result = badgeDao.findAllByWhere(BadgeV2.class, "uid=" + uid + " and isAcquire=1 and " + afterCond);
            for (int i = 0; i < result.size(); i++) {
                BadgeV2 badge = result.get(i);
                // Drops badges already marked by markPopupShown; that flag is keyed by badge id
                // alone, so it holds for every uid.
                if (hasPopup(badge.getBadgeId())) {
                    result.remove(i);
                    i--;
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the query or the filtering threw.
        return new ArrayList<>();
    }

    public final boolean hasPopup(int badgeId) {
        return prefs.getBoolean("has_popup_" + badgeId, false);
    }


    /**
     * Searches the cached type tabs in order and returns the first second type whose number
     * matches, or null when no cached tab contains it.
     */
    public BadgeSecondType getSecondType(int uid, int secondType) {
        List<BadgeType> types = getCachedBadgeTypes(uid);

        for (BadgeType type : types) {
            for (BadgeSecondType secondType1 : type.getSecondTypes()) {
                if (secondType == secondType1.getSecondType()) {
                    return secondType1;
                }
            }
        }
        return null;
    }

    /**
     * Sorts the caller's list in place by ascending badge id, then keeps every non-OL badge and
     * one badge per OL group (id / 10). Later badges in a group have larger ids, so the kept one
     * ends up being the highest acquired id, or the highest id when none is acquired. Example:
     * 1001 and 1002 acquired with 1003 not acquired gives 1002; 1001 to 1003 all unacquired gives
     * 1003.
     */
    public List<BadgeV2> dedupeOlBadges(List<BadgeV2> badgeList) {
        List<BadgeV2> deduped = new ArrayList<>();
        Collections.sort(badgeList, (b1, b2) -> b1.getBadgeId() - b2.getBadgeId());
        for (BadgeV2 badge : badgeList) {
            boolean add = true;

            if (badge.isOLBadge()) {
                for (int i = 0; i < deduped.size(); i++) {
                    BadgeV2 deduped1 = deduped.get(i);
                    // 1001 / 10 = 100，同一组只显示获取到的最大的那一个
                    if (deduped1.getBadgeId() / 10 == badge.getBadgeId() / 10) {
                        add = false;
                        // An acquired badge replaces the kept one outright; because ids ascend, it
                        // is the largest acquired id so far.
                        if (badge.isAcquire()) {
                            deduped.set(i, badge);
                        } else if (!deduped1.isAcquire() && badge.getBadgeId() > deduped1.getBadgeId()){
                            deduped.set(i, badge);
                        }
                    }
                }
            }

            if (add) {
                deduped.add(badge);
            }
        }
        return deduped;
    }

    public void markUserBadgeShown(int uid) {
        // Per-user flag read by isBadgeShown; nothing in this class clears it.
        prefs.putBoolean("user_badge_shown_" + uid, true);
    }

    public void markPopupShown(int badgeId) {
        // Sets the flag that hasPopup and getRecentAcquired check; it is keyed by badge id only.
        prefs.putBoolean("has_popup_" + badgeId, true);
    }

    public List<BadgeV2> getBadgesByType(int uid, int secondType) {
        // Filters on the type column with the given value. Unlike getActiveBadges, this leaves out
        // unacquired rows with endtime 0, because their endtime must lie in the future.
        List<BadgeV2> badgeList = badgeDao.findAllByWhere(BadgeV2.class, formatSql("uid=? and type=? and (isAcquire=1 or (isAcquire=0 and endtime>?))",
                uid, secondType, System.currentTimeMillis() / 1000));
        return badgeList;
    }

    public List<BadgeV2> getBadgesByIds(int uid, List<Integer> ids) {
        try {
            // Turns the list's text form into an SQL list, so [3, 7] becomes (3, 7); this relies
            // on the usual [a, b] toString of Java collections.
            String idCondition = "badgeId in " + ids.toString().replace("[", "(").replace("]", ")");
            return (List) badgeDao.findAllByWhere(BadgeV2.class, "uid=" + uid + " and " + idCondition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public List<BadgeV2> getAcquiredBadgesBySecondType(int uid, int secondType) {
        // Uses the same filter as hasAcquiredOfType but returns the rows instead of a count.
        List<BadgeV2> badgeList = badgeDao.findAllByWhere(BadgeV2.class, formatSql("uid=? and secondType=? and isAcquire=1",
                uid, secondType));
        return badgeList;
    }

    public boolean hasUnreadBadge(int uid, int secondType, List<BadgeV2> badgeList) {
        // 不在展示列表内的二级类型不显示未读
        if (!SHOWN_SECOND_TYPES.contains(secondType)) {
            return false;
        }

        // Only the passed list is checked, narrowed to this uid and second type; the database is
        // not read.
        List<BadgeV2> displayed = BadgeGrouping.filterBySecondType(secondType, BadgeGrouping.filterByUid(uid, badgeList));

        // The read set is keyed by second type alone, so ids marked read under one uid count as
        // read for every uid.
        Set<String> readBadgeIds = prefs.getStringSet("badge_type_new_read_" + secondType);

        for (BadgeV2 badge : displayed) {
            // Ids are stored as strings, hence the "" + id conversion; a single id missing from
            // the set is enough to return true.
            if (!readBadgeIds.contains("" + badge.getBadgeId())) {
                return true;
            }
        }
        return false;
    }

    public void markBadgesRead(int uid, int secondType) {
        try {
            if (SHOWN_SECOND_TYPES.contains(secondType)) {
                // Marks everything getBadgesByType returns for this uid and type, then writes the
                // grown set back under the key hasUnreadBadge reads.
                List<BadgeV2> badgeList = getBadgesByType(uid, secondType);
                Set<String> readedIds = prefs.getStringSet("badge_type_new_read_" + secondType);
                for (BadgeV2 badge : badgeList) {
                    readedIds.add("" + badge.getBadgeId());
                }
                prefs.putStringSet("badge_type_new_read_" + secondType, readedIds);
            }
        } catch (Exception e) {
        }
    }

    public List<BadgeType> getCachedBadgeTypes(int uid) {
        // Returns whatever cacheBadgeTypes last stored for this uid.
        return prefs.getList("types12_uid_" + uid, BadgeType.class);
    }

    public boolean hasAcquiredOfType(int uid, int secondType) {
        String condition = formatSql("uid=? and secondType=? and isAcquire=1", uid, secondType);
        // Any count above zero means the user holds at least one acquired badge of that second
        // type.
        long count = badgeDao.countByWhere(BadgeV2.class, condition);
        return count > 0;
    }


    public boolean hasThreeSameSecondType(int uid) {
        try {
            // $table is replaced with the table name mapped to BadgeV2. Each result row is one
            // secondType with three or more acquired badges, so the cursor's row count answers the
            // question, not the COUNT(*) value. Example: five acquired in secondType 2 and one in
            // type 4 yield one row, so the method returns true.
            Cursor c = badgeDao.db.db.rawQuery(QueryFormatter.format("SELECT COUNT(*) FROM $table WHERE uid=? AND isAcquire=1 GROUP BY secondType HAVING COUNT(*)>=3",
                    uid)
                    .replace("$table", ClassUtils.getTableName(BadgeV2.class)), null);
            int groupCount = c.getCount();
            c.close();
            return groupCount > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The flag side is the one markUserBadgeShown sets for this uid.
     */
    public boolean isBadgeShown(int uid, int secondType) {
        // 有本地图标时视为已显示，否则看是否记录过已显示
        return BadgeUiHelper.hasBadgeIcon(uid, secondType) || prefs.getBoolean("user_badge_shown_" + uid, false);
    }

    public List<BadgeV2> getActiveBadges(int uid) {
        try {
            // Keeps rows with no end time (0), an end time still ahead, or already acquired.
            // BadgeUiHelper then collapses each OL group to one badge and keeps a single week
            // badge.
            List<BadgeV2> badgeList = badgeDao.findAllByWhere(BadgeV2.class, formatSql("uid=? and ((endtime=0 or endtime>?) or isAcquire=1)",
                    uid, System.currentTimeMillis() / 1000));
            // A null query result falls through to an empty list, as does any exception.
            if (badgeList != null) {
                badgeList = BadgeUiHelper.collapseOlBadges(badgeList);
                badgeList = BadgeUiHelper.pickDisplayBadges(badgeList);
                return badgeList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public int getLatestCreateTime(int uid) {
        try {
            BadgeV2 badge = badgeDao.findFirstByWhere(BadgeV2.class, "uid=" + uid + " ORDER BY createtime DESC LIMIT 1");
            if (badge != null) {
                // Returns one second past the newest createtime, so a stored 1700 gives 1701.
                return badge.getCreatetime() + 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no rows or on error, falls back to 24 hours before now, in epoch seconds.
        return (int) (System.currentTimeMillis() / 1000 - 24 * 3600);
    }

    public final String formatSql(String query, Object... params) {
        // Binds ? placeholders through QueryFormatter for every query that uses it here.
        return QueryFormatter.format(query, params);
    }

    public void cachePublishBadges(int uid, List<PublishBadge> result) {
        // Stored under uid_ plus the uid; nothing in this class reads it back.
        prefs.putList("uid_" + uid, result);
    }

    public void deleteUserBadges(int uid) {
        // Removes only this uid's rows; popup flags and read sets in the store are kept.
        badgeDao.deleteByWhere(BadgeV2.class, "uid=" + uid);
    }

    public void clearBadges() {
        // Drops every BadgeV2 row for all users.
        badgeDao.deleteAll(BadgeV2.class);
    }

    public void setAllBadgesLoaded() {
        // This class only ever writes true here, and isAllBadgesLoaded reads it back with false as
        // the default.
        prefs.putBoolean("load_all_badge", true);
    }

    public boolean isAllBadgesLoaded() {
        return prefs.getBoolean("load_all_badge", false);
    }
}
