package co.evterix.map.bean;

/**
 * A location fix handed to a LocationReceiver.
 */
public class LocationMessageBean {
}
