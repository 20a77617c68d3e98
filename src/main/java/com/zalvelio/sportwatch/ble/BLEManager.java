/*
 * A singleton facade whose methods all forward to the BleManager2 singleton. The application is
 * initialised first, then search, connect, status and disconnect go through getInstance. Apart
 * from the instance field, it holds no state of its own.
 */
package com.zalvelio.sportwatch.ble;

import android.app.Application;

import com.zalvelio.sportwatch.ble.callback.BluetoothDeviceSearchResult;
import com.zalvelio.sportwatch.ble.callback.OnBluetoothDeviceSearchListener;
import com.zalvelio.sportwatch.ble.callback.OnDeviceConnectListener;

/**
 * The app's entry to the watch SDK; the work is done by BleManager2.
 */
public class BLEManager {

	public static BLEManager instance;

	public static void initApplication(Application application) {
		// Hands the application to BleManager2; the instance methods below each reach BleManager2
		// through its getInstance.
		BleManager2.init(application);
	}

	/**
	 * Synchronized so that concurrent first calls create only one wrapper.
	 */
	public synchronized static BLEManager getInstance() {
		if (instance == null) {
			instance = new BLEManager();
		}
		return instance;
	}

	public void debugMode(boolean enabled) {
		BleManager2.getInstance().setLogEnabled(enabled);
	}

	public void startSearch(OnBluetoothDeviceSearchListener listener) {
		BleManager2.getInstance().startSearch(listener);
	}

	public void stopSearch() {
		BleManager2.getInstance().stopScanning();
	}

	public void connect(BluetoothDeviceSearchResult result, OnDeviceConnectListener listener, boolean letWatchTrySearch) {
		BleManager2.getInstance().connectDevice(result, listener, letWatchTrySearch);
	}

	public boolean isConnected() {
		return BleManager2.getInstance().isConnected();
	}

	public void disconnect() {
		BleManager2.getInstance().disconnect();
	}

	public void destory() {
		BleManager2.getInstance().destroy();
		// After the instance is dropped, the next getInstance builds a new wrapper over whatever
		// BleManager2 holds after destroy.
		instance = null;
	}
}
