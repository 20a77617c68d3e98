/*
 * Sends a target number as a 16-bit value after a seven-letter prefix and an enable flag, then
 * reports whether the reply continued the prefix with "OK". matchesReply checks only the prefix,
 * so a matched reply without "OK" still delivers false.
 */
package com.zalvelio.sportwatch.ble.action.command;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;
import com.zalvelio.sportwatch.ble.util.BleShortUtils;

public class SetTargetCommand extends BleAction<Boolean> {

	// Request: "STARGET", 'E' or 'D', then the target as a short
	public short target;
	public boolean enabled;
	public boolean acknowledged;
	public final String commandPrefix = "STARGET";

	public static SetTargetCommand create(boolean enable, short target) {
		SetTargetCommand command = new SetTargetCommand();
		command.target = target;
		command.enabled = enable;
		return command;
	}

	@Override
	public void fillRequest(byte[] array) {
		StringBuffer buffer = new StringBuffer(commandPrefix);
		buffer.append(enabled ? "E" : "D");
		for (int idx = 0; idx < buffer.toString().length(); idx++) {
			array[idx] = (byte) buffer.toString().charAt(idx);
		}
		// Prefix plus flag fill indices 0 to 7, so the short starts at index 8; putShort decides
		// its byte order.
		BleShortUtils.putShort(array, target, buffer.toString().length());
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
