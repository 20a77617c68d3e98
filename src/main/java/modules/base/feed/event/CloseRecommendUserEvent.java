package modules.base.feed.event;

/**
 * EventBus event: the recommended-users card of the feed was closed.
 */
public class CloseRecommendUserEvent {
}
