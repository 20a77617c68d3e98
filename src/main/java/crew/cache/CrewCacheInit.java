/*
 * Forces creation of the key-value store instance at construction.
 */
package crew.cache;

import app.util.KeyValueStore;

public class CrewCacheInit {
    public CrewCacheInit() {
        KeyValueStore.getInstance();
    }
}
