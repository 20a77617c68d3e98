package com.zalvelio.sportwatch.ble.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.zalvelio.sportwatch.ble.BleManager2;

/**
 * Connection events: the raw GATT state, and the outcome (0 connected and ready, -1 not) which by
 * default follows from the state.
 */
public interface OnDeviceConnectListener {

	default void onConnectionStateChange(BluetoothDevice device, int state) {
		onConnect(state == BluetoothProfile.STATE_CONNECTED ? 0 : -1, BleManager2.getInstance().getSearchResult());
	}

	default void onConnect(int resultCode, BluetoothDeviceSearchResult result) {
	}
}
