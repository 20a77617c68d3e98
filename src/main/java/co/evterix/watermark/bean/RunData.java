package co.evterix.watermark.bean;

import app.module.common.util.DistanceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RunData implements Serializable {
	public int fid;
	public String source = "";
	public int meter;
	public int second;
	public int pace;
	public long lasttime;
	public String location = "";
	public String trackContent = "";
	public String stepContent = "";
	public List<Integer> pause_list = new ArrayList<>();

	/**
	 * Display text for meter, built by DistanceUtils.formatMeter.
	 */
	public String getDistanceStr() {
		return DistanceUtils.formatMeter(meter);
	}
}
