/*
 * Sends a speed range with an enable flag and reports whether the device confirmed it.
 * matchesReply accepts any reply that starts with the six-letter prefix. parseReply also requires
 * "OK" right after the prefix, so a matched reply can still deliver false.
 */
package com.zalvelio.sportwatch.ble.action.command;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;

public class SetSpeedCommand extends BleAction<Boolean> {

	// Request: "SSPEED", 'E' or 'D', the two limits one byte each, then 'S'
	public int lowLimit;
	public int highLimit;
	public boolean enabled;
	public boolean acknowledged;
	public final String commandPrefix = "SSPEED";

	public static SetSpeedCommand create(boolean enable, int lowLimit, int highLimit) {
		SetSpeedCommand command = new SetSpeedCommand();
		command.enabled = enable;
		command.lowLimit = lowLimit;
		command.highLimit = highLimit;
		return command;
	}

	@Override
	public void fillRequest(byte[] array) {
		StringBuffer buffer = new StringBuffer(commandPrefix);
		buffer.append(enabled ? "E" : "D");
		for (int idx = 0; idx < buffer.toString().length(); idx++) {
			array[idx] = (byte) buffer.toString().charAt(idx);
		}
		// Prefix plus flag is seven characters, so the limits go to indices 7 and 8 and the
		// closing 'S' to index 9, giving a ten-byte request; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		array[buffer.toString().length()] = BleByteUtils.toByte(lowLimit);
		array[buffer.toString().length() + 1] = BleByteUtils.toByte(highLimit);
		array[buffer.toString().length() + 2] = 'S';
	}

	@Override
	public void parseReply(byte[] array) {
		String responseReply = commandPrefix + "OK";
		if (BleByteUtils.bytesToString(array, responseReply.length()).equals(responseReply)) {
			acknowledged = true;
		}
	}

	@Override
	public void notifyResult() {
		super.deliverResult(acknowledged);
	}

	@Override
	public boolean matchesReply(byte[] array) {
		return BleByteUtils.bytesToString(array, commandPrefix.length()).equals(commandPrefix);
	}

}
