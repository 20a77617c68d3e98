/*
 * Stores a comment as Gson JSON alongside its feed id. getComment parses a new Comment from that
 * JSON on each call.
 */
package feed.comment.cache

import co.evterix.feed.bean.feed.Comment
import com.google.gson.Gson

class CommentSnapshot(fid: Long, comment: Comment) {

    private var gson: Gson = Gson()
    val feedId: Long = fid
    var commentJson: String = gson.toJson(comment)

    fun getComment(): Comment {
        return gson.fromJson(commentJson, Comment::class.java)
    }
}
