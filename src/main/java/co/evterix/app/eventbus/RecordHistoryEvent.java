package co.evterix.app.eventbus;

/**
 * Posted when the run record history changes, so its screens reload.
 */
public class RecordHistoryEvent {
}
