/*
 * Reads and clears one ImportTotal object stored under "import_total" in the "screen_friends"
 * key-value store; the other constructor lets a store be injected.
 */
package app.user.cache2;

import co.evterix.user.bean.follow.ImportTotal;

import app.util.KeyValueStore;

public class ImportTotalCache {

    public KeyValueStore cache;

    public ImportTotalCache(KeyValueStore cache) {
        this.cache = cache;
    }

    public ImportTotalCache() {
        this(KeyValueStore.open("screen_friends"));
    }

    public void clearImportTotal() {
        cache.remove("import_total");
    }

    public ImportTotal getImportTotal() {
        // Turning the stored value into an ImportTotal is left to KeyValueStore.getObject.
        return cache.getObject("import_total", ImportTotal.class);
    }

}
