/*
 * Asks the watch for its list of stored GPS files and turns each "FILE" frame into
 * FileGpsSummaryHolder entries. Each frame carries up to two 7-byte file name codes. parseSummary
 * decodes a date and a timezone from each code, then appends the non-empty ones to summaries and
 * counts them in fileCount. Because the action is multi-package, frames keep adding to the same
 * list until hasMissingPackages turns false; onComplete then hands the list on, and reset empties
 * both the list and the count.
 */
package com.zalvelio.sportwatch.ble.action.gps;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsSummaryHolder;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;
import com.zalvelio.sportwatch.ble.util.BleShortUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GpsFileListAction extends BleAction<List<FileGpsSummaryHolder>> {
	public List<FileGpsSummaryHolder> summaries = new ArrayList<FileGpsSummaryHolder>();
	public int fileCount=0;
	
	public GpsFileListAction() {
		setCmdKey(5);
	}
	
	public static GpsFileListAction create(){
		return new GpsFileListAction();
	}
	
	@Override
	public void parseResponse(byte[] datas) {
		// Frame layout: "FILE" in bytes 0-3, a flag at byte 4, the first name code in bytes 5-11
		// and the second in bytes 12-18.
		byte[] fileHeadCode = new byte[4];
		System.arraycopy(datas, 0, fileHeadCode, 0, 4);
		String fileHead = new String(fileHeadCode);
		if(!"FILE".equals(fileHead))
			return;
		int flag = BleByteUtils.byteToInt(datas[4]);
		byte[] fileNameCode = new byte[7];
		System.arraycopy(datas, 4+1, fileNameCode, 0, 7);
		parseSummary(fileNameCode, flag);
		byte[] fileNameCode2 = new byte[7];
		System.arraycopy(datas, 4+1+7, fileNameCode2, 0, 7);
		String fileName = BleByteUtils.toHexString(fileNameCode2);
		// A second slot whose hex form is all zeros is skipped, so a frame can carry a single
		// file.
		if(!"00000000000000".equals(fileName)){
			parseSummary(fileNameCode2, flag);
		}
	}
	
	
	private void parseSummary(byte[] fileNameCode,int flag){
		FileGpsSummaryHolder fileGpsSummaryHolder = new FileGpsSummaryHolder();
		StringBuffer fileDate = new StringBuffer();
		int y = BleByteUtils.byteToInt(fileNameCode[0]);
		int m = BleByteUtils.byteToInt(fileNameCode[1]);
		int d = BleByteUtils.byteToInt(fileNameCode[2]);
		int h = BleByteUtils.byteToInt(fileNameCode[3]);
		int mn = BleByteUtils.byteToInt(fileNameCode[4]);
		// Each of the first five code bytes becomes two zero-padded digits; for example 24, 3, 5,
		// 9, 7 gives "2403050907" for the pattern yyMMddHHmm.
		if(y<10)
			fileDate.append("0");
		fileDate.append(y);
		if(m<10)
			fileDate.append("0");
		fileDate.append(m);
		if(d<10)
			fileDate.append("0");
		fileDate.append(d);
		if(h<10)
			fileDate.append("0");
		fileDate.append(h);
		if(mn<10)
			fileDate.append("0");
		fileDate.append(mn);
		
		SimpleDateFormat sfd = BleByteUtils.getDateFormat("yyMMddHHmm");
		
		try {
			Date date = sfd.parse(fileDate.toString());
			fileGpsSummaryHolder.setDate(sfd, date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		fileGpsSummaryHolder.setFileNameCode(fileNameCode);
		// Bytes 5 and 6 of the code are read as a short and stored as the timezone value.
		int timezone = BleShortUtils.readShort(fileNameCode, 5);
		fileGpsSummaryHolder.setTimezone(timezone);
		
		Logger.debug("fileName :"+new String(fileNameCode));
		if(!"00000000000000".equals(BleByteUtils.toHexString(fileNameCode))){
			fileCount++;
			summaries.add(fileGpsSummaryHolder);
			fileGpsSummaryHolder.diyplay();
		}
	}

	@Override
	public void fillRequest(byte[] datas) {
		datas[0] = 0x43;
		datas[1] = 0x01;
	}

	@Override
	public boolean checkResponse(byte[] datas) {
		byte[] fileHeadCode = new byte[4];
		System.arraycopy(datas, 0, fileHeadCode, 0, 4);
		String fileHead = new String(fileHeadCode);
		if("FILE".equals(fileHead))
			return true;
		return false;
	}

	@Override
	public boolean hasMissingPackages() {
		// Keeps requesting list frames until exactly five files have been counted.
		return fileCount!=5;
	}

	@Override
	public void onComplete() {
		notifyResult(summaries);
	}

	@Override
	public void reset() {
		summaries.clear();
		fileCount = 0;
	}

	@Override
	public boolean isMultiPackage() {
		return true;
	}

}
