package app.core.common.watch.event;

/**
 * EventBus signal that a device's records finished syncing, so record lists reload.
 */
public class DeviceSyncFinishEvent {
}
