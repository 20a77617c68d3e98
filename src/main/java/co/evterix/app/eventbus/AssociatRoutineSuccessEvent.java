package co.evterix.app.eventbus;

/**
 * Posted when the race account is associated with the mini program.
 */
public class AssociatRoutineSuccessEvent {
}
