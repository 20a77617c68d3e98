package com.zalvelio.sportwatch.ble.callback;

/**
 * Result of one watch request: code 0 with the parsed data, any other code without it.
 */
public interface OnBleRequestCallback<T> {
	void onCallback(int resultCode, T data);
}
