/*
 * A generic result callback carrying a success flag, the value and an optional exception.
 */
package com.zalvelio.sportwatch.ble;

public interface BleCallback<T> {
	void onCallback(boolean success, T t, Exception e);
}
