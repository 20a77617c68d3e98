/*
 * Serializable record of one run: distance in meters, duration in seconds, pace, a last-time
 * stamp, location, track and step text, and a list of pause values.
 */
package co.evterix.watermark.bean;

import app.util.DistanceUnits;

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
	 * Display text for meter, built by DistanceUnits.formatMeters.
	 */
	public String getDistanceStr() {
		return DistanceUnits.formatMeters(meter);
	}
}
