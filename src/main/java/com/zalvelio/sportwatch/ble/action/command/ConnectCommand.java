/*
 * Builds a six-byte connect request from a flag and a two-part address and reports whether the
 * device answered with an OK. matchesReply accepts any reply that starts with the two command
 * letters. parseReply also checks the marker byte and the OK code, so a matched reply can still
 * leave acknowledged false.
 */
package com.zalvelio.sportwatch.ble.action.command;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;

public class ConnectCommand extends BleAction<Boolean> {
	
	// Request: "AC", 1, the two ':'-separated parts of the address, then 'E' or 'D'
	public boolean enabled;
	public String address;
	public boolean acknowledged = false;

	public static ConnectCommand create(boolean enable,String address){
		ConnectCommand command = new ConnectCommand();
		command.address = address;
		command.enabled = enable;
		return command;
	}
	
	@Override
	public void fillRequest(byte[] array) {
		array[0] = 'A';
		array[1] = 'C';
		array[2] = 1;
		// The address needs a ':' and two integer parts, otherwise split indexing or parseInt
		// throws; for "12:34" indices 3 and 4 receive toByte of 12 and 34.
		array[3] = BleByteUtils.toByte(Integer.parseInt(address.split(":")[0]));
		array[4] = BleByteUtils.toByte(Integer.parseInt(address.split(":")[1]));
		array[5] = (byte)(enabled ? 'E' : 'D');
	}

	@Override
	public void parseReply(byte[] array) {
		// Expected reply: "AC", 1, "OK"
		byte[] code = new byte[]{array[3],array[4]};
		if (BleByteUtils.bytesToString(array, 2).equals("AC")
				&&array[2]==1
				&&BleByteUtils.bytesToString(code, 2).equals("OK")){
			acknowledged = true;
		}
	}

	@Override
	public void notifyResult() {
		super.deliverResult(acknowledged);
	}

	@Override
	public boolean matchesReply(byte[] array) {
		return BleByteUtils.bytesToString(array, 2).equals("AC");
	}

}
