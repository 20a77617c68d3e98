package feed.comment.cache;

/**
 * The state of a feed being posted, sent on the EventBus by PostFeedManager: 0 started, 1 added to
 * the queue, 2 succeeded, 3 failed, 4 removed; message carries the failure text.
 */
public class PublishFeedEvent {
    public final int state;
    public final String message;

    public PublishFeedEvent(int state) {
        this(state, null);
    }

    public PublishFeedEvent(int state, String message) {
        this.state = state;
        this.message = message;
    }

    public int getStatus() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
