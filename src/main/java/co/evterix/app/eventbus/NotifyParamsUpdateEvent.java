package co.evterix.app.eventbus;

/**
 * Posted when the notification parameters change.
 */
public class NotifyParamsUpdateEvent {
}
