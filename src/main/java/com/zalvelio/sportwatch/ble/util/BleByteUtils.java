package com.zalvelio.sportwatch.ble.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Byte helpers for the watch frames: unsigned bytes, ASCII prefixes, hex text and date patterns.
 */
public class BleByteUtils {

	public static boolean isBleSupported(Context context) {
		return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

	public static byte toByte(int value) {
		return (byte) (value & 0xff);
	}

	public static byte intToByte(int value) {
		return (byte) value;
	}

	public static int byteToInt(byte value) {
		return value & 0xff;
	}

	public static int toUnsignedInt(byte value) {
		return value & 0xff;
	}

	public static int byteToUnsigned(byte value) {
		return value & 0xff;
	}

	/**
	 * The first length bytes as ASCII text; shorter arrays give what they hold.
	 */
	public static String bytesToString(byte[] array, int length) {
		int len = Math.min(length, array.length);
		StringBuilder builder = new StringBuilder(len);
		for (int i = 0; i < len; i++) {
			builder.append((char) (array[i] & 0xff));
		}
		return builder.toString();
	}

	public static String readString(byte[] array, int length) {
		return bytesToString(array, length);
	}

	public static String byteToHex(byte value) {
		return String.format("%02x", value & 0xff);
	}

	public static String bytesToHex(byte[] array) {
		StringBuilder builder = new StringBuilder();
		for (byte b : array) {
			builder.append(byteToHex(b));
		}
		return builder.toString();
	}

	public static String toHexString(byte[] array) {
		if (array == null) return "";
		return bytesToHex(array);
	}

	public static void writeShort(byte[] array, short value, int index) {
		BleShortUtils.putShort(array, value, index);
	}

	public static SimpleDateFormat getDateFormat(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault());
	}

	/**
	 * The day pattern of the step file names.
	 */
	public static SimpleDateFormat getDateFormat() {
		return getDateFormat("yyMMdd");
	}

	/**
	 * The phone's offset from UTC in minutes, sent after the time.
	 */
	public static int getTimeSyncTail() {
		return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
	}
}
