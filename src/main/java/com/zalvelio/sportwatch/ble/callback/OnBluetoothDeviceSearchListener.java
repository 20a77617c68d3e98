package com.zalvelio.sportwatch.ble.callback;

/**
 * status 1: a device was found; 0: the search stopped.
 */
public interface OnBluetoothDeviceSearchListener {
	int STATUS_STOPPED = 0;
	int STATUS_FOUND = 1;

	void onSearch(int status, BluetoothDeviceSearchResult result);
}
