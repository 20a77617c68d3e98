package co.evterix.app.eventbus;

/**
 * Posted when an egg of the run is unlocked.
 */
public class UnlockRunEggEvent {
}
