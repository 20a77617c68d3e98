/*
 * Requests enter pending through execute, and next polls one into current and starts it. The
 * following request starts only when current reports onFinished. Every method that reads or
 * changes current or pending is synchronized, or, like next, is called only from one that is. The
 * current request's timeouts are posted on handler, which runs on the main looper.
 */
package com.zalvelio.sportwatch.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;

import com.zalvelio.sportwatch.ble.action.BleRequest;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.util.LinkedList;

/**
 * Runs the watch requests one at a time: the current one gets every notified frame and its
 * timeouts; when it ends the next pending one starts.
 */
public class RequestQueue {

	/**
	 * Waiting requests in arrival order; a request executed twice is queued twice.
	 */
	public final LinkedList<BleRequest<?>> pending = new LinkedList<BleRequest<?>>();
	public BleRequest<?> current;
	public final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Always returns true; the request starts at once only when nothing is current.
	 */
	public synchronized <T> boolean execute(BleRequest<T> request) {
		pending.add(request);
		if (current == null) {
			next();
		}
		return true;
	}

	private void next() {
		current = pending.poll();
		if (current != null) {
			current.start(this);
		}
	}

	public synchronized void dispatchCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		dispatch(characteristic.getValue());
	}

	/**
	 * Null frames are ignored, and frames arriving with nothing current are logged and dropped.
	 */
	public synchronized void dispatch(byte[] data) {
		if (data == null) {
			return;
		}
		Logger.debug("receive :" + BleByteUtils.toHexString(data));
		if (current != null) {
			current.receive(data);
		}
	}

	/**
	 * A timeout from a request that is no longer current is ignored, so a late timer cannot
	 * disturb the next request.
	 */
	public synchronized void timeout(BleRequest<?> request) {
		if (current == request) {
			request.onTimeout();
		}
	}

	/**
	 * Only the current request can advance the queue; onFinished from any other request is
	 * ignored.
	 */
	public synchronized void onFinished(BleRequest<?> request) {
		if (current == request) {
			current = null;
			next();
		}
	}

	/**
	 * Returns false when no connection is set.
	 */
	public boolean write(byte[] frame) {
		Logger.debug("write :" + BleByteUtils.toHexString(frame));
		ConnectionManager connection = BleManager2.getInstance().connection;
		return connection != null && connection.write(frame);
	}

	public synchronized boolean isBusy() {
		return current != null || !pending.isEmpty();
	}

	/**
	 * Cancels the current timeout and drops everything without calling any request's callback.
	 */
	public synchronized void release() {
		if (current != null) {
			handler.removeCallbacks(current.timeoutTask);
		}
		current = null;
		pending.clear();
	}
}
