/*
 * Downloads the track points of one GPS file. The point count in countData fixes the size: reset
 * works out how many 17-byte packages are needed to hold dataLen 12-byte points and allocates a
 * buffer of whole packages. So reset must run before replies arrive, and create must have set
 * summary and countData. Each 'P' reply carries a 2-byte package number and 17 data bytes, which
 * are placed at that number's slot. requestMissing asks again for up to nine gaps at a time and
 * gives up when the same request repeats. buildResult decodes every point into locus, keyed by its
 * index.
 */
package com.zalvelio.sportwatch.ble.action.gps;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsCountDataHolder;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsLocusHolder;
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
 * 同步手环上面的的gpsLocus文件数据
 */
public class FileGpsLocusAction extends BleAction<FileGpsLocusHolder> {

	/**
	 * Package numbers are kept as decimal strings; the contains check drops repeats.
	 */
	public List<String> revicePList = new ArrayList<String>();         // 接收回来的包列表

	public byte[] locusBuffer;
	/**
	 * The last missing-package request, compared with the next one to detect a repeat.
	 */
	public byte[] lastPkgNos;
	public int retryCount = 0;

	// 接收到的包数量
	public int packageSum = 0;
	/**
	 * Number of 17-byte packages the file needs; set by reset.
	 */
	public int pkgCount = 0;                  //个包的数量

	public FileGpsSummaryHolder summary;
	public FileGpsCountDataHolder countData;
	public FileGpsLocusHolder locus;

	public FileGpsLocusAction() {
		setActionType(4);
		locus = new FileGpsLocusHolder();
	}

	public static FileGpsLocusAction create(FileGpsSummaryHolder summary, FileGpsCountDataHolder countData) {
		FileGpsLocusAction action = new FileGpsLocusAction();

		action.summary = summary;
		action.countData = countData;
		return action;
	}

	@Override
	public boolean isMultiPackage() {
		return true;
	}

	@Override
	public boolean hasMore() {
		boolean isGoon = packageSum < pkgCount + 1;
		if (!isGoon) {
            String hexPkgNo = "isGoon :" + isGoon;
            Logger.debug(hexPkgNo);
        }
		return isGoon;
	}

	@Override
	public void requestMissing() {
		// Nine 2-byte numbers fill the 18 bytes. Each number is written at index*2, so the third
		// lands at offset 4.
		byte[] mispkgs = new byte[18];
		int index = 0;
        String revicePkgNo = "revicePackList :" + revicePList.size();
        Logger.debug(revicePkgNo);

		for (int i = 0; i < pkgCount; i++) {
			if (!revicePList.contains("" + i)) {
                Logger.warn("mispkg :" + i);
                BleShortUtils.writeShort(mispkgs, (short) i, index * 2);
				index++;
			}
			if (index >= 9) {
				break;
			}
		}
		if (index != 0) {
			byte[] misData = new GpsMissingPackageAction().wrapRequest(mispkgs);
			// After more than three retries, an identical request to the last one fails the
			// action. retryCount is raised for each request sent.
			retryCount++;
			if (null != lastPkgNos && retryCount > 3) {
				// Counts differing bytes, so zero means the new request matches the last one byte
				// for byte.
				int same = 0;
				for (int i = 0; i < lastPkgNos.length; ++i) {
					if (misData[i] != lastPkgNos[i]) same++;
				}
				if (same == 0) {
                    Logger.warn("misGpsPkg retry :" + retryCount + ", fail");
                    fail();
					return;
				}
				// A changed request after the threshold restarts the count, allowing three more
				// sends before the next comparison.
				retryCount = 0;
			}
			lastPkgNos = new byte[misData.length];
			System.arraycopy(misData, 0, lastPkgNos, 0, misData.length);
			sendData(misData);
		} else {
			// No gaps are left, so the base class decides what follows.
			super.requestMissing();
		}
	}

	@Override
	public void fillRequest(byte[] validData) {
		// Command 'C' with code 0x02, then the 7-byte file name code in bytes 2 to 8.
		validData[0] = (byte) ("C".charAt(0));
		validData[1] = 0x02;
		System.arraycopy(summary.getFileNameCode(), 0, validData, 2, 7);
	}

	@Override
	public boolean matchesResponse(byte[] response) {	
		if("FILENAMEERROR".equals(BleByteUtils.bytesToString(response, 13))) return false;
		String prefix = BleByteUtils.bytesToString(response, 1);
		return "P".equals(prefix);
	}

	@Override
	public void parseResponse(byte[] response) {
		String prefix =  BleByteUtils.bytesToString(response, 1);
        String revicePkgNo = "prefix :" + prefix;
        Logger.debug(revicePkgNo);
		// In a 'P' reply, bytes 1 and 2 hold the package number and the data starts at byte 3.
		if ("P".equals(prefix)) {
			// 判断包序号
			short packageNo = BleShortUtils.readShort(response, 1);

			String packageNoStr = "packageSum :" + packageSum + " ,packageNo :" + packageNo;
			Logger.debug(packageNoStr);

			// 处理包
			if(packageNo < pkgCount && packageNo >= 0 && !revicePList.contains("" + packageNo)) {
				// Out-of-range numbers and repeats are skipped, so packageSum counts only distinct
				// packages. Package n lands at n*17; with pkgCount 8, the last package, 7, fills
				// bytes 119 to 135 of the 136-byte buffer.
				System.arraycopy(response, 3, locusBuffer, packageNo * 17, 17);
				revicePList.add("" + packageNo);
				packageSum++;
				if(pkgCount > 1) {
					// Computed after the increment: with pkgCount 8, the fourth package reports
					// 50.
					int packageSendPercent = packageSum * 100 / pkgCount;
					callbackProgress(packageSendPercent);
				} else {
					callbackProgress(100);
				}
			}
		}
	}

	@Override
	public void buildResult() {
		int dataLen = countData.getDataLen();

		// Point i is read from bytes 12*i to 12*i+11, so the round-up bytes at the end of the last
		// package are never read.
		for (int i = 0; i < dataLen; i++) {
			byte[] bytesPL = new byte[12];
			System.arraycopy(locusBuffer, i * bytesPL.length, bytesPL, 0, bytesPL.length);
			GpsDataEntity gpsDataEntity = new GpsDataEntity();

			int ffLatDegree = BleByteUtils.byteToInt(bytesPL[0]);                //纬度度数
			int ffLatMinute = BleByteUtils.byteToInt(bytesPL[1]);                //纬度分钟整数位
			int ffLatUnderMinute1 = BleByteUtils.byteToInt(bytesPL[2]);             //纬度分钟小数位的前两位
			int ffLatUnderMinute2 = BleByteUtils.byteToInt(bytesPL[3]);             //纬度分钟小数位的后两位
			// Same layout as the check-in records: degrees, whole minutes, two 2-digit minute
			// fractions and a hemisphere letter for each axis, then a short height.
			char latNs = (char) (bytesPL[4] & 0x7f);  //北纬N ,南纬S; 最高位为0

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

			int ffLongDegree = BleByteUtils.byteToInt(bytesPL[5]);
			int ffLongMinute = BleByteUtils.byteToInt(bytesPL[6]);
			int ffLongUnderMinute1 = BleByteUtils.byteToInt(bytesPL[7]);
			int ffLongUnderMinute2 = BleByteUtils.byteToInt(bytesPL[8]);
			char lonEw = (char) (bytesPL[9] & 0x7f);//东经E,西经W； 最高位为0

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

			short height = BleShortUtils.readShort(bytesPL, 10);

			String parseData = "lat :" + lat + ",latNs:" + latNs + ",lonEw :" + lonEw + ",long :" + lon + ",height :" + height;
            Logger.debug(parseData);
			if (latNs != 'N' && latNs != 'S') {
				gpsDataEntity.setNorData(false);
                // Invalid points are still stored, flagged false, so the keys run from 0 to
                // dataLen-1 without gaps.
                locus.addSinglePackage("" + i, gpsDataEntity);
                continue;
			} else if (lonEw != 'E' && lonEw != 'W') {
				gpsDataEntity.setNorData(false);
                locus.addSinglePackage("" + i, gpsDataEntity);
                continue;
			}
			DecimalFormat df1 = new DecimalFormat("###.00000000", DecimalFormatSymbols.getInstance(Locale.US));

			double longitude = -1;
			try {
				longitude = Double.parseDouble(df1.format(lon));
			} catch (Exception e) {
				e.printStackTrace();
			}
			double latitude = -1;
			try {
				latitude = Double.parseDouble(df1.format(lat));
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (longitude > 180 || longitude < 0 || latitude > 90 || latitude < 0) {
				gpsDataEntity.setNorData(false);
                locus.addSinglePackage("" + i, gpsDataEntity);
                continue;
			}

			gpsDataEntity.setNorData(true);
			gpsDataEntity.setAltitude(height);//高度
			// The sign from the hemisphere is applied only after the range check.
			longitude = (lonEw == 'E' ? longitude : -longitude);
			gpsDataEntity.setLongitude(longitude);//经度
			latitude = (latNs == 'N' ? latitude : -latitude);
			gpsDataEntity.setLatitude(latitude);//纬度度
            locus.addSinglePackage("" + i, gpsDataEntity);
        }
        locus.setFileGpsSummaryHolder(summary);
        callbackResult(locus);
	}

	@Override
	public void reset() {
		// For example, dataLen 10 gives 120 bytes, which is 7 full packages with 1 byte left over,
		// so pkgCount is 8 and the buffer is 136 bytes.
		int remainder = countData.getDataLen() * 12;
		int div = remainder % 17;
		int quotient = remainder / 17;

		pkgCount = (div != 0) ? quotient +1 : quotient;

		// Rounds up to whole packages so that the last 17-byte copy in parseResponse fits.
		int allLen = (div != 0) ? remainder / 17 * 17 + 17 : remainder;

		locusBuffer = new byte[allLen];
		packageSum = 0;
		revicePList.clear();
		retryCount = 0;
		locus.clear();
		super.reset();
	}

}
