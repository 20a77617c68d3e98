/*
 * Describes one stored watch file: its 7-byte name code, the date decoded from that code, the date
 * formatted as text, and a timezone value.
 */
package com.zalvelio.sportwatch.ble.action.gps.entity;

import com.zalvelio.sportwatch.ble.util.BleByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FileGpsSummaryHolder {
	public Date date;
	public int timezone;
	public String fileDate;
	public  byte[] fileNameCode;
	private void setFileDate(String fileDate) {
		this.fileDate = fileDate;
	}

	public String getFileDate() {
		return fileDate;
	}

	public byte[] getFileNameCode() {
		return fileNameCode;
	}

	public int getTimezone() {
		return timezone;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(SimpleDateFormat sfd,Date date) {
		// Formats with the SimpleDateFormat it is given, so with the yyMMddHHmm format from
		// GpsFileListAction fileDate matches the decoded string. setFileDate is private, which
		// leaves this method as the setter for fileDate.
		this.date = date;
		setFileDate(sfd.format(date));
	}

	public void setFileNameCode(byte[] fileNameCode) {
		this.fileNameCode = fileNameCode;
	}

	public void setTimezone(int timezone) {
		this.timezone = timezone;
	}
	
	public void diyplay(){
		Logger.debug("fileDate :"+fileDate+",timezone :"+timezone+",fileNameCode:"+BleByteUtils.toHexString(fileNameCode));
	}
	
}
