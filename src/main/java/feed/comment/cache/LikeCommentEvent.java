package feed.comment.cache;

/**
 * A comment of a feed was liked or unliked (sent on the EventBus).
 */
public class LikeCommentEvent {
    public final long feedId;
    public final long commentId;
    public final boolean liked;

    public LikeCommentEvent(long feedId, long commentId, boolean liked) {
        this.feedId = feedId;
        this.commentId = commentId;
        this.liked = liked;
    }

    public long getFeedId() {
        return feedId;
    }

    public long getCommentId() {
        return commentId;
    }

    public boolean isLiked() {
        return liked;
    }
}
