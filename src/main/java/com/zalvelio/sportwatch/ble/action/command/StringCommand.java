/*
 * Sends any given prefix followed by an enable letter and reports whether the reply starts with
 * expectedReply. The request text and the expected reply are set independently, so the caller must
 * supply both.
 */
package com.zalvelio.sportwatch.ble.action.command;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;

public class StringCommand extends BleAction<Boolean> {

	public boolean acknowledged;
	public boolean enabled;
	public String prefix;
	public String expectedReply;

	public static StringCommand create(boolean enable, String prefix, String expectedReply) {
		StringCommand command = new StringCommand();
		command.enabled = enable;
		command.prefix = prefix;
		command.expectedReply = expectedReply;
		return command;
	}

	@Override
	public void fillRequest(byte[] array) {
		int idx = 0;
		for (idx = 0; idx < prefix.length(); idx++){
			array[idx] = (byte) prefix.charAt(idx);
		}
		// After the loop idx equals prefix.length(), so the flag lands right after the prefix;
		// prefix "SX" gives 'S' and 'X', then 'E' or 'D' at index 2.
		array[idx] = (byte)(enabled ? 'E' : 'D');
	}

	@Override
	public void parseReply(byte[] array) {
		if (BleByteUtils.bytesToString(array, expectedReply.length()).equals(expectedReply)){
			acknowledged = true;
		}
	}

	@Override
	public void notifyResult() {
		super.deliverResult(acknowledged);
	}

	@Override
	public boolean matchesReply(byte[] array) {
		return BleByteUtils.bytesToString(array, expectedReply.length()).equals(expectedReply);
	}

}
