/*
 * Empty marker interface with no methods; implementing it only adds the type.
 */
package com.zalvelio.sportwatch.ble.action.gps.entity;

public interface GpsEntityMarker {
}
