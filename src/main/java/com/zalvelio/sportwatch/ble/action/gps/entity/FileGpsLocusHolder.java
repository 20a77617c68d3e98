/*
 * Collects GpsDataEntity packages for one file, keyed by package-number string, next to a list
 * that records each number once in arrival order.
 */
package com.zalvelio.sportwatch.ble.action.gps.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileGpsLocusHolder {
	public FileGpsSummaryHolder fileNameHolder;
	public HashMap<String, GpsDataEntity> reviceMap = new HashMap<String, GpsDataEntity>();
	public List<String> revicePackage = new ArrayList<String>();

	private void addRevicePackage(String packageNo) {
		if (!revicePackage.contains(packageNo))
			revicePackage.add(packageNo);
	}

	public void addSinglePackage(String packageNo, GpsDataEntity singlePakcage) {
		// A repeated number replaces the stored entity but is not listed twice, so the list and
		// map sizes stay equal.
		reviceMap.put(packageNo, singlePakcage);
		addRevicePackage(packageNo);
	}

	public void clear() {
		// fileNameHolder is kept, so the holder can be refilled for the same file.
		reviceMap.clear();
		revicePackage.clear();
	}

	public FileGpsSummaryHolder getFileGpsSummaryHolder() {
		return fileNameHolder;
	}

	public HashMap<String, GpsDataEntity> getReviceMap() {
		return reviceMap;
	}

	public List<String> getRevicePackage() {
		return revicePackage;
	}

	public void setFileGpsSummaryHolder(FileGpsSummaryHolder AmFileNameHolder) {
		this.fileNameHolder = AmFileNameHolder;
	}
}
