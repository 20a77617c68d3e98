package co.evterix.app.eventbus;

/**
 * Posted when a crew application is made or handled, so crew screens reload.
 */
public class CrewApplyEvent {
}
