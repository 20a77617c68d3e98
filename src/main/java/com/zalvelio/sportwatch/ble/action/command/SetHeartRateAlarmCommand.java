/*
 * Sets up a heart rate alarm with an on/off flag and low and high limits, then reports whether the
 * device confirmed it. matchesReply claims any reply that starts with the five-letter prefix. Only
 * a reply that continues with "OK" sets acknowledged, so a reply with the prefix and other text
 * yields false.
 */
package com.zalvelio.sportwatch.ble.action.command;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;

public class SetHeartRateAlarmCommand extends BleAction<Boolean> {

	// Request: "SHRAL", 'E' or 'D', then the two limits one byte each
	public int lowLimit;
	public int highLimit;
	public boolean enabled;
	/**
	 * Not initialised, so it starts false by Java's field default.
	 */
	public boolean acknowledged;
	public final String commandPrefix = "SHRAL";

	public static SetHeartRateAlarmCommand create(boolean enable, int lowLimit, int highLimit) {
		SetHeartRateAlarmCommand command = new SetHeartRateAlarmCommand();
		command.enabled = enable;
		command.lowLimit = lowLimit;
		command.highLimit = highLimit;
		return command;
	}

	@Override
	public void fillRequest(byte[] array) {
		StringBuffer buffer = new StringBuffer(commandPrefix);
		buffer.append(enabled ? "E" : "D");
		// The prefix plus flag is six characters, so the limits land at indices 6 and 7; with
		// enabled, 60 and 180 the request is "SHRALE" followed by toByte(60) and toByte(180).
		for (int idx = 0; idx < buffer.toString().length(); idx++) {
			array[idx] = (byte) buffer.toString().charAt(idx);
		}
		array[buffer.toString().length()] = BleByteUtils.toByte(lowLimit);
		array[buffer.toString().length() + 1] = BleByteUtils.toByte(highLimit);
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
