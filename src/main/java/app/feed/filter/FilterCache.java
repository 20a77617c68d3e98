package app.feed.filter;

import app.util.KeyValueStore;

/**
 * The photo filter settings of the post screen, kept in the "feed_filter_cache" store.
 */
public class FilterCache {

    public KeyValueStore storage;

    public FilterCache() {
        storage = KeyValueStore.getNamed("feed_filter_cache");
    }
}
