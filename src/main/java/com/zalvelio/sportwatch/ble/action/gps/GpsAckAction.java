/*
 * Sends the two-byte command 0x43, 0xFF and reports through onComplete whether a reply echoing
 * those bytes followed by ASCII "OK" arrived.
 */
package com.zalvelio.sportwatch.ble.action.gps;

import com.zalvelio.sportwatch.ble.action.BleAction;

public class GpsAckAction extends BleAction<Boolean> {
	public boolean ackReceived = false;
	
	public static GpsAckAction create(){
		return new GpsAckAction();
	}
	
	@Override
	public void parseResponse(byte[] datas) {
		ackReceived = true;
	}

	@Override
	public void fillRequest(byte[] datas) {
		datas[0]=0x43;
		datas[1]=-0x01;
	}

	@Override
	public boolean checkResponse(byte[] datas) {
		if(datas[0]==0x43 && datas[1]==-0x01 && datas[2]==0x4f && datas[3]==0x4b)
			return true;
		return false;
	}

	@Override
	public boolean hasMissingPackages() {
		return false;
	}

	@Override
	public void onComplete() {
		// ackReceived stays false unless a checked reply was parsed, and reset clears it before a
		// retry.
		notifyResult(ackReceived);
	}

	@Override
	public void reset() {
		ackReceived=false;
	}

}
