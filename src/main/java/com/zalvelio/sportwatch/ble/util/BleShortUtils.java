/*
 * Reads and writes 16- and 32-bit values at an index; each alias calls the same code, and indexes
 * running past the array end throw.
 */
package com.zalvelio.sportwatch.ble.util;

/**
 * Multi-byte numbers in the watch frames: big-endian, high byte first.
 */
public class BleShortUtils {

	public static void putShort(byte[] array, short value, int index) {
		// Example: 0x1234 at index 0 becomes 0x12 and then 0x34.
		array[index] = (byte) (value >> 8);
		array[index + 1] = (byte) value;
	}

	public static void writeShort(byte[] array, short value, int index) {
		putShort(array, value, index);
	}

	public static short readShort(byte[] array, int index) {
		// Masking stops sign extension, so the bytes 0xFF 0x38 read back as -200.
		return (short) (((array[index] & 0xff) << 8) | (array[index + 1] & 0xff));
	}

	public static short bytesToShort(byte[] array, int index) {
		return readShort(array, index);
	}

	/**
	 * A first byte of 0x80 or more gives a negative int.
	 */
	public static int readInt(byte[] array, int index) {
		return ((array[index] & 0xff) << 24) | ((array[index + 1] & 0xff) << 16)
				| ((array[index + 2] & 0xff) << 8) | (array[index + 3] & 0xff);
	}

	public static int bytesToInt(byte[] array, int index) {
		return readInt(array, index);
	}
}
