/*
 * Carries one feed comment as parsed data: its author, text, counts and nested replies. toUser is
 * read through UserJsonDeserializer.
 */
package co.evterix.feed.bean.feed

import co.evterix.app.bean.JsonInfo
import co.evterix.app.bean.User
import co.evterix.feed.utils.UserJsonDeserializer

import com.google.gson.annotations.JsonAdapter

import java.util.ArrayList

class Comment : JsonInfo() {
    var commentId: Long = 0
    var user: ReplyUser? = null
    var feedUid: Int = 0
    var isLiked: Int = 0
    var content: String = ""
    var commentTime: Int = 0
    var replyCount: Int = 0
    var likeCount: Int = 0
    var replys: List<Reply> = ArrayList()
    var isGodComment: Int = 0
    var isSendGodComment: Int = 0

    var nick: String? = null

    @JsonAdapter(UserJsonDeserializer::class)
    var toUser: User? = null


    /**
     * True only when isLiked equals 1, matching LikedStatus.LIKED; 0 or any other value reads as
     * not liked.
     */
    val isLikedComment: Boolean
        get() = (isLiked == 1)
}
