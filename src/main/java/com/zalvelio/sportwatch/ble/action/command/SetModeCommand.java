/*
 * Sends a mode number after a five-letter prefix and reports whether the device answered with that
 * same prefix. parseReply applies the test that matchesReply uses, so any reply routed to this
 * command is acknowledged.
 */
package com.zalvelio.sportwatch.ble.action.command;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;

public class SetModeCommand extends BleAction<Boolean> {

	// Request: "SMODE" followed by the mode byte
	public int mode;
	public final String commandPrefix = "SMODE";
	public boolean acknowledged = false;

	public static SetModeCommand create(int mode) {
		SetModeCommand command = new SetModeCommand();
		command.mode = mode;
		return command;
	}

	@Override
	public void fillRequest(byte[] array) {
		StringBuffer buffer = new StringBuffer(commandPrefix);
		for (int idx = 0; idx < buffer.toString().length(); idx++) {
			array[idx] = (byte) buffer.toString().charAt(idx);
		}
		// The mode byte sits at index 5, right after the prefix; mode 3 gives the prefix followed
		// by toByte(3).
		array[buffer.toString().length()] = BleByteUtils.toByte(mode);
	}

	@Override
	public void notifyResult() {
		super.deliverResult(acknowledged);
	}

	@Override
	public boolean matchesReply(byte[] array) {
		return BleByteUtils.bytesToString(array, commandPrefix.length()).equals(commandPrefix);
	}

	@Override
	public void parseReply(byte[] array) {
		if (BleByteUtils.bytesToString(array, commandPrefix.length()).equals(commandPrefix)) {
			acknowledged = true;
		}
	}

}
