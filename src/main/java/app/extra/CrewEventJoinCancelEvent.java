package app.extra;

/**
 * Posted on the EventBus when the user's sign-up to a crew event was cancelled, so event lists
 * reload.
 */
public class CrewEventJoinCancelEvent {
}
