/*
 * Sends two colon-separated number pairs with an enable flag in a ten-byte request and reports
 * whether the reply begins with okReply. matchesReply and parseReply use the same comparison, so a
 * matched reply leaves acknowledged true once parsed.
 */
package com.zalvelio.sportwatch.ble.action.command;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;

public class SetSeatCommand extends BleAction<Boolean> {

	public String firstPair;
	public String secondPair;
	public boolean enabled;
	/**
	 * Starts false by Java's field default until parseReply sees okReply.
	 */
	public boolean acknowledged;
	public final String okReply = "SSEATOK";

	public static SetSeatCommand create(boolean enable, String firstPair, String secondPair) {
		SetSeatCommand command = new SetSeatCommand();
		command.firstPair = firstPair;
		command.secondPair = secondPair;
		command.enabled = enable;
		return command;
	}

	@Override
	public void fillRequest(byte[] array) {
		for (int idx = 0; idx < 5; idx++){
			array[idx] = (byte) "SSEAT".charAt(idx);
		}
		array[5] = (byte)(enabled ? 'E' : 'D');
		// Each pair needs a ':' and two integer parts; for "3:5" and "10:12", indices 6 to 9
		// receive toByte of 3, 5, 10 and 12.
		array[6] = BleByteUtils.toByte(Integer.parseInt(firstPair.split(":")[0]));
		array[7] = BleByteUtils.toByte(Integer.parseInt(firstPair.split(":")[1]));
		array[8] = BleByteUtils.toByte(Integer.parseInt(secondPair.split(":")[0]));
		array[9] = BleByteUtils.toByte(Integer.parseInt(secondPair.split(":")[1]));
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
