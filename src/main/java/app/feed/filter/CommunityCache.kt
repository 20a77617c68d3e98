/*
 * Keeps two process-wide, thread-safe maps keyed by Int in a companion object, so every caller
 * shares the same instances.
 */
package app.feed.filter

import co.evterix.app.domain.Feed
import java.util.concurrent.ConcurrentHashMap

class CommunityCache {

    companion object {
        val actListMap = ConcurrentHashMap<Int, String>()

        val pinterestList = ConcurrentHashMap<Int, List<Feed>>()
    }
}
