package com.zalvelio.sportwatch.ble.action.step.entity;

/**
 * One check-in package of a step file: its number, and when it has data, the HHmmss start and end
 * and the steps between them.
 */
public class FileStepCheckinHolder {
	public int packageNo;
	public boolean hasData;
	public String startTime;
	public String endTime;
	public int step;

	public int getPackageNo() {
		return packageNo;
	}

	public boolean isHasData() {
		return hasData;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getStep() {
		return step;
	}

	public void setPackageNo(int packageNo) {
		this.packageNo = packageNo;
	}

	public void setHasData(boolean hasData) {
		this.hasData = hasData;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setStep(int step) {
		this.step = step;
	}
}
