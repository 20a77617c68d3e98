/*
 * Data class carrying a single integer count.
 */
package co.evterix.feed.bean

data class FeedCountResult(val count: Int)
