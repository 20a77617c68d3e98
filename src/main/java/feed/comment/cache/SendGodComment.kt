/*
 * A data class, so equals, hashCode and copy use all three fields, each defaulting to 0.
 */
package feed.comment.cache

data class SendGodComment(val fid: Long = 0,
                          val commentId: Long = 0,
                          val status: Int = 0
)
