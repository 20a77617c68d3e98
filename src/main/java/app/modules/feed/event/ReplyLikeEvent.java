package app.modules.feed.event;

/**
 * A reply to a comment of a feed was liked or unliked (sent on the EventBus).
 */
public class ReplyLikeEvent {
    public final long commentId;
    public final long fid;
    public final long replyId;
    public final boolean liked;

    public ReplyLikeEvent(long commentId, long fid, long replyId, boolean liked) {
        this.commentId = commentId;
        this.fid = fid;
        this.replyId = replyId;
        this.liked = liked;
    }
}
