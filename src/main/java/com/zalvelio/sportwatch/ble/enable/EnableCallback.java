/*
 * Receives the outcome of an enable request as a boolean.
 */
package com.zalvelio.sportwatch.ble.enable;

public interface EnableCallback {
	void onResult(boolean enabled);
}
