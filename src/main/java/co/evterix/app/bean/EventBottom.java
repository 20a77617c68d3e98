package co.evterix.app.bean;

/**
 * The closing row of the event list.
 */
public class EventBottom {
}
