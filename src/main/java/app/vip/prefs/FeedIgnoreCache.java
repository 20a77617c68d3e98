/*
 * Keeps FeedIgnore entries in the cache database and indexes them by uid in a static SparseArray.
 * parseJson returns null, so the inherited init(JSONObject) leaves the list unchanged, and save
 * does nothing. loadIgnores rebuilds the index from every stored row.
 */
package app.vip.prefs;

import android.util.SparseArray;

import co.evterix.app.domain.FeedIgnore;

import app.data.CacheDatabase;

import java.util.List;

import org.json.JSONObject;

public class FeedIgnoreCache extends BaseListCache<FeedIgnore> {

    /**
     * Shared across instances and only refreshed by loadIgnores.
     */
    public static final SparseArray<FeedIgnore> ignoresByUid = new SparseArray<>();

    public FeedIgnoreCache() {

    }

    @Override
    public List<FeedIgnore> parseJson(JSONObject jsonObject) {
        return null;
    }

    @Override
    public void save(List<FeedIgnore> feedIgnores) {
    }

    public static List<FeedIgnore> loadIgnores() {
        ignoresByUid.clear();
        CacheDatabase db = CacheDatabase.getInstance();
        List<FeedIgnore> list = db.queryAll(FeedIgnore.class);
        // If two rows share a uid, the later row in query order replaces the earlier one in the
        // index.
        for (FeedIgnore feedIgnore : list) {
            ignoresByUid.put(feedIgnore.uid, feedIgnore);
        }
        return list;
    }
}
