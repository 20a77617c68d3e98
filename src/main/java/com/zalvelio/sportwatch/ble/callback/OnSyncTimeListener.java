/*
 * Receives one boolean telling whether a time sync succeeded.
 */
package com.zalvelio.sportwatch.ble.callback;

public interface OnSyncTimeListener {
	void onSyncTime(boolean success);
}
