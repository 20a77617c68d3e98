/*
 * Holds the identity of a step file. setDate keeps the Date and its text form together, formatted
 * with whatever pattern the caller passes, for example yyMMdd from BleByteUtils.getDateFormat.
 */
package com.zalvelio.sportwatch.ble.action.step.entity;

import com.zalvelio.sportwatch.ble.util.BleByteUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Identifies one day's step file on the watch: the 5-byte name code, its day and timezone.
 */
public class FileStepSummaryHolder {
	public Date date;
	public String fileDate;
	public int timezone;
	public byte[] fileNameCode;

	public Date getDate() {
		return date;
	}

	public String getFileDate() {
		return fileDate;
	}

	public int getTimezone() {
		return timezone;
	}

	public byte[] getFileNameCode() {
		return fileNameCode;
	}

	/**
	 * fileDate is set only here, so it stays null until setDate is called.
	 */
	public void setDate(SimpleDateFormat sfd, Date date) {
		this.date = date;
		this.fileDate = sfd.format(date);
	}

	public void setTimezone(int timezone) {
		this.timezone = timezone;
	}

	public void setFileNameCode(byte[] fileNameCode) {
		this.fileNameCode = fileNameCode;
	}

	public void diyplay() {
		// A null fileNameCode prints as nothing, since toHexString returns an empty string for
		// null.
		Logger.debug("fileDate :" + fileDate + ",timezone :" + timezone + ",fileNameCode:" + BleByteUtils.toHexString(fileNameCode));
	}
}
