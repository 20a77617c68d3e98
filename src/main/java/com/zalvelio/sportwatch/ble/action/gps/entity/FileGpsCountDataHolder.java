/*
 * Carries the totals that GpsCountDataAction decodes for one file: distance, kcal, step count,
 * duration in seconds and heart rates. It also records which reply layout produced them and the
 * file's summary.
 */
package com.zalvelio.sportwatch.ble.action.gps.entity;

public class FileGpsCountDataHolder {
	public int dataLen;//2880step,每个step10秒，8小时
	public int kcal;
	/**
	 * For new watches this is the raw value times 10, otherwise times 100. It is zero when the raw
	 * value reached the cutoff that GpsCountDataAction checks.
	 */
	public int distance;
	public FileGpsSummaryHolder fileNameHolder;
	public int maxBpm;
	public int avgBpm;
	public boolean isNewWatch;
	/**
	 * GpsCountDataAction caps this at 28800 once dataLen reaches 2880.
	 */
	public int totalSec;

	
	public int getDataLen() {
		return dataLen;
	}
	public int getKcal() {
		return kcal;
	}
	public int getDistance() {
		return distance;
	}
	public FileGpsSummaryHolder getFileNameHolder() {
		return fileNameHolder;
	}
	
	public int getMaxBpm() {
		return maxBpm;
	}

	public int getAvgBpm() {
		return avgBpm;
	}
	
	public int getTotalSec() {
		return totalSec;
	}

	public void setMaxBpm(int maxBpm) {
		this.maxBpm = maxBpm;
	}
	public void setAvgBpm(int avgBpm) {
		this.avgBpm = avgBpm;
	}
	public void setDataLen(int dataLen) {
		this.dataLen = dataLen;
	}
	public void setKcal(int kcal) {
		this.kcal = kcal;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public void setFileNameHolder(FileGpsSummaryHolder fileNameHolder) {
		this.fileNameHolder = fileNameHolder;
	}
	
	@Override
	public String toString() {
		// Heart rates and fileNameHolder are left out of this text.
		return "FileGpsCountDataHolder [kcal=" + kcal + ", distance="
				+ distance + ", dataLen=" + dataLen + ", isNewWatch="
				+ isNewWatch + ", totalSec=" + totalSec + "]";
	}

	public boolean isNewWatch() {
		return isNewWatch;
	}
	
	public void setNewWatch(boolean isNewWatch) {
		this.isNewWatch = isNewWatch;
	}
	
	public void setTotalSec(int totalSec) {
		this.totalSec = totalSec;
	}
	
}
