package app.base.feed.event;

/**
 * EventBus signal that a reply under a feed was liked or unliked, so open reply lists of that
 * feed show the new state.
 */
public class LikeReplyEvent {
    public final long feedId;
    public final long replyId;
    public final boolean liked;

    public LikeReplyEvent(long feedId, long replyId, boolean liked) {
        this.feedId = feedId;
        this.replyId = replyId;
        this.liked = liked;
    }

    public long getFeedId() {
        return feedId;
    }

    public long getReplyId() {
        return replyId;
    }

    public boolean isLiked() {
        return liked;
    }
}
