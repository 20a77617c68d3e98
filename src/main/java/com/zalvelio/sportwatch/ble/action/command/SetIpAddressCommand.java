/*
 * Sends a four-part address with an enable flag in a seven-byte request and reports whether the
 * reply begins with "ABOK". Matching and acknowledging share that test, so any reply claimed by
 * matchesReply is also acknowledged when parsed.
 */
package com.zalvelio.sportwatch.ble.action.command;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;

public class SetIpAddressCommand extends BleAction<Boolean> {
	
	// Request: "AB", the four ':'-separated parts of the address, then 'E' or 'D'
	public String address;
	public boolean enabled;
	public boolean acknowledged = false;

	public static SetIpAddressCommand create(boolean enable,String address){
		SetIpAddressCommand command = new SetIpAddressCommand();
		command.address = address;
		command.enabled = enable;
		return command;
	}
	
	@Override
	public void fillRequest(byte[] array) {
		array[0] = 'A';
		array[1] = 'B';
		// The address needs four ':'-separated integer parts or split indexing and parseInt throw;
		// for "192:168:1:20" the parts 192, 168, 1 and 20 go through toByte into indices 2 to 5.
		array[2] = BleByteUtils.toByte(Integer.parseInt(address.split(":")[0]));
		array[3] = BleByteUtils.toByte(Integer.parseInt(address.split(":")[1]));
		array[4] = BleByteUtils.toByte(Integer.parseInt(address.split(":")[2]));
		array[5] = BleByteUtils.toByte(Integer.parseInt(address.split(":")[3]));
		array[6] = (byte)(enabled ? 'E' : 'D');
	}

	@Override
	public void parseReply(byte[] array) {
		if (BleByteUtils.bytesToString(array, 4).equals("ABOK")){
			acknowledged = true;
		}
	}

	@Override
	public void notifyResult() {
		super.deliverResult(acknowledged);
	}

	@Override
	public boolean matchesReply(byte[] array) {
		return BleByteUtils.bytesToString(array, 4).equals("ABOK");
	}

}
