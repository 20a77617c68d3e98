package co.evterix.feed.bean.api

import co.evterix.feed.bean.feed.Reply

/**
 * 回复列表响应
 */
class ReplyListResult (
    val replies: List<Reply>,
    val fid: Long,
    val commentId: Long,
    val lastReplyId: Long,
    val pageSize: Int,
    val sortType: Int,
) {}
