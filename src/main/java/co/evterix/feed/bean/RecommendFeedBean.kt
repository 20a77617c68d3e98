/*
 * Immutable pairing of a feed id with its sort number.
 */
package co.evterix.feed.bean

data class RecommendFeedBean(val fid: Long, val sortNumber: Int)
