/*
 * Sends an enable flag and an "HH:mm" time as hour and minute bytes after a five-letter prefix,
 * and reports whether the reply begins with okReply. Matching and acknowledging share that test,
 * so a matched reply leaves acknowledged true once parsed.
 */
package com.zalvelio.sportwatch.ble.action.command;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;

public class SetTimeCommand extends BleAction<Boolean> {

	// Request: "STIME", 'E' or 'D', then hour and minute of an "HH:mm" time one byte each
	public String time;
	public boolean enabled;
	public boolean acknowledged;
	public final String okReply = "STIMEOK";

	public static SetTimeCommand create(boolean enable, String time) {
		SetTimeCommand command = new SetTimeCommand();
		command.time = time;
		command.enabled = enable;
		return command;
	}

	@Override
	public void fillRequest(byte[] array) {
		for (int idx = 0; idx < 5; idx++){
			array[idx] = (byte) "STIME".charAt(idx);
		}
		array[5] = (byte)(enabled ? 'E' : 'D');
		// For "07:30", indices 6 and 7 get toByte of 7 and 30; a string without ':' or with
		// non-numeric parts makes split indexing or parseInt throw.
		array[6] = BleByteUtils.toByte(Integer.parseInt(time.split(":")[0]));
		array[7] = BleByteUtils.toByte(Integer.parseInt(time.split(":")[1]));
	}

	@Override
	public void parseReply(byte[] array) {
		if (BleByteUtils.bytesToString(array, okReply.length()).equals(okReply)){
			acknowledged = true;
		}
	}

	@Override
	public void notifyResult() {
		super.deliverResult(acknowledged);
	}

	@Override
	public boolean matchesReply(byte[] array) {
		return BleByteUtils.bytesToString(array, okReply.length()).equals(okReply);
	}

}
