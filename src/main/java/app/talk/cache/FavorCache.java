/*
 * Mirrors the user's favorite articles as ArticleFavor rows in a cache database, keyed by the
 * server's favorite ID so rows can be replaced or removed in bulk.
 */
package app.talk.cache;

import co.evterix.talk.bean.ArticleFavor;

import app.data.CacheDatabase;
import app.http.client.QueryFormatter;
import app.util.ListUtils;

import java.util.List;

public class FavorCache {
    public CacheDatabase storage;

    public FavorCache() {
        this(CacheDatabase.getDefault());
    }

    public FavorCache(CacheDatabase cacheDatabase) {
        this.storage = cacheDatabase;
    }

    public void addFavor(int articleId, long favorId) {
        // The favorite id is the one the server returned, so deleteFavors can find the row later.
        ArticleFavor favor = new ArticleFavor(articleId, favorId);
        storage.save(favor);
    }

    public void saveFavors(List<ArticleFavor> favors) {
        // Rows with the same favorId are deleted first, so the incoming list replaces stored
        // entries instead of sitting beside them.
        deleteFavors(ListUtils.pluckFieldValuesAs(favors, "favorId", long.class));
        storage.saveAll(favors);
    }

    public void deleteFavors(List<Long> favorIds) {
        String condition = QueryFormatter.format("favorId in (?)", new Object[]{favorIds});
        storage.deleteWhere(ArticleFavor.class, condition);
    }
}
