/*
 * Requests the totals for one watch file and decodes the reply into a FileGpsCountDataHolder. The
 * file is named by the 7-byte code of a FileGpsSummaryHolder. The newWatch flag chosen in create
 * selects between two reply layouts with different offsets and units. reset links the summary into
 * the result, and onComplete stamps the layout flag before handing the result on.
 */
package com.zalvelio.sportwatch.ble.action.gps;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsCountDataHolder;
import com.zalvelio.sportwatch.ble.action.gps.entity.FileGpsSummaryHolder;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;
import com.zalvelio.sportwatch.ble.util.BleShortUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

public class GpsCountDataAction extends BleAction<FileGpsCountDataHolder> {
	public FileGpsSummaryHolder summaryHolder;
	public boolean newWatch=false;
	public FileGpsCountDataHolder countData = new FileGpsCountDataHolder();
	
	public GpsCountDataAction(){
		setCmdKey(9);
	}
	
	public static GpsCountDataAction create(FileGpsSummaryHolder summaryHolder,boolean newWatch){
		GpsCountDataAction instance=new GpsCountDataAction();
		instance.summaryHolder=summaryHolder;
		instance.newWatch=newWatch;
		return instance;
	}
	
	@Override
	public void parseResponse(byte[] datas) {
		String prefix = BleByteUtils.readString(datas, 1);
		Logger.info("countData :"+BleByteUtils.toHexString(datas));
		Logger.debug("prefix :"+prefix);
		// The same 'C', 0x07 header that fillRequest writes marks a reply to this request; any
		// other frame leaves countData unchanged.
		if("C".equals(prefix) && datas[1]==0x07){
			if(newWatch){
			int calorie = BleShortUtils.readInt(datas, 6);
			int distance = BleShortUtils.readInt(datas, 2);
			int second = BleByteUtils.toUnsignedInt(datas[10]);
			int minute = BleByteUtils.toUnsignedInt(datas[11]);
			int hour = BleByteUtils.toUnsignedInt(datas[12]);
			int totalTime = BleShortUtils.readShort(datas, 13);
			int maxHr = BleByteUtils.toUnsignedInt(datas[15]);
			int avgHr = BleByteUtils.toUnsignedInt(datas[16]);
			distance &= 0xffffffff;
			// A raw distance of 655350 or more is zeroed, and kept values are scaled by 10.
			// Calories are divided by 10 with integer truncation, so 1234 becomes 123.
			if(distance >= 655350)
				distance = 0;
			countData.setAvgBpm(avgHr);
			countData.setMaxBpm(maxHr);
			countData.setDistance(distance*10);
			countData.setKcal(calorie/10);
			countData.setDataLen(totalTime);
			int totalSec = hour*60*60+minute*60+second;
			// A totalTime of 3000 caps totalSec at 28800, which is eight hours. A totalTime of 360
			// with a clock of 0:00:00 gives 3600 seconds. Otherwise the clock bytes win, so
			// 1:02:03 gives 3723.
			if (totalTime >= 2880) {
				totalSec = 60 * 60 *8;
			} else if(totalSec == 0)  {
				totalSec = totalTime * 10;
			}
			countData.setTotalSec(totalSec);
			} else {
				int distabce = BleShortUtils.readShort(datas, 2);
				int calore = BleShortUtils.readInt(datas, 4);
				int totalTime = BleShortUtils.readShort(datas, 8);
				// Masking makes the short unsigned, so 0xFFFF reaches the check as 65535 and is
				// zeroed. Other values are scaled by 100, and in this layout the duration is
				// totalTime times 10.
				distabce &= 0xffff;
				if (distabce == (65536-1)) {
					distabce = 0;
				}
				countData.setDistance(distabce * 100);
				countData.setKcal(calore/10);
				countData.setDataLen(totalTime);
				countData.setTotalSec(totalTime * 10);
			}
		}
	}
	@Override
	public void fillRequest(byte[] datas) {
		datas[0] = 0x43;
		datas[1] = 0x07;
		// Needs the summaryHolder set by create and a name code of at least seven bytes, which are
		// copied to offsets 2 to 8.
		System.arraycopy(summaryHolder.getFileNameCode(), 0, datas, 2, 7);
	}
	@Override
	public boolean checkResponse(byte[] datas) {
		String checkp = BleByteUtils.readString(datas, 13);
		if("FILENAMEERROR".equals(checkp))
			return false;
		String prefix = BleByteUtils.readString(datas, 1);
		if("C".equals(prefix) && datas[1]==0x07)
			return true;
		return false;
	}
	@Override
	public void onComplete() {
		countData.setNewWatch(newWatch);
		notifyResult(countData);
	}
	@Override
	public void reset() {
		countData.setFileNameHolder(summaryHolder);
	}
}
