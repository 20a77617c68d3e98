/*
 * Keeps search history in CacheDatabase as SearchTag rows and turns each search result's extraInfo
 * JSON into a typed object. addTag replaces any row with the same tag text by a freshly
 * timestamped one, so a repeated search moves to the front of recentTags instead of appearing
 * twice. recentTags returns the ten newest tag strings and clearTags empties the table. fillExtras
 * does not touch the history and only uses the Gson codec.
 */
package search.history;

import co.evterix.other.bean.SearchTag;
import co.evterix.other.search.bean.SearchBean;
import co.evterix.other.search.bean.extra.Bet;
import co.evterix.other.search.bean.extra.Brand;
import co.evterix.other.search.bean.extra.Crew;
import co.evterix.other.search.bean.extra.Domain;
import co.evterix.other.search.bean.extra.Ecommerce;
import co.evterix.other.search.bean.extra.Marathon;
import co.evterix.other.search.bean.extra.Race;
import co.evterix.other.search.bean.extra.Shoe;
import co.evterix.other.search.bean.extra.User;

import app.http.client.QueryFormatter;
import app.core.json.GsonCodec;
import app.data.CacheDatabase;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchTagStore {
    public CacheDatabase db ;
    public GsonCodec converter ;

    public SearchTagStore() {
        // Delegates to the single-argument constructor to store db, then creates the Gson codec
        // that fillExtras parses with.
        this(CacheDatabase.getInstances());
        converter = new GsonCodec() ;
    }

    public SearchTagStore(CacheDatabase db) {
        this.db = db;
    }

    /**
     * 添加搜索标签记录
     */
    public void addTag(String tag) {
        SearchTag t = new SearchTag(tag, System.currentTimeMillis());
        // Delete-then-save keeps one row per tag text; adding "run" at time 100 and again at 200
        // leaves one "run" row with time 200.
        db.deleteByWhere(SearchTag.class, QueryFormatter.format("tag=?", tag));
        db.save(t);
    }

    /**
     * 获取最近搜索记录
     */
    public List<String> recentTags() {
        // The clause sorts matching rows by time, newest first, and keeps the first 10, so older
        // tags stay stored but are not returned.
        List<SearchTag> tags = db.findAllByWhere(SearchTag.class, "id>0 ORDER BY time DESC LIMIT 10");

        // A null result from the database is treated as an empty history, so pluckFieldValuesAs
        // always receives a list.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        return ListUtils.pluckFieldValuesAs(tags, "tag", String.class);
    }

    /**
     * 清空搜索标签数据库
     */
    public void clearTags() {
        db.deleteAll(SearchTag.class);
    }

    /**
     * 按类型解析每条结果的 extraInfo
     */
    public void fillExtras(List<SearchBean> lst) {
        for (SearchBean bean : lst) {
            Object extra = null;
            // The result's type string selects the extra class; "crew", "crew_node" and the
            // combined "crew,crew_node" all parse as Crew, and a type not listed leaves extra
            // null.
            switch (bean.getType()) {
                case "bet":
                    extra = converter.parseObject(bean.getExtraInfo(), Bet.class);
                    break;
                case "crew":
                case "crew_node":
                case "crew,crew_node":
                    extra = converter.parseObject(bean.getExtraInfo(), Crew.class);
                    break;
                case "user":
                    extra = converter.parseObject(bean.getExtraInfo(), User.class);
                    break;
                case "shoe":
                    extra = converter.parseObject(bean.getExtraInfo(), Shoe.class);
                    break;
                case "trip_race":
                    extra = converter.parseObject(bean.getExtraInfo(), Race.class);
                    break;
                case "domain":
                    extra = converter.parseObject(bean.getExtraInfo(), Domain.class);
                    break;
                case "marathon":
                    extra = converter.parseObject(bean.getExtraInfo(), Marathon.class);
                    break;
                case "shoe_brand":
                    extra = converter.parseObject(bean.getExtraInfo(), Brand.class);
                    break;
                case "ecommerce":
                    extra = converter.parseObject(bean.getExtraInfo(), Ecommerce.class);
                    break;
            }

            // Assigned for every bean, so one whose type is not listed has any earlier extra
            // replaced with null.
            bean.setExtra(extra);
        }
    }

}
