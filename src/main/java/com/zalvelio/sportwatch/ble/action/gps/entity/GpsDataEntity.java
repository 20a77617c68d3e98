/*
 * A plain holder that a GPS decoding step fills and callers read through getters; displayStr gives
 * all four fields as one line of text.
 */
package com.zalvelio.sportwatch.ble.action.gps.entity;

/**
 * One decoded GPS point: signed degrees, altitude in metres, and whether the record was valid.
 */
public class GpsDataEntity implements GpsEntityMarker {
	public double latitude;
	public double longitude;
	/**
	 * A short, so altitudes range from -32768 to 32767 metres.
	 */
	public short altitude;
	/**
	 * Defaults to false until setNorData is called.
	 */
	public boolean norData;

	public String displayStr() {
		return "lat :" + latitude + ",lon :" + longitude + ",altitude :" + altitude + ",norData :" + norData;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public short getAltitude() {
		return altitude;
	}

	public boolean isNorData() {
		return norData;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setAltitude(short altitude) {
		this.altitude = altitude;
	}

	public void setNorData(boolean norData) {
		this.norData = norData;
	}
}
