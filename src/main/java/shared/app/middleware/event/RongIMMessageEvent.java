package shared.app.middleware.event;

/**
 * Posted when a private chat message arrives, so unread counts are read again.
 */
public class RongIMMessageEvent {
}
