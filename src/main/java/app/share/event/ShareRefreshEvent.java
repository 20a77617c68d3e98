package app.share.event;

/**
 * Posted on the EventBus when the data behind a share card has loaded, so the card redraws.
 */
public class ShareRefreshEvent {
}
