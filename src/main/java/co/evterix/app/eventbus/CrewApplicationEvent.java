package co.evterix.app.eventbus;

/**
 * Posted when the list of applications to the crew changes.
 */
public class CrewApplicationEvent {
}
