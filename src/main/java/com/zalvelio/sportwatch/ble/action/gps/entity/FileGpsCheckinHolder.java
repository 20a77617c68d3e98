/*
 * Plain holder that pairs a date-time string, a kal value, an int named instance and a
 * GpsDataEntity with the FileGpsSummaryHolder of the file they belong to.
 */
package com.zalvelio.sportwatch.ble.action.gps.entity;

import com.zalvelio.sportwatch.ble.util.Logger;

public class FileGpsCheckinHolder {
	public String dateTime;
	public float kal;
	public int instance;
	public GpsDataEntity gpsEntity;
	public FileGpsSummaryHolder gpsListNameHolder;
	
	public void display(){
		// Dereferences gpsEntity and gpsListNameHolder, so both must be set before display is
		// called.
		Logger.debug("kal :"+kal+",instance :"+instance+",dateTime :"+dateTime+",gpsEntity :"+gpsEntity.displayStr()
				+",fileDate :"+gpsListNameHolder.getFileDate());
	}
	
	public String getDateTime() {
		return dateTime;
	}

	public float getKal() {
		return kal;
	}

	public int getInstance() {
		return instance;
	}

	public GpsDataEntity getGpsEntity() {
		return gpsEntity;
	}

	/**
	 * Exposes the gpsListNameHolder field under the summary-holder name that the setter also uses.
	 */
	public FileGpsSummaryHolder getFileGpsSummaryHolder() {
		return gpsListNameHolder;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setKal(float kal) {
		this.kal = kal;
	}

	public void setInstance(int instance) {
		this.instance = instance;
	}

	public void setGpsEntity(GpsDataEntity gpsEntity) {
		this.gpsEntity = gpsEntity;
	}

	public void setFileGpsSummaryHolder(FileGpsSummaryHolder gpsListNameHolder) {
		this.gpsListNameHolder = gpsListNameHolder;
	}
	

}
