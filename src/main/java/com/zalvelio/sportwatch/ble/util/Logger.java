/*
 * Static wrappers over android.util.Log under one tag, controlled by a single shared flag.
 */
package com.zalvelio.sportwatch.ble.util;

import android.util.Log;

/**
 * Log output of the watch BLE protocol; silent unless enabled.
 */
public class Logger {

	public static final String TAG = "SportWatchBle";

	/**
	 * Callers still build their message strings while this is false.
	 */
	public static boolean enabled = false;

	public static void setEnabled(boolean value) {
		enabled = value;
	}

	public static void log(String msg) {
		if (enabled) Log.v(TAG, msg);
	}

	public static void debug(String msg) {
		if (enabled) Log.d(TAG, msg);
	}

	public static void info(String msg) {
		if (enabled) Log.i(TAG, msg);
	}

	public static void warn(String msg) {
		if (enabled) Log.w(TAG, msg);
	}
}
