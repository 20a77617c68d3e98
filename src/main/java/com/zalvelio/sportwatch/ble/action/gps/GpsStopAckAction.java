/*
 * Sends the two-byte command 0x43, 0xFE and reports through onComplete whether a reply echoing
 * those bytes followed by ASCII "OK" arrived.
 */
package com.zalvelio.sportwatch.ble.action.gps;

import com.zalvelio.sportwatch.ble.action.BleAction;

public class GpsStopAckAction extends BleAction<Boolean> {
	public boolean ackReceived = false;
	
	public static GpsStopAckAction create(){
		return new GpsStopAckAction();
	}
	
	@Override
	public void parseResponse(byte[] datas) {
		ackReceived = true;
	}

	@Override
	public void fillRequest(byte[] datas) {
		datas[0]=0x43;
		datas[1]=-0x02;
	}

	@Override
	public boolean checkResponse(byte[] datas) {
		if(datas[0]==0x43 && datas[1]==-0x02 && datas[2]==0x4f && datas[3]==0x4b)
			return true;
		return false;
	}

	@Override
	public boolean hasMissingPackages() {
		return false;
	}

	@Override
	public void onComplete() {
		// The result is false unless a checked reply was parsed; reset clears the flag so a retry
		// starts unacknowledged.
		notifyResult(ackReceived);
	}

	@Override
	public void reset() {
		ackReceived=false;
	}
	
}
