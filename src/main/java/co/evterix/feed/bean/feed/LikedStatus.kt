/*
 * Integer codes for the like state that isLiked fields hold.
 */
package co.evterix.feed.bean.feed

object LikedStatus {
    const val NOT_LIKE = 0
    const val LIKED = 1
}
