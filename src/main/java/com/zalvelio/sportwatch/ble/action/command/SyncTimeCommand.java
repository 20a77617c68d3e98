/*
 * Writes the current local date and time into a request and treats any reply as a success.
 * fillRequest walks the array with the shared position cursor: the prefix, the four-digit year as
 * a short, each later two-digit field as one byte through writeDigits, the flag byte, then a short
 * from getTimeSyncTail. matchesReply claims every reply, and parseReply always acknowledges.
 */
package com.zalvelio.sportwatch.ble.action.command;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;
import com.zalvelio.sportwatch.ble.util.BleShortUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SyncTimeCommand extends BleAction<Boolean> {

	// Request: "TIME", the year as a short, month to second one byte each,
	// the flag byte, then a trailing short

	public int position = 0;
	private void writeDigits(byte[] packet, String digits,int start,int end){
		String targetDigtis = digits.substring(start, end);
		packet[position] = BleByteUtils.toByte(Integer.parseInt(targetDigtis));
		position++;
	}
	
	public boolean acknowledged = false;
	public boolean flag = false;
	
	public static SyncTimeCommand create(boolean flag){
		SyncTimeCommand syncTimeCommand = new SyncTimeCommand();
		syncTimeCommand.flag = flag;
		return syncTimeCommand;
	}
	@Override
	public void parseReply(byte[] array) {
		acknowledged = true;
		
	}

	@Override
	public void notifyResult() {
		super.deliverResult(acknowledged);
		
	}

	@Override
	public void fillRequest(byte[] array) {
		for (int idx=0; idx < 4; idx++){
			array[idx] = (byte)"TIME".charAt(idx);
		}
		position = 4;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault());
		String dateString = dateFormat.format(new Date());
		Logger.log("date :"+dateString);
		BleByteUtils.writeShort(array, Short.parseShort(dateString.substring(0, 4)), position);
		position += 2;
		// The fourteen-character string has five two-digit fields after the year, so month, day,
		// hour, minute and second go to indices 6 to 10, leaving position at 11.
		for (int i=4;i<dateString.length();i+=2){
			writeDigits(array, dateString,i, i+2);
		}
		// The flag takes index 11, so the tail short starts at index 12.
		array[position] = BleByteUtils.toByte(flag ? 1 : 0);
		position++;
		BleShortUtils.putShort(array, (short)BleByteUtils.getTimeSyncTail(), position);
	}

	@Override
	public boolean matchesReply(byte[] array) {
		return true;
	}

}
