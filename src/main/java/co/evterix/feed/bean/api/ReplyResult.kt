/*
 * Pairs a reply with a commentId, both mutable.
 */
package co.evterix.feed.bean.api

import co.evterix.feed.bean.feed.Reply

class ReplyResult (reply: Reply, commentId: Long) {
    /**
     * 操作的回复实体对象
     */
    var reply: Reply

    /**
     * 动态id | 评论id
     */
    var commentId: Long = 0

    /**
     * Sets reply, which lacks an initializer; commentId's default 0 is overwritten.
     */
    init {
        this.reply = reply
        this.commentId = commentId
    }
}
