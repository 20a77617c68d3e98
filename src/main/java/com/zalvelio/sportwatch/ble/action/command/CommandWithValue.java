/*
 * Sends a command string written one character per byte, optionally followed by a single value
 * byte, and reports as a Boolean whether a reply beginning with the expected text arrived.
 * matchesReply and parseReply use the same prefix comparison, so any reply that matches also sets
 * acknowledged when parsed, and notifyResult then delivers it.
 */
package com.zalvelio.sportwatch.ble.action.command;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;

public class CommandWithValue extends BleAction<Boolean> {

	public String command;
	public String expectedReply;
	// -1 means no value byte is appended
	public int value = -1;
	public boolean acknowledged = false;

	public static CommandWithValue create(String command,int value,String expectedReply) {
		CommandWithValue cmd = new CommandWithValue();
		cmd.command = command;
		cmd.value = value;
		cmd.expectedReply = expectedReply;
		return cmd;
	}

	@Override
	public void fillRequest(byte[] array) {
		// Each char is cast to a byte, so only characters below 256 keep their value; for command
		// "AB" with value 5 the bytes are 'A' and 'B', then toByte(5) at index 2.
		for (int idx = 0; idx < command.length(); idx++){
			array[idx] = (byte) command.charAt(idx);
		}
		if(value!=-1){
			array[command.length()] = BleByteUtils.toByte(value);
		}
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
		return BleByteUtils.bytesToString(array, expectedReply.length())
				.equals(expectedReply);
	}

}
