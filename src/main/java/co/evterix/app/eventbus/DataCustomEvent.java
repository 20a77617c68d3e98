package co.evterix.app.eventbus;

/**
 * Posted when the running data items shown are customised.
 */
public class DataCustomEvent {
}
