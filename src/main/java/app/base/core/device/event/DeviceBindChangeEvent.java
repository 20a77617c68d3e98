package app.base.core.device.event;

/**
 * EventBus signal that a device was bound or unbound, so device lists reload.
 */
public class DeviceBindChangeEvent {
}
