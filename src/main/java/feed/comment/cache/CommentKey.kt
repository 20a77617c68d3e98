/*
 * Groups a feed id, comment id and status. It is a plain class, so two keys compare by identity.
 */
package feed.comment.cache

class CommentKey(val fid: Long, val commentId: Long, val status: Int)
