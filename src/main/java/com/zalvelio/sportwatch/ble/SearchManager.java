/*
 * Runs an Android LE scan and passes each newly seen device to the registered listeners. The found
 * set holds the addresses already reported in this scan and is emptied each time scanning starts.
 * startSearch replaces all listeners with the given one, while addListener only appends. A stopped
 * event goes out only if a scan was marked as running.
 */
package com.zalvelio.sportwatch.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.zalvelio.sportwatch.ble.callback.BluetoothDeviceSearchResult;
import com.zalvelio.sportwatch.ble.callback.OnBluetoothDeviceSearchListener;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LE scan for watches: each named device is reported once per search with status 1; stopping
 * reports status 0.
 */
public class SearchManager {

	/**
	 * Copy-on-write, so listeners can be added or cleared while the scan callback iterates over
	 * them.
	 */
	public final List<OnBluetoothDeviceSearchListener> listeners = new CopyOnWriteArrayList<OnBluetoothDeviceSearchListener>();
	public final Set<String> found = new HashSet<String>();
	public boolean scanning = false;

	public final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			// Unnamed devices return before add, so they are not recorded and can still be
			// reported once a name appears; add returning false means the address was already
			// reported.
			if (device.getName() == null || !found.add(device.getAddress())) {
				return;
			}
			BluetoothDeviceSearchResult result = new BluetoothDeviceSearchResult();
			result.setDevice(device);
			result.setName(device.getName());
			result.setRssi(rssi);
			Logger.debug("found :" + device.getName() + " " + device.getAddress());
			for (OnBluetoothDeviceSearchListener listener : listeners) {
				listener.onSearch(OnBluetoothDeviceSearchListener.STATUS_FOUND, result);
			}
		}
	};

	public void addListener(OnBluetoothDeviceSearchListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void startSearch(OnBluetoothDeviceSearchListener listener) {
		listeners.clear();
		addListener(listener);
		startScanning();
	}

	@SuppressWarnings("deprecation")
	public void startScanning() {
		BluetoothAdapter adapter = BleManager2.getInstance().getAdapter3();
		if (adapter == null) {
			return;
		}
		// A second start stops the running scan first and then clears found, so every device can
		// be reported again.
		if (scanning) {
			adapter.stopLeScan(scanCallback);
		}
		found.clear();
		// Holds whether the adapter accepted the scan; if it returns false, a later stopScanning
		// sends no stopped event.
		scanning = adapter.startLeScan(scanCallback);
	}

	@SuppressWarnings("deprecation")
	public void stopScanning() {
		// scanning is cleared and listeners are told even when the adapter is gone.
		if (scanning) {
			BluetoothAdapter adapter = BleManager2.getInstance().getAdapter3();
			if (adapter != null) {
				adapter.stopLeScan(scanCallback);
			}
			scanning = false;
			for (OnBluetoothDeviceSearchListener listener : listeners) {
				listener.onSearch(OnBluetoothDeviceSearchListener.STATUS_STOPPED, null);
			}
		}
	}

	public boolean isScanning() {
		return scanning;
	}

	/**
	 * Listeners are cleared only after stopScanning, so they still receive the stopped event.
	 */
	public void release() {
		stopScanning();
		listeners.clear();
	}
}
