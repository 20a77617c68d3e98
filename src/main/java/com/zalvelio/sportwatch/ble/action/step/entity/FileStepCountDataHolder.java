/*
 * A plain holder for the totals of one step file, tied through fileNameHolder to the summary of
 * the file it describes.
 */
package com.zalvelio.sportwatch.ble.action.step.entity;

/**
 * Distance and calorie totals of one step file; success tells whether the watch answered.
 */
public class FileStepCountDataHolder {
	public int distance;
	public int kcal;
	/**
	 * Starts false, as distance and kcal start at 0, until a setter is called.
	 */
	public boolean success;
	/**
	 * Read and written through getFileStepSummaryHolder and setFileStepSummaryHolder.
	 */
	public FileStepSummaryHolder fileNameHolder;

	public int getDistance() {
		return distance;
	}

	public int getKcal() {
		return kcal;
	}

	public boolean isSuccess() {
		return success;
	}

	public FileStepSummaryHolder getFileStepSummaryHolder() {
		return fileNameHolder;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setKcal(int kcal) {
		this.kcal = kcal;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setFileStepSummaryHolder(FileStepSummaryHolder fileNameHolder) {
		this.fileNameHolder = fileNameHolder;
	}
}
