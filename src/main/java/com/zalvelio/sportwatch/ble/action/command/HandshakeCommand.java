/*
 * Sends a fixed handshake request and reports whether the reply starts with expectedReply;
 * notifyResult delivers false unless parseReply saw that text first.
 */
package com.zalvelio.sportwatch.ble.action.command;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;

public class HandshakeCommand extends BleAction<Boolean> {

	public boolean acknowledged = false;
	public String expectedReply = "NOKEZONIPHONE";

	@Override
	public void fillRequest(byte[] array) {
		array[0] = 'N';
		// The ten characters go to indices 2 through 11, after the letter at index 0.
		for (int idx = 0; idx < 10; idx++){
			array[idx + 2] = (byte) "EZONIPHONE".charAt(idx);
		}
	}

	@Override
	public void parseReply(byte[] array) {
		if (expectedReply.equals(BleByteUtils.bytesToString(array, expectedReply.length()))){
			acknowledged = true;
		}
	}

	@Override
	public void notifyResult() {
		super.deliverResult(acknowledged);
	}

	@Override
	public boolean matchesReply(byte[] array) {
		return BleByteUtils.bytesToString(array, expectedReply.length())
				.equals(expectedReply);
	}

}
