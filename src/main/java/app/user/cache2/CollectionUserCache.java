/*
 * Lists and removes collected users kept in a key-value store named "collection_user", keyed by
 * uid as a string.
 */
package app.user.cache2;

import app.util.KeyValueStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUserCache {
    public KeyValueStore cache;

    public CollectionUserCache(KeyValueStore cache) {
        this.cache = cache;
    }

    public CollectionUserCache() {
        this(KeyValueStore.openNamed("collection_user"));
    }

    public List<Integer> getCollectionUserIds() {
        // Each stored value is cast to Integer; the values, not the keys, are the ids returned.
        Collection<Integer> result = (Collection<Integer>) cache.getAll().values();
        return new ArrayList<>(result);
    }

    public void removeCollectionUser(int uid) {
        // The key is the uid in decimal, e.g. 42 becomes "42".
        cache.remove(uid + "");
    }
}
