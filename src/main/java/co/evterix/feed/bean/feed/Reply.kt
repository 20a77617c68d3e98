/*
 * Carries one reply under a comment; its like flag is read from either isLiked or isLike in JSON,
 * and toUser goes through UserJsonDeserializer.
 */
package co.evterix.feed.bean.feed

import co.evterix.app.bean.JsonInfo
import co.evterix.app.bean.User
import co.evterix.feed.utils.UserJsonDeserializer

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

open class Reply : JsonInfo() {
    var replyId: Long = 0
    var user: ReplyUser? = null
    @SerializedName(value = "isLiked", alternate = arrayOf("isLike"))
    var isLiked: Int = 0
    var content: String = ""
    var replyTime: Int = 0
    var likeCount: Int = 0

    @JsonAdapter(UserJsonDeserializer::class)
    var toUser: User? = null

    /**
     * True only for isLiked equal to 1.
     */
    val isLikedComment: Boolean
        get() = (isLiked == 1)
}
