package co.evterix.feed.bean.api

/**
 * One shape serves feeds, comments and replies, so the caller decides which id this holds.
 */
class LikeResult(id : Long, isLiked : Boolean) {
    /**
     * 动态id | 评论id | 回复id
     */
    var id: Long = id

    /**
     * 是否点赞
     */
    var isLiked: Boolean = isLiked
}
