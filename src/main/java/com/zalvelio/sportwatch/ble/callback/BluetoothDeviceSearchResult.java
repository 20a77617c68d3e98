package com.zalvelio.sportwatch.ble.callback;

import android.bluetooth.BluetoothDevice;

/**
 * A watch found by the search: the device, its advertised name and signal strength, and what the
 * model supports.
 */
public class BluetoothDeviceSearchResult {
	public BluetoothDevice device;
	public String name;
	public int rssi;
	public boolean altitudeSetEnable;
	public boolean newWatch;

	public BluetoothDevice getDevice() {
		return device;
	}

	public void setDevice(BluetoothDevice device) {
		this.device = device;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRssi() {
		return rssi;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public boolean isAltitudeSetEnable() {
		return altitudeSetEnable;
	}

	public void setAltitudeSetEnable(boolean altitudeSetEnable) {
		this.altitudeSetEnable = altitudeSetEnable;
	}

	public boolean isNewWatch() {
		return newWatch;
	}

	public void setNewWatch(boolean newWatch) {
		this.newWatch = newWatch;
	}
}
