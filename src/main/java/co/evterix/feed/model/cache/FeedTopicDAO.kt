package co.evterix.feed.model.cache

import app.util.KeyValueStore

/**
 * The local topic cache of the recommend feed: its version goes with each recommend request, and
 * the cache is dropped when the server tells the version is stale.
 */
class FeedTopicDAO(val sp: KeyValueStore) {

    constructor() : this(KeyValueStore.getPersonal("feed_topic"))

    fun getCacheVersion(): Int {
        return sp.getInt("cache_version", 0)
    }

    fun clearCache() {
        sp.clear()
    }
}
