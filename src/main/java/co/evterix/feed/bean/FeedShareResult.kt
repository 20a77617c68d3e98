/*
 * Data class carrying an optional shareKey string.
 */
package co.evterix.feed.bean

data class FeedShareResult(val shareKey: String? = null)
