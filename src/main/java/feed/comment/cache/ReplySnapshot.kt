/*
 * Keeps a reply as Gson JSON plus its feed and comment ids. getReply parses a fresh Reply on each
 * call.
 */
package feed.comment.cache

import co.evterix.feed.bean.feed.Reply
import com.google.gson.Gson

class ReplySnapshot(val feedId: Long, val commentId: Long, reply: Reply) {

    private var gson: Gson = Gson()
    var replyJson: String = gson.toJson(reply)

    fun getReply(): Reply {
        return gson.fromJson(replyJson, Reply::class.java)
    }
}
