package app.talk.cache;

import co.evterix.talk.bean.ArticleFavor;

import app.data.CacheDatabase;
import app.http.client.QueryFormatter;
import app.util.ListUtils;

import java.util.List;

/**
 * Favorites stored in the cache database as ArticleFavor rows.
 */
public class FavorCache {
    public CacheDatabase storage;

    public FavorCache() {
        this(CacheDatabase.getDefault());
    }

    public FavorCache(CacheDatabase cacheDatabase) {
        this.storage = cacheDatabase;
    }

    public void addFavor(int articleId) {
        // Favorite id is set to 0 here; note the value passed in from addFavor is the id returned
        // by the server.
        ArticleFavor favor = new ArticleFavor(articleId, 0L);
        storage.save(favor);
    }

    public void saveFavors(List<ArticleFavor> favors) {
        // Existing rows with these favorite ids are removed first so that saving the same page
        // again replaces its rows.
        deleteFavors(ListUtils.pluckFieldValuesAs(favors, "favorId", long.class));
        storage.saveAll(favors);
    }

    public void deleteFavors(List<Long> favorIds) {
        String condition = QueryFormatter.format("favorId in (?)", new Object[]{favorIds});
        storage.deleteWhere(ArticleFavor.class, condition);
    }
}
