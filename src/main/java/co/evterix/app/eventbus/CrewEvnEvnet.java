package co.evterix.app.eventbus;

/**
 * Posted when the crew's events change, so crew screens reload them.
 */
public class CrewEvnEvnet {
}
