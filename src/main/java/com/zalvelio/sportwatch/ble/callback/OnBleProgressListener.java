/*
 * Progress of one watch request: start, percent updates, then success.
 */
package com.zalvelio.sportwatch.ble.callback;

public interface OnBleProgressListener {
	void onStart();

	void onProgress(int progress);

	void onEnd(boolean success);
}
