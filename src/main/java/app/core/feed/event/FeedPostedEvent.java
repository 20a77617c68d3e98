package app.core.feed.event;

/**
 * EventBus signal that a feed was posted, so feed lists refresh.
 */
public class FeedPostedEvent {
}
