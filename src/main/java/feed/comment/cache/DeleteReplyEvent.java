package feed.comment.cache;

/**
 * A reply to a comment of a feed was deleted (sent on the EventBus).
 */
public class DeleteReplyEvent {
    public final long commentId;
    public final long fid;
    public final long replyId;

    public DeleteReplyEvent(long commentId, long fid, long replyId) {
        this.commentId = commentId;
        this.fid = fid;
        this.replyId = replyId;
    }

    public long getCommentId() {
        return commentId;
    }

    public long getFid() {
        return fid;
    }

    public long getFeedId() {
        return fid;
    }

    public long getReplyId() {
        return replyId;
    }
}
