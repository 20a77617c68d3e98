/*
 * Holds the GATT connection to one watch and takes it through connect, service discovery and
 * notification setup. connectDevice opens GATT on a short-lived thread. The callback then
 * discovers services, takes the first notifying characteristic and the first writable one, and
 * writes the client configuration descriptor. onReady runs only after that write completes, or at
 * once when no descriptor exists. Listeners hear STATE_CONNECTED at that point and
 * STATE_DISCONNECTED when the link drops. write sends outgoing frames on the write characteristic.
 */
package com.zalvelio.sportwatch.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.zalvelio.sportwatch.ble.callback.BluetoothDeviceSearchResult;
import com.zalvelio.sportwatch.ble.callback.OnDeviceConnectListener;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The GATT link to one watch: connects, finds the notify and write characteristics, enables
 * notifications, and only then reports STATE_CONNECTED. Notified frames go to the request queue.
 */
public class ConnectionManager {

	/**
	 * The standard Client Characteristic Configuration descriptor UUID; writing
	 * ENABLE_NOTIFICATION_VALUE to it turns notifications on at the watch.
	 */
	public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	public BluetoothGatt gatt;
	public BluetoothGattCharacteristic characteristic;
	public BluetoothGattCharacteristic writeCharacteristic;
	public BluetoothDeviceSearchResult searchResult;
	public OnDeviceConnectListener connectListener;
	/**
	 * Copy-on-write, so listeners can be added or removed on another thread while notifyState is
	 * iterating.
	 */
	public final List<OnDeviceConnectListener> listeners = new CopyOnWriteArrayList<OnDeviceConnectListener>();
	public Thread connectThread;
	/**
	 * Set only in onReady and cleared on disconnect or release, so it means notifications are
	 * enabled, not merely that GATT connected.
	 */
	public boolean connected = false;

	public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			Logger.info("onConnectionStateChange status :" + status + ",newState :" + newState);
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// Discovery starts right away; listeners hear nothing until onReady.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// close frees the client. The field is cleared only if it still points at this
				// gatt, so a newer connection stored since then is kept.
				connected = false;
				gatt.close();
				if (ConnectionManager.this.gatt == gatt) {
					ConnectionManager.this.gatt = null;
				}
				notifyState(gatt.getDevice(), BluetoothProfile.STATE_DISCONNECTED);
				connectThread = null;
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// Reset first, so a repeated discovery picks characteristics from this service list
			// rather than keeping old ones.
			characteristic = null;
			writeCharacteristic = null;
			for (BluetoothGattService service : gatt.getServices()) {
				for (BluetoothGattCharacteristic item : service.getCharacteristics()) {
					int properties = item.getProperties();
					// The first characteristic with the notify bit wins, as does the first with
					// either write bit; one characteristic may fill both roles.
					if (characteristic == null && (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
						characteristic = item;
					}
					if (writeCharacteristic == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
							| BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
						writeCharacteristic = item;
					}
				}
			}
			// Without both roles the link cannot carry requests, so it is dropped; the resulting
			// disconnect callback takes the STATE_DISCONNECTED path above.
			if (characteristic == null || writeCharacteristic == null) {
				Logger.warn("watch characteristics not found");
				gatt.disconnect();
				return;
			}
			// Enabling notifications locally only routes them to this callback; the descriptor
			// write below asks the watch to send them.
			gatt.setCharacteristicNotification(characteristic, true);
			BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
			if (descriptor != null) {
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				// onReady waits for onDescriptorWrite, because Android runs one pending GATT
				// operation at a time.
				gatt.writeDescriptor(descriptor);
			} else {
				// There is no descriptor to write, so the link counts as ready at once.
				onReady(gatt);
			}
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			// The write status is not checked, so any completed descriptor write marks the link
			// ready.
			onReady(gatt);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// Runs on a binder thread, not the main thread; each notified frame goes straight to
			// BleManager2.
			BleManager2.getInstance().dispatchCharacteristic(gatt, characteristic);
		}
	};

	private void onReady(BluetoothGatt gatt) {
		connected = true;
		// connectThread is also cleared on disconnect and release, so it is non-null only from
		// connectDevice until the link is ready or drops.
		connectThread = null;
		notifyState(gatt.getDevice(), BluetoothProfile.STATE_CONNECTED);
	}

	private void notifyState(BluetoothDevice device, int state) {
		// The listener from connectDevice is told first, then each registered listener in the
		// order added.
		if (connectListener != null) {
			connectListener.onConnectionStateChange(device, state);
		}
		for (OnDeviceConnectListener listener : listeners) {
			listener.onConnectionStateChange(device, state);
		}
	}

	/**
	 * letWatchTrySearch connects in the background as soon as the watch shows up (GATT auto
	 * connect) instead of failing when it is not in range right now.
	 */
	public void connectDevice(final BluetoothDeviceSearchResult result, OnDeviceConnectListener listener, final boolean letWatchTrySearch) {
		// Replaces the previous search result and listener.
		searchResult = result;
		connectListener = listener;
		connectThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// gatt is assigned on this thread after connectGatt returns, so callbacks may run
				// before the field is set; they use their gatt argument instead.
				gatt = result.getDevice().connectGatt(BleManager2.getApplication(), letWatchTrySearch, gattCallback);
			}
		});
		connectThread.start();
	}

	public boolean write(byte[] frame) {
		// Returns false until a gatt exists and discovery has found a write characteristic.
		if (gatt == null || writeCharacteristic == null) {
			return false;
		}
		writeCharacteristic.setValue(frame);
		// The result only says whether the write was started, not whether the watch received it.
		return gatt.writeCharacteristic(writeCharacteristic);
	}

	public void disconnect() {
		if (gatt != null) {
			// Only asks to disconnect; the cleanup runs when the disconnect callback arrives.
			gatt.disconnect();
		}
	}

	public void release() {
		if (gatt != null) {
			gatt.disconnect();
			// After close no further callbacks arrive, so the state below is reset here directly
			// instead of in the disconnect path.
			gatt.close();
			gatt = null;
		}
		connected = false;
		connectThread = null;
		connectListener = null;
		// All listeners added with setConnectListener are dropped as well.
		listeners.clear();
	}

	public BluetoothGatt getGatt() {
		return gatt;
	}

	public BluetoothGattCharacteristic getCharacteristic() {
		return characteristic;
	}

	public BluetoothGattCharacteristic getWriteCharacteristic() {
		return writeCharacteristic;
	}

	public BluetoothDeviceSearchResult getSearchResult() {
		return searchResult;
	}

	public Thread getConnectThread() {
		return connectThread;
	}

	public boolean isConnected() {
		return connected;
	}

	public void setConnectListener(OnDeviceConnectListener listener) {
		// A listener already in the list is ignored, so each is notified once per state change.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeConnectListener(OnDeviceConnectListener listener) {
		listeners.remove(listener);
	}
}
