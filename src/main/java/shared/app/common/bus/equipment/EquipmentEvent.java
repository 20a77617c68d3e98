package shared.app.common.bus.equipment;

/**
 * Posted when the user's equipment (shoes, devices) changes, so pages showing it load it again.
 */
public class EquipmentEvent {
}
