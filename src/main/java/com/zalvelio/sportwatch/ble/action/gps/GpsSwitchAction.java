/*
 * Reads whether the watch's GPS is on: it sends command 'C' 0x04 and reports gpsOpen from the 'Y'
 * or 'N' in byte 2 of the matching reply.
 */
package com.zalvelio.sportwatch.ble.action.gps;

import com.zalvelio.sportwatch.ble.action.BleAction;

public class GpsSwitchAction extends BleAction<Boolean> {

	public boolean gpsOpen = false;

	public GpsSwitchAction() { setActionType(6); }

	public static GpsSwitchAction create() {
		return new GpsSwitchAction();
	}

	@Override
	public void fillRequest(byte[] validData) {
		validData[0] = (byte) ("C".charAt(0));
		validData[1] = (byte) 0x04;
	}

	@Override
	public boolean matchesResponse(byte[] response) {
		byte[] valid1 = new byte[1];
		valid1[0] = response[0];

		String valid1Str = new String(valid1);
		if ("C".equals(valid1Str)) {
			// Only a 'C' reply whose second byte is 4 belongs to this action.
			if (response[1] == 4) return true;
		}
		return false;
	}

	@Override
	public void parseResponse(byte[] response) {
		byte[] valid1 = new byte[1];
		valid1[0] = response[0];
		byte[] valid2 = new byte[1];
		valid2[0] = response[2];

		String valid1Str = new String(valid1);
		if ("C".equals(valid1Str)) {
			if (response[1] == 4) {
				String valid2Str = new String(valid2);
				//N:gps已经关闭   Y:gps已经开启
				if ("N".equals(valid2Str)) {
					gpsOpen = false;
				} else if ("Y".equals(valid2Str)) {
					gpsOpen = true;
				}

				// A byte 2 other than Y or N keeps the earlier value, which is false at first, and
				// that value is still delivered.
				callbackResult(gpsOpen);
			}
		}
	}

	@Override
	public void buildResult() {

	}
}
