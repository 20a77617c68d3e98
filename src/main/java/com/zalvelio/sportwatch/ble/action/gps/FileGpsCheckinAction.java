/*
 * Downloads the check-in records of one GPS file from the watch. fillRequest asks for the file by
 * the 7-byte name code in summary. Each 'P' reply carries a package number in byte 1 followed by
 * 18 data bytes, which are stored at that number's slot in buffer until 62 distinct numbers have
 * arrived. requestMissing asks again for gaps using a FileGpsCheckinSyncAction frame. buildResult
 * then cuts the buffer into fifty 22-byte records and keeps those with a valid position, each tied
 * to summary. reset must run before replies arrive because it allocates buffer, and create must
 * have set summary before fillRequest runs.
 */
package com.zalvelio.sportwatch.ble.action.gps;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsCheckinHolder;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsSummaryHolder;
import com.zalvelio.sportwatch.ble.action.gps.entity.GpsDataEntity;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;
import com.zalvelio.sportwatch.ble.util.BleShortUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 同步整个运动的打卡数据
 */
public class FileGpsCheckinAction extends BleAction<List<FileGpsCheckinHolder>> {

	/**
	 * Sized to 1116 bytes by reset, which is exactly 62 packages of 18 bytes.
	 */
	public byte[] buffer;
	/**
	 * Package numbers are kept as decimal strings; the contains check on them drops repeated
	 * packages.
	 */
	public List<String> revicePList = new ArrayList<String>();         // 接收回来的包列表

	// 接收到的包数量
	public int packageSum = 0;

	public FileGpsSummaryHolder summary;

	public FileGpsCheckinAction() {
		setActionType(8);
	}

	public static FileGpsCheckinAction create(FileGpsSummaryHolder summary) {
		FileGpsCheckinAction action = new FileGpsCheckinAction();
		action.summary = summary;
		return action;
	}

	@Override
	public boolean isMultiPackage() {
		return true;
	}

	@Override
	public boolean hasMore() {
		// The file spans 62 packages, so the transfer stays open until 62 distinct numbers have
		// been counted.
		return packageSum < 62;
	}

	@Override
	public void requestMissing() {
		// One byte per missing number, at most 18, which fills the 18 bytes that buildFrame copies
		// after its 2-byte header.
		byte[] misBytes = new byte[18];
		int index = 0;
		Logger.debug("revice mCheckinData :" + revicePList.size());
		for (int i = 0; i < 62; i++) {
			if (!revicePList.contains("" + i)) {
                Logger.warn("misCheckPkg :" + i);
				misBytes[index] = BleByteUtils.intToByte(i);
				index++;
			}
			if (index >= 18) {
				break;
			}
		}
		if (index != 0) {
			FileGpsCheckinSyncAction checkinMissingAction = new FileGpsCheckinSyncAction();
			sendData(checkinMissingAction.buildFrame(misBytes));
		} else {
			super.requestMissing();
		}
	}

	@Override
	public void fillRequest(byte[] validData) {
		// Command 'C' with code 0x05, then the file name code in bytes 2 to 8.
		validData[0] = 'C';
		validData[1] = 0x05;
		System.arraycopy(summary.getFileNameCode(), 0, validData, 2, 7);
	}

	@Override
	public void parseResponse(byte[] response) {
		String prefix = BleByteUtils.bytesToString(response, 1);
        Logger.debug("prefix :" + prefix);
		if ("P".equals(prefix)) {
			int packageNo = BleByteUtils.byteToInt(response[1]);
            Logger.debug("packageNo :" + packageNo);

			// 处理包
			try {
				// Numbers of 62 or more, and repeats, are dropped.
				if (!revicePList.contains("" + packageNo) && packageNo < 62) {
					// Package n lands at n*18, so the last package, 61, fills bytes 1098 to 1115,
					// the end of the buffer.
					System.arraycopy(response, 2, buffer, packageNo * 18, 18);
					// Computed before the increment, over 61 steps: the first package reports 0
					// and the 62nd reports 6100/61 = 100.
					int packageSendPercent = packageSum * 100 / 61;
					packageSum++;
					revicePList.add("" + packageNo);
					callbackProgress(packageSendPercent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


	@Override
	public boolean matchesResponse(byte[] response) {
		// A 13-byte FILENAMEERROR reply is not taken as data.
		if ("FILENAMEERROR".equals(BleByteUtils.bytesToString(response, 13))) return false;
		String prefix = BleByteUtils.bytesToString(response, 1);
		return "P".equals(prefix);

	}

	@Override
	public void buildResult() {
		List<FileGpsCheckinHolder> gpsEntityList = new ArrayList<FileGpsCheckinHolder>();
		// Fifty 22-byte records use bytes 0 to 1099 of the buffer; record i starts at 22*i, so
		// record 49 starts at 1078.
		for (int i = 0; i < 50; i++) {
			FileGpsCheckinHolder fileGpsCheckinHolder = new FileGpsCheckinHolder();
			fileGpsCheckinHolder.setFileGpsSummaryHolder(summary);

			byte[] bytesPL = new byte[22];
			System.arraycopy(buffer, bytesPL.length * i, bytesPL, 0, bytesPL.length);
			// Records whose position fails to decode are left out of the list entirely.
			if (parseGpsEntry(bytesPL, fileGpsCheckinHolder)) {
				parseDateTime(bytesPL, fileGpsCheckinHolder);
				parseInstanceAndKal(bytesPL, fileGpsCheckinHolder);
				gpsEntityList.add(fileGpsCheckinHolder);
			}
		}

		callbackResult(gpsEntityList);
		setFinished(true);
	}

	@Override
	public void reset() {
		packageSum = 0;
		revicePList.clear();
		buffer = new byte[1116];
		super.reset();
	}

	/**
	 * Decodes bytes 0 to 11 of a record. For each axis these are degrees, whole minutes, two
	 * 2-digit minute fractions and a hemisphere letter, followed by a short height. For example,
	 * degrees 31, minute 12 and fractions 5 and 30 give "12.0530", so the value is 31 + 12.053/60
	 * ≈ 31.20088. Returns false when a letter is not N/S or E/W, or when a value falls outside
	 * 0..90 or 0..180.
	 */
	private boolean parseGpsEntry(byte[] bytes, FileGpsCheckinHolder fileGpsCheckinHolder) {
		GpsDataEntity gpsDataEntity = new GpsDataEntity();

		int ffLatDegree = BleByteUtils.byteToInt(bytes[0]);                //纬度度数
		int ffLatMinute = BleByteUtils.byteToInt(bytes[1]);                //纬度分钟整数位
		int ffLatUnderMinute1 = BleByteUtils.byteToInt(bytes[2]);             //纬度分钟小数位的前两位
		int ffLatUnderMinute2 = BleByteUtils.byteToInt(bytes[3]);             //纬度分钟小数位的后两位
		char latNs = (char) (bytes[4] & 0x7f);  //北纬N ,南纬S; 最高位为0

		StringBuffer latMinubuilder = new StringBuffer();
		latMinubuilder.append(ffLatMinute);//分钟
		latMinubuilder.append(".");//点
		if (ffLatUnderMinute1 < 10) {
			latMinubuilder.append("0");//个位补0
		}
		latMinubuilder.append(ffLatUnderMinute1);
		if (ffLatUnderMinute2 < 10) {
			latMinubuilder.append("0");//个位补0
		}
		latMinubuilder.append(ffLatUnderMinute2);
		double latMinute = Double.parseDouble(latMinubuilder.toString());
		double lat = ffLatDegree + (latMinute / 60);

		int ffLongDegree = BleByteUtils.byteToInt(bytes[5]);
		int ffLongMinute = BleByteUtils.byteToInt(bytes[6]);
		int ffLongUnderMinute1 = BleByteUtils.byteToInt(bytes[7]);
		int ffLongUnderMinute2 = BleByteUtils.byteToInt(bytes[8]);
		char lonEw = (char) (bytes[9] & 0x7f);//东经E,西经W； 最高位为0

		StringBuffer longMinubuilder = new StringBuffer();
		longMinubuilder.append(ffLongMinute);//分钟
		longMinubuilder.append(".");//点
		if (ffLongUnderMinute1 < 10) {
			longMinubuilder.append("0");//个位补0
		}
		longMinubuilder.append(ffLongUnderMinute1);
		if (ffLongUnderMinute2 < 10) {
			longMinubuilder.append("0");//个位补0
		}
		longMinubuilder.append(ffLongUnderMinute2);
		double longMin = Double.parseDouble(longMinubuilder.toString());
		double lon = ffLongDegree + (longMin / 60);

		short height = BleShortUtils.readShort(bytes, 10);

		if (latNs != 'N' && latNs != 'S') {
			gpsDataEntity.setNorData(false);
			return false;
		} else if (lonEw != 'E' && lonEw != 'W') {
			gpsDataEntity.setNorData(false);
			return false;
		}
		// US symbols keep '.' as the decimal separator, so Double.parseDouble can read the rounded
		// text back.
		DecimalFormat df = new DecimalFormat("###.00000000", DecimalFormatSymbols.getInstance(Locale.US));

		double longitude = -1;
		try {
			longitude = Double.parseDouble(df.format(lon));
		} catch (Exception e) {
			e.printStackTrace();
		}
		double latitude = -1;
		try {
			latitude = Double.parseDouble(df.format(lat));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (longitude > 180 || longitude < 0 || latitude > 90 || latitude < 0) {
			gpsDataEntity.setNorData(false);
			return false;
		}
		gpsDataEntity.setNorData(true);
		gpsDataEntity.setAltitude(height);//高度
		// The sign comes from the hemisphere only after the range check, so W and S give negative
		// values.
		double pincLongtitude = (lonEw == 'E' ? longitude : -longitude);
		gpsDataEntity.setLongitude(pincLongtitude);//经度
		double pingLatitude = (latNs == 'N' ? latitude : -latitude);
		gpsDataEntity.setLatitude(pingLatitude);//纬度度
		fileGpsCheckinHolder.setGpsEntity(gpsDataEntity);
		return true;
	}

	/**
	 * Joins bytes 12 to 15 as two-digit fields, hour first: 9, 5, 30 and 7 give "09053007".
	 */
	private void parseDateTime(byte[] data, FileGpsCheckinHolder fileGpsCheckinHolder) {
		StringBuffer builder = new StringBuffer();

		int hour = BleByteUtils.byteToInt(data[12]);
		if (hour < 10) {
			builder.append("0");
		}
		builder.append(hour);

		int minute = BleByteUtils.byteToInt(data[13]);
		if (minute < 10) {
			builder.append("0");
		}

		builder.append(minute);

		int second = BleByteUtils.byteToInt(data[14]);
		if (second < 10) {
			builder.append("0");
		}
		builder.append(second);

		int mscond = BleByteUtils.byteToInt(data[15]);
		if (mscond < 10) {
			builder.append("0");
		}
		builder.append(mscond);

		fileGpsCheckinHolder.setDateTime(builder.toString());
    }

	/**
	 * Reads two shorts, at offsets 16 and 18, into instance and kal.
	 */
	private void parseInstanceAndKal(byte[] data, FileGpsCheckinHolder fileGpsCheckinHolder) {
		short freq = BleShortUtils.readShort(data, 16);
		fileGpsCheckinHolder.setInstance(freq);
		freq = BleShortUtils.readShort(data, 18);
		fileGpsCheckinHolder.setKal(freq);
	}

}
