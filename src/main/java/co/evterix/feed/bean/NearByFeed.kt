/*
 * Immutable nearby-feed record: ids, coordinates as Long values, visibility, creation time,
 * distance and hide status.
 */
package co.evterix.feed.bean

data class NearByFeed(val fid: Long,
                      val uid: Int,
                      val longitude: Long,
                      val latitude: Long,
                      val visibleType: Int,
                      val createTime: Long,
                      val distance: Double,
                      val nearbyHideStatus: Int)
