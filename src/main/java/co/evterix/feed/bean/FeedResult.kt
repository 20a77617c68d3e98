/*
 * Result fields for a feed call; ret defaults to "-1", msg to empty.
 */
package co.evterix.feed.bean

data class FeedResult(
        val fid: Long = 0,
        var ret: String = "-1",
        val sid: String? = null,
        val lasttime: Long = 0,
        var msg: String = ""
)
