/*
 * Asks the watch to resend a range of check-in packages and counts the 'P' replies until the
 * expected number is reached; a FILENAMEERROR reply fails the action. buildFrame also serves
 * FileGpsCheckinAction, wrapping its missing-number list in the same 'C' 0x06 header.
 */
package com.zalvelio.sportwatch.ble.action.gps;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsCheckinHolder;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class FileGpsCheckinSyncAction extends BleAction<Map<String, FileGpsCheckinHolder>> {

	public Map<String, FileGpsCheckinHolder> checkins = new HashMap<String, FileGpsCheckinHolder>();

	public int packageSum = 0;

	public int startPackage = 0;
	public int endPackage = 0;
	public int packageCount;

	public FileGpsCheckinSyncAction() {
		setActionType(7);
	}

	public static FileGpsCheckinSyncAction create(int startPackage, int endPackage) {
		FileGpsCheckinSyncAction action = new FileGpsCheckinSyncAction();
		action.startPackage = startPackage;
		// Caps a request at 18 packages: start 10 with end 40 becomes end 27, so packageCount is
		// 18.
		if (endPackage - startPackage > 17) {
			endPackage = startPackage + 17;
		}
		action.endPackage = endPackage;
		action.packageCount = endPackage - startPackage + 1;
		return action;
	}

	@Override
	public boolean isMultiPackage() {
		return true;
	}

	@Override
	public boolean hasMore() {
		// Ends once exactly packageCount 'P' replies have been counted.
		return packageSum != packageCount;
	}

	@Override
	public void fillRequest(byte[] validData) {
		validData[0] = 'C';
		validData[1] = 0x06;
		// Writes one byte per package number after the 2-byte header, so 18 numbers reach index
		// 19.
		for (int i = startPackage; i <= endPackage; i++) {
			validData[i - startPackage + 2] = (byte) i;
		}
    }

	@Override
	public boolean matchesResponse(byte[] response) {
	    // Every reply is accepted, so parseResponse has to tell data apart from errors.
	    return true;
	}

	@Override
	public void parseResponse(byte[] response) {
		String prefix = BleByteUtils.bytesToString(response, 1);
		if ("P".equals(prefix)) {
			packageSum++;
			BleByteUtils.byteToUnsigned(response[1]);
			Logger.debug("packageSum :" + packageSum);
		} else {
			String responseError = BleByteUtils.bytesToString(response, 13);
			if ("FILENAMEERROR".equals(responseError)) {
				fail();
			}
		}
	}

	@Override
	public void buildResult() {
		callbackResult(checkins);
	}

	public byte[] buildFrame(byte[] validData) {
		// The frame is 20 bytes long, so validData longer than 18 bytes makes arraycopy throw.
		byte[] cports = new byte[20];
		cports[0] = (byte) ("C".charAt(0));
		cports[1] = (byte) 0x06;
		System.arraycopy(validData, 0, cports, 2, validData.length);
		return cports;
	}

	@Override
	public void reset() {
		// Clears only the counter; the package range set by create is kept.
		packageSum = 0;
	}

	private String parseTimeString(byte[] data, int start) {
		StringBuffer buffer = new StringBuffer();
		int hour = BleByteUtils.byteToInt(data[start]);
		if (hour < 10) {
			buffer.append("0");
		}
		buffer.append(hour);
		int minute = BleByteUtils.byteToInt(data[start + 1]);
		if (minute < 10) {
			buffer.append("0");
		}
		buffer.append(minute);
		int second = BleByteUtils.byteToInt(data[start + 2]);
		if (second < 10) {
			buffer.append("0");
		}
		buffer.append(second);
		return buffer.toString();
	}

}
