/*
 * Reads and records advert state in three stores: a CacheDatabase of Advert rows, KeyValueStore
 * preferences, and DBFlow rows of ForbidAdvert. The preferences hold deleted ids, per-advert
 * last-shown times and per-user daily id lists. Most queries filter on ad_type and keep only
 * adverts where the current epoch second is after pub_time and before depub_time. saveAdverts
 * replaces the whole cached set. markAdvertShown and isShowIntervalElapsed share the "advert_<id>"
 * key to keep at least one hour between showings.
 */
package advert.repo;

import androidx.annotation.Nullable;

import app.core.UserManager;
import app.data.CacheDatabase;
import app.util.DateUtils;
import app.util.KeyValueStore;

import co.evterix.advert.bean.Advert;
import co.evterix.advert.bean.ForbidAdvert;
import co.evterix.advert.bean.ForbidAdvert_Table;
import co.evterix.app.handler.NotifyParams;

import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class AdvertRepository {
    /**
     * Holds the "advert_delete" set, the "advert_<id>" show times and the per-user daily id lists.
     */
    public KeyValueStore preferences;
    /**
     * A cache named after Advert's simple class name; every ad_type query reads from it.
     */
    public CacheDatabase cache;
    /**
     * Reused by getForbidAdvert for ForbidAdvert lookups.
     */
    public Select select;

    public AdvertRepository() {
        this.preferences = KeyValueStore.getInstance();
        this.cache = CacheDatabase.getInstance(Advert.class.getSimpleName());
        this.select = new Select();
    }

    /**
     * 缓存广告以备后用
     */
    public void saveAdverts(List<Advert> advertList) {
        try {
            // Deleting before saving replaces the set rather than merging into it. An exception in
            // either step is only printed, so a failure after deleteAll leaves the old rows gone.
            cache.deleteAll(Advert.class);
            cache.saveAll(advertList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Advert> getDefaultAdverts() {
        // Goes through getAdvertsByType, so the result is never null.
        return getAdvertsByType(14);
    }


    public List<Advert> getAdvertsType21() {
        // Times are in epoch seconds and both bounds are strict. For example, with pub_time 100
        // and depub_time 200, the advert matches for now from 101 to 199. The list is returned as
        // cache.query gives it, with no empty-list substitution.
        long time = System.currentTimeMillis() / 1000;
        String sql = String.format("ad_type = %s and depub_time >%s  and pub_time < %s " +
                " ORDER BY disp_order DESC,ad_id DESC", 21, time, time);
        return cache.query(Advert.class, sql);
    }

    /**
     * 拿到删除广告
     */
    public Set<String> getDeletedAdvertIds() {
        // markAdvertDeleted adds to this set and writes it back under the same key.
        return preferences.getStringSet("advert_delete");
    }

    public List<Advert> getAdvertsType30() {
        long time = System.currentTimeMillis() / 1000;
        String sql = String.format("ad_type = %s and depub_time >%s  and pub_time < %s " +
                " ORDER BY disp_order DESC,ad_id DESC", 30, time, time);
        return cache.query(Advert.class, sql);
    }

    public List<Advert> getAdvertsType4() {
        long time = System.currentTimeMillis() / 1000;
        // Unlike the other type queries, this one has no ad_id tiebreak, and it keeps at most 5
        // rows.
        String sql = String.format("ad_type = %s and depub_time >%s  and pub_time < %s " +
                " ORDER BY disp_order DESC LIMIT 5", 4, time, time);
        return cache.query(Advert.class, sql);
    }

    public List<Advert> getAdvertsType31() {
        long time = System.currentTimeMillis() / 1000;
        // Keeps at most 5 rows, ordered by disp_order and then ad_id.
        String sql = String.format("ad_type = %s and depub_time >%s  and pub_time < %s " +
                " ORDER BY disp_order DESC,ad_id DESC LIMIT 5", 31, time, time);
        return cache.query(Advert.class, sql);
    }

    public List<Advert> getAdvertsType51() {
        long time = System.currentTimeMillis() / 1000;
        String sql = String.format("ad_type = %s and depub_time >%s  and pub_time < %s " +
                " ORDER BY disp_order DESC,ad_id DESC", 51, time, time);
        return cache.query(Advert.class, sql);
    }

    public List<Advert> getAdvertsType28() {
        long time = System.currentTimeMillis() / 1000;
        String sql = String.format("ad_type = %s and depub_time >%s  and pub_time < %s " +
                " ORDER BY disp_order DESC,ad_id DESC", 28, time, time);
        return cache.query(Advert.class, sql);
    }

    public List<Advert> getRandomAdverts() {
        long time = System.currentTimeMillis() / 1000;
        // Picks type 0 in random order, up to 50 rows; AdvertMediaManager.getAvailableAdvert walks
        // this list.
        String sql = String.format("ad_type = 0 and depub_time >%s  and pub_time < %s" +
                " ORDER BY RANDOM() LIMIT 50", time, time);
        return cache.query(Advert.class, sql);
    }

    public Advert getFirstAdvertType2() {
        return getFirstAdvertByType(2);
    }

    public Advert getFirstAdvertType10() {
        return getFirstAdvertByType(10);
    }

    /**
     * 是否腾讯广告
     */
    public boolean isTencentSplashActive() {

        // The window comes from NotifyParams in epoch seconds, and a zero start or end turns it
        // off. For example, with begin 1000 and end 2000, now 1500 gives true, and now 2000 gives
        // false.
        long tencentSplashAdvertBeginTime = NotifyParams.getInstance().getFinalParams2().tencentSplashAdvertBeginTime;
        long tencentSplashAdvertEndTime = NotifyParams.getInstance().getFinalParams2().tencentSplashAdvertEndTime;
        if (tencentSplashAdvertBeginTime == 0L||tencentSplashAdvertEndTime==0L) {
            return false;
        }
        long now = System.currentTimeMillis() / 1000;
        return now > tencentSplashAdvertBeginTime && now < tencentSplashAdvertEndTime;

    }

    /**
     * 标记这个广告是已删除
     */
    public void markAdvertDeleted(int ad_id) {
        // Ids are stored as strings; adding an id that is already present leaves the set
        // unchanged.
        Set<String> deletedIds = getDeletedAdvertIds();
        // 加入删除container
        deletedIds.add(ad_id + "");
        preferences.putStringSet("advert_delete", deletedIds);
    }

    @Nullable
    public Advert getRandomAdvert(int type) {
        // Shuffles the list in place and takes the first element; an empty list gives null.
        List<Advert> list = getAdvertsByType(type);

        if (list != null && list.size() > 0) {
            Collections.shuffle(list);
            return list.get(0);
        }

        return null;
    }

    /**
     * 是否是显示间隔间隔已经到了
     */
    public boolean isShowIntervalElapsed(int adId) {
        // A missing key reads as 0, so an advert never shown passes. For example, if it was shown
        // at 10000, then at 13600 the check is 10000 > 10000, which is false, and at 13601 it is
        // true.
        long showTime = preferences.getLong("advert_" + adId, 0L);
        long nowTime = System.currentTimeMillis() / 1000;
        return nowTime - 3600/**广告显示间隔1小时**/ > showTime;
    }

    /**
     * 获取对应type当前有效的广告
     */
    public List<Advert> getAdvertsByType(int type) {
        long time = System.currentTimeMillis() / 1000;
        // Uses the same strict window as the other queries with the comparison written the other
        // way round. A null result becomes an empty list, so callers can iterate.
        String sql = String.format("ad_type = %s and %s > pub_time and %s < depub_time",
                type, time, time);
        List<Advert> results = cache.query(Advert.class, sql);
        if (results == null) {
            return new ArrayList<>();
        } else {
            return results;
        }
    }

    /**
     * 拿到对应type的第一个广告
     */
    @Nullable
    public Advert getFirstAdvertByType(int type) {
        // There is no ORDER BY, so "first" follows the order cache.query returns.
        List<Advert> list = getAdvertsByType(type);

        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    /**
     * 标记广告已经显示过
     */
    public void markAdvertShown(int ad_id) {
        // Storing the current epoch second restarts the one-hour gap that isShowIntervalElapsed
        // checks.
        preferences.putLong("advert_" + ad_id, System.currentTimeMillis() / 1000);//记录时间
    }

    /**
     * 记录今日广告id
     */
    public void recordTodayAdvertId(int adId) {
        // The key joins "advert", the uid and the ISO date, so the list starts fresh for each user
        // each day. The id is appended even if it is already there. getTodayAdvertIds must build
        // the key the same way.
        String key = "advert" + UserManager.getUserInfo().getUid() + DateUtils.formatIsoDate(System.currentTimeMillis());
        List<Integer> list = preferences.getList(key, Integer.class);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(adId);
        preferences.putList(key, list);
    }

    public ForbidAdvert getForbidAdvert(Advert adver) {
        // Matches a single row on both ad_id and ad_type, which is the pair that forbidAdvert
        // writes.
        return this.select.from(ForbidAdvert.class)
                .where(ForbidAdvert_Table.ad_id.eq(Integer.valueOf(adver.getAd_id())))
                .and(ForbidAdvert_Table.ad_type.eq(Integer.valueOf(adver.getAd_type())))
                .querySingle();
    }

    public List<Integer> getTodayAdvertIds() {
        String key = "advert" + UserManager.getUserInfo().getUid() + DateUtils.formatIsoDate(System.currentTimeMillis());
        return preferences.getList(key, Integer.class);
    }

    /**
     * 获取可用广告列表
     */
    public List<Advert> getAdvertsByTypeLimited(int type, int limit) {
        long time = System.currentTimeMillis() / 1000;
        // Works like the type queries but lets the caller set the limit; rows are ordered by
        // disp_order only.
        String sql = String.format("ad_type = %s and depub_time >%s  and pub_time < %s ORDER BY disp_order DESC LIMIT %s",
                type, time, time, limit);
        return cache.query(Advert.class, sql);
    }

    public void forbidAdvert(Advert advert) {
        // Stores both id and type so that getForbidAdvert can find the row.
        ForbidAdvert forbidAdvert = new ForbidAdvert();
        forbidAdvert.setAd_id(advert.getAd_id());
        forbidAdvert.setAd_type(advert.getAd_type());
        forbidAdvert.save();
    }
}
