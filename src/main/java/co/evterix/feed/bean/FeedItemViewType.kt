/*
 * Integer view-type codes for feed list items, numbered one through five.
 */
package co.evterix.feed.bean

object FeedItemViewType {
    const val TYPE_FEED_TEXT = 1
    const val TYPE_FEED_IMAGE = 2
    const val TYPE_FEED_VIDEO = 3
    const val TYPE_RECOMMEND_USER = 4
    const val TYPE_ADVERT = 5
}
