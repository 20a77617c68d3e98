/*
 * Re-requests a range of numbered GPS data packages and gathers their 17-byte payloads into a map
 * keyed by package number. createRange fixes the range, and fillRequest lists every number in it.
 * parseResponse stores each 'P' frame. The action stays open until the map holds as many distinct
 * packages as were requested.
 */
package com.zalvelio.sportwatch.ble.action.gps;

import com.zalvelio.sportwatch.ble.action.BleAction;
import com.zalvelio.sportwatch.ble.util.BleByteUtils;
import com.zalvelio.sportwatch.ble.util.BleShortUtils;
import com.zalvelio.sportwatch.ble.util.Logger;

import java.util.HashMap;

public class GpsMissingPackageAction extends BleAction<HashMap<String, byte[]>> {
	public HashMap<String, byte[]> reviceMap = new HashMap<String, byte[]>();
	public int packageSum = 0;
	public int missPackageSum ;
	public int start=0;
	public int end=0;
	
	public GpsMissingPackageAction() {
		setCmdKey(7);
	}
	
	public static GpsMissingPackageAction createRange(int start,int end){
		GpsMissingPackageAction instance=new GpsMissingPackageAction();
		// Caps a request at ten packages: start 3 and end 20 become end 12, with missPackageSum
		// 10.
		if(end-start>9){
			end=start+9;
		}
		instance.start=start;
		instance.end=end;
		instance.missPackageSum=instance.end-instance.start+1;
		Logger.debug("start :"+start+",end :"+end+",missPackageSum :"+instance.missPackageSum);
		return instance;
	}
	
	@Override
	public boolean checkResponse(byte[] datas) {
		String checkp=BleByteUtils.readString(datas, 13);
		if("FILENAMEERROR".equals(checkp)){
			return false;
		}
		String prefix=BleByteUtils.readString(datas, 1);
		return "P".equals(prefix);
	}

	@Override
	public boolean hasMissingPackages() {
		Logger.debug("packageSum :"+packageSum+" ,missPackageSum :"+missPackageSum);
		// The request stays open until the number of distinct packages received equals the number
		// asked for.
		return reviceMap.size() != missPackageSum;
	}

	@Override
	public void parseResponse(byte[] datas) {
		String prefix=BleByteUtils.readString(datas, 1);
		Logger.debug("prefix :"+prefix);
		if ("P".equals(prefix)) {
			// packageSum counts every frame, repeats included, and is only logged. A repeated
			// number overwrites its map entry, so the map counts distinct packages.
			packageSum++;
			short packageNo=BleShortUtils.readShort(datas, 1);
			Logger.debug("packageSum :"+packageSum+" ,packageNo :"+packageNo);
			byte[] singlePackage=new byte[17];
			System.arraycopy(datas, 3, singlePackage, 0, 17);
			reviceMap.put(""+packageNo, singlePackage);
			Logger.debug("reviceMap :"+reviceMap);
		}
	}

	@Override
	public void fillRequest(byte[] datas) {
		datas[0]=0x43;
		datas[1]=0x03;
		// Numbers go out as consecutive shorts from offset 2, so start 3 puts 3 at offset 2 and 4
		// at offset 4.
		for (int i = start; i <= end; i++) {
			BleShortUtils.writeShort(datas, (short) i, 2+(i-start)*2);
		}
	}
	
	public byte[] wrapRequest(byte[] datas) {
 		// datas must be at most 18 bytes to fit after the two-byte header, otherwise arraycopy
 		// throws.
 		byte[] requestDatas=new byte[20];
		requestDatas[0]=0x43;
		requestDatas[1]=0x03;
		System.arraycopy(datas, 0, requestDatas, 2, datas.length);
		return requestDatas;
	}
	
	@Override
	public void onComplete() {
		Logger.debug("notifyResult reviceMap :"+reviceMap);
		notifyResult(reviceMap);
	}
	

	@Override
	public void reset() {
		// start, end and missPackageSum survive reset, so a retry asks for the same range.
		packageSum = 0;
		reviceMap.clear();
	}

	@Override
	public boolean isMultiPackage() {
		return true;
	}

}
