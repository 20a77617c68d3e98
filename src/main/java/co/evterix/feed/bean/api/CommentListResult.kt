package co.evterix.feed.bean.api

import co.evterix.feed.bean.feed.Comment

/**
 * 评论列表响应
 */
class CommentListResult (
    val comments: List<Comment>,
    val fid: Long,
    val lastCommentId: Long,
    val pageSize: Int,
    val sortType: Int,
) {
}
