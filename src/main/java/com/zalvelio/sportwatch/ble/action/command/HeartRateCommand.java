/*
 * Sends a heart rate value and reports success when the reply's first byte is the same letter as
 * the request's. Matching and acknowledging use the same one-byte test.
 */
package com.zalvelio.sportwatch.ble.action.command;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.util.BleShortUtils;

public class HeartRateCommand extends BleAction<Boolean> {
	
	// Request: 'H' followed by the value as a short
	public short value;
	public boolean acknowledged = false;

	public static HeartRateCommand create(int hr) {
		HeartRateCommand command = new HeartRateCommand();
		// The cast keeps only the low 16 bits, so a value above 32767 wraps to a negative short.
		command.value = (short)hr;
		return command;
	}
	
	@Override
	public void fillRequest(byte[] array) {
		array[0] = 'H';
		BleShortUtils.putShort(array, value, 1);
	}

	@Override
	public void parseReply(byte[] array) {
		if (array[0] == 'H'){
			acknowledged = true;
		}
	}

	@Override
	public void notifyResult() {
		super.deliverResult(acknowledged);
	}

	@Override
	public boolean matchesReply(byte[] array) {
		return array[0] == 'H';
	}

}
