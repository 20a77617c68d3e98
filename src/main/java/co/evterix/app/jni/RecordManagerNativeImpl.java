package co.evterix.app.jni;

import android.content.Context;
import android.os.SystemClock;

import app.sport.data.RunSession;
import app.util.FileUtils;
import app.util.GeoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The run recorder, kept in this object: the running service feeds it sensor readings and fixes,
 * it writes one sample every 5 seconds while running, and the record is read from its getters.
 * Status: 0 no run, 1 running, 2 stopped, 3 paused. getBackupString/setBackup carry the whole run.
 */
public class RecordManagerNativeImpl implements RunSession {

	private int status;
	private String runid = "";
	private boolean outDoorMode = true;
	private boolean testMode;
	private int logLevel;
	private int config;
	private int gender;
	private int height;
	private int weight;
	private int[] strides = new int[0];
	private long startWallMillis;
	/** Start, total paused time and the moment of the current pause or stop, in elapsedRealtime ms. */
	private long startMillis;
	private long pausedMillis;
	private long pauseStartMillis;
	private boolean autoPaused;
	private double meter;
	private double sampleMeter;
	private double remarkMeter;
	private int sampleSteps;
	private int totalSteps;
	private int systemStepCount;
	private int heading;
	private double sensorStride;
	private int heartRate;
	/** The last fix of the current segment; a pause ends the segment. */
	private boolean hasFix;
	private int latE6;
	private int lngE6;
	private float altitude;
	private int cheatSamples;
	private List<int[]> latLngs = new ArrayList<>();
	private List<double[]> steps = new ArrayList<>();
	private List<int[]> nodes = new ArrayList<>();
	private List<int[]> kmNodes = new ArrayList<>();
	private List<int[]> pauses = new ArrayList<>();
	private List<int[]> stepRemarks = new ArrayList<>();
	private List<Double> altitudes = new ArrayList<>();
	private List<Integer> heartRates = new ArrayList<>();
	private final LinkedList<Integer> recentSteps = new LinkedList<>();

	@Override
	public synchronized double[] getAltitudes() {
		double[] result = new double[altitudes.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = altitudes.get(i);
		}
		return result;
	}

	/** One reading a sample; empty when no heart rate was ever read. */
	@Override
	public synchronized int[] getHeartRates() {
		boolean any = false;
		int[] result = new int[heartRates.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = heartRates.get(i);
			any |= result[i] > 0;
		}
		return any ? result : new int[0];
	}
	
	/** Sample rows [latE6, lngE6, cumulative metres] from index option on. */
	@Override
	public synchronized int[][] getLatLngs(int option) {
		int from = Math.max(0, option);
		return from >= latLngs.size() ? new int[0][] : latLngs.subList(from, latLngs.size()).toArray(new int[0][]);
	}
	
	@Override
	public synchronized int[][] getLatLngsFull() {
		return latLngs.toArray(new int[0][]);
	}
	
	@Override
	public synchronized int getMeter() {
		return (int) meter;
	}
	
	/** Active seconds: paused time does not count, and the clock stands still once stopped. */
	@Override
	public synchronized int getSecond() {
		if (status == 0) {
			return 0;
		}
		long end = status == 1 ? SystemClock.elapsedRealtime() : pauseStartMillis;
		return (int) Math.max(0, (end - startMillis - pausedMillis) / 1000);
	}
	
	@Override
	public synchronized int getRealStartTime() {
		return (int) (startWallMillis / 1000);
	}
	
	@Override
	public synchronized float getRealTimeAltitude() {
		return altitude;
	}
	
	/** Sample rows [steps in the 5 s, metres in the 5 s]. */
	@Override
	public synchronized double[][] getSteps() {
		return steps.toArray(new double[0][]);
	}
	
	@Override
	public synchronized int getStatus() {
		return status;
	}
	
	/** Sample rows [cumulative metres, active seconds]. */
	@Override
	public synchronized int[][] getNodes() {
		return nodes.toArray(new int[0][]);
	}
	
	/** Runs of samples whose distance came from steps: [first sample, end sample, metres]. */
	@Override
	public synchronized int[][] getStepRemarks() {
		return stepRemarks.toArray(new int[0][]);
	}
	
	@Override
	public synchronized int getTotalSteps() {
		return totalSteps;
	}
	
	/** Seconds a kilometre over the last 30 seconds of samples; 0 while standing. */
	@Override
	public synchronized int getCurrentPace() {
		int[] window = recentWindow();
		return window[0] > 0 ? window[1] * 1000 / window[0] : 0;
	}
	
	/** km/h over the last 30 seconds of samples. */
	@Override
	public synchronized float getCurrentSpeed() {
		int[] window = recentWindow();
		return window[1] > 0 ? window[0] * 3.6f / window[1] : 0f;
	}

	/** [metres, seconds] covered by the last six samples (or since the start). */
	private int[] recentWindow() {
		if (nodes.isEmpty()) {
			return new int[]{0, 0};
		}
		int[] last = nodes.get(nodes.size() - 1);
		int[] first = nodes.size() > 6 ? nodes.get(nodes.size() - 7) : new int[]{0, 0};
		return new int[]{last[0] - first[0], last[1] - first[1]};
	}
	
	/** Share of samples (0-100) that covered more than 50 m in 5 s; 0 in test mode. */
	@Override
	public synchronized int getCheatPercent() {
		return testMode || steps.isEmpty() ? 0 : cheatSamples * 100 / steps.size();
	}
	
	@Override
	public String getLoggerString() {
		return getBackupString();
	}
	
	/** Rows [sample index where the pause starts, active second]. */
	public synchronized int[][] getPauses() {
		return pauses.toArray(new int[0][]);
	}
	
	/** Rows [mark metres, active seconds, latE6, lngE6, sample index]. */
	@Override
	public synchronized int[][] getKmNodes() {
		return kmNodes.toArray(new int[0][]);
	}

	/** Seconds taken by the last kilometre passed; 0 before the first. */
	@Override
	public synchronized int getLastKmPace() {
		int size = kmNodes.size();
		if (size == 0) {
			return 0;
		}
		return kmNodes.get(size - 1)[1] - (size > 1 ? kmNodes.get(size - 2)[1] : 0);
	}
	
	@Override
	public synchronized boolean isOutDoorMode() {
		return outDoorMode;
	}
	
	/**
	 * Writes the 5-second sample while running and answers 1; otherwise writes nothing and answers 0.
	 */
	@Override
	public synchronized int do5sTimerAction() {
		if (status != 1) {
			return 0;
		}
		int index = latLngs.size();
		int second = getSecond();
		int[] previous = nodes.isEmpty() ? new int[]{0, 0} : nodes.get(nodes.size() - 1);
		double before = meter - sampleMeter;
		if (!outDoorMode) {
			double d = sampleSteps * stride() / 100d;
			meter += d;
			sampleMeter += d;
			int last = stepRemarks.size() - 1;
			if (last >= 0 && stepRemarks.get(last)[1] == index) {
				remarkMeter += d;
				stepRemarks.get(last)[1] = index + 1;
				stepRemarks.get(last)[2] = (int) Math.round(remarkMeter);
			} else {
				remarkMeter = d;
				stepRemarks.add(new int[]{index, index + 1, (int) Math.round(d)});
			}
		}
		totalSteps += sampleSteps;
		latLngs.add(new int[]{hasFix ? latE6 : 0, hasFix ? lngE6 : 0, (int) meter});
		steps.add(new double[]{sampleSteps, Math.round(sampleMeter * 10) / 10d});
		nodes.add(new int[]{(int) meter, second});
		if (outDoorMode) {
			altitudes.add((double) altitude);
		}
		heartRates.add(heartRate);
		if (sampleMeter > 50) {
			cheatSamples++;
		}
		// Each mark passed in this sample gets the time interpolated between the two samples
		for (int mark = nextMark(); mark <= meter; mark = nextMark()) {
			double part = meter > before ? (mark - before) / (meter - before) : 1;
			int markSecond = (int) Math.round(previous[1] + part * (second - previous[1]));
			kmNodes.add(new int[]{mark, markSecond, hasFix ? latE6 : 0, hasFix ? lngE6 : 0, index});
		}
		sampleMeter = 0;
		sampleSteps = 0;
		return 1;
	}

	/** 1000, 2000, … with the half (21097) and full (42195) marathon marks among them. */
	private int nextMark() {
		int last = kmNodes.isEmpty() ? 0 : kmNodes.get(kmNodes.size() - 1)[0];
		if (last == 21000 || last == 42000) {
			return last == 21000 ? 21097 : 42195;
		}
		return last % 1000 == 0 ? last + 1000 : (last / 1000 + 1) * 1000;
	}

	/** Stride in cm: the mean of smart_step.json's strides, else 0.6 × height, else 105. */
	private double stride() {
		if (strides.length > 0) {
			double sum = 0;
			for (int s : strides) {
				sum += s;
			}
			return sum / strides.length;
		}
		return height >= 150 ? height * 0.6 : 105;
	}
	
	/**
	 * While paused or stopped: minus the seconds since the pause (or stop) began; otherwise 0.
	 */
	@Override
	public synchronized int computingTimeAction() {
		if (status == 2 || status == 3) {
			return -(int) ((SystemClock.elapsedRealtime() - pauseStartMillis) / 1000);
		}
		return 0;
	}
	
	/**
	 * Coordinates come as integer degrees times 1e6, for example 39.904200 as 39904200. While
	 * running, the great-circle distance from the segment's last fix is added.
	 */
	@Override
	public synchronized void onLocationChanged(int latE6, int lonE6, double altitude, int speed) {
		if (status != 1 || (latE6 == 0 && lonE6 == 0)) {
			return;
		}
		if (hasFix && outDoorMode) {
			double d = GeoUtils.getDistance(this.latE6 / 1e6, this.lngE6 / 1e6, latE6 / 1e6, lonE6 / 1e6);
			meter += d;
			sampleMeter += d;
		}
		hasFix = true;
		this.latE6 = latE6;
		this.lngE6 = lonE6;
		this.altitude = (float) altitude;
	}
	
	@Override
	public synchronized void onHeartRateChanged(int rate) {
		heartRate = rate;
	}
	
	/** Steps taken since the previous sample. */
	@Override
	public synchronized void onDetectorChanged(int value) {
		sampleSteps = Math.max(0, value);
	}
	
	/** The direction sensor's stride estimate in metres; kept, distance uses the stride table. */
	@Override
	public synchronized void onBarometerChanged(double altitude) {
		sensorStride = altitude;
	}
	
	/**
	 * Unlike RecordManager.start(), this one takes the run id as an argument.
	 */
	public synchronized void start(String runid) {
		clearRun();
		this.runid = runid;
		startWallMillis = System.currentTimeMillis();
		startMillis = SystemClock.elapsedRealtime();
		status = 1;
	}

	/**
	 * Called each second with the steps of that second: -1 when a running run saw no step for 10
	 * seconds, 1 when a run paused this way sees steps again (4 in 3 seconds), else 0.
	 */
	public synchronized int judgeAutoPause(int currentPace) {
		recentSteps.addLast(currentPace);
		while (recentSteps.size() > 10) {
			recentSteps.removeFirst();
		}
		int sum = 0;
		for (int s : recentSteps) {
			sum += s;
		}
		if (status == 1 && recentSteps.size() == 10 && sum == 0) {
			return -1;
		}
		int lastThree = 0;
		for (int i = Math.max(0, recentSteps.size() - 3); i < recentSteps.size(); i++) {
			lastThree += recentSteps.get(i);
		}
		return status == 3 && autoPaused && lastThree >= 4 ? 1 : 0;
	}
	
	/**
	 * isPause is true for an automatic pause. A running run pauses; the pause and continue buttons
	 * both call this with false, so a paused run continues.
	 */
	public synchronized void pause(boolean isPause) {
		if (status == 1) {
			status = 3;
			autoPaused = isPause;
			pauseStartMillis = SystemClock.elapsedRealtime();
			pauses.add(new int[]{latLngs.size(), getSecond()});
		} else if (status == 3 && !isPause) {
			resume();
		}
	}
	
	@Override
	public synchronized void resume() {
		if (status != 3) {
			return;
		}
		pausedMillis += SystemClock.elapsedRealtime() - pauseStartMillis;
		status = 1;
		autoPaused = false;
		// The way covered while paused is not counted: the next fix starts a new segment
		hasFix = false;
		recentSteps.clear();
	}
	
	public synchronized void reset() {
		clearRun();
	}

	private void clearRun() {
		status = 0;
		runid = "";
		startWallMillis = startMillis = pausedMillis = pauseStartMillis = 0;
		autoPaused = hasFix = false;
		meter = sampleMeter = remarkMeter = 0;
		sampleSteps = totalSteps = cheatSamples = heartRate = latE6 = lngE6 = 0;
		altitude = 0;
		latLngs = new ArrayList<>();
		steps = new ArrayList<>();
		nodes = new ArrayList<>();
		kmNodes = new ArrayList<>();
		pauses = new ArrayList<>();
		stepRemarks = new ArrayList<>();
		altitudes = new ArrayList<>();
		heartRates = new ArrayList<>();
		recentSteps.clear();
	}
	
	/**
	 * Ends the run (status 2). (0, 0) keeps it as it is; a positive pointNum (metres) or firstTime
	 * (seconds) cuts a longer run down to that goal.
	 */
	@Override
	public synchronized void stop(int pointNum, int firstTime) {
		if (status != 1 && status != 3) {
			return;
		}
		if (status == 1) {
			pauseStartMillis = SystemClock.elapsedRealtime();
		}
		status = 2;
		if (firstTime > 0 && getSecond() > firstTime) {
			pausedMillis += (getSecond() - firstTime) * 1000L;
		}
		if (pointNum > 0 && meter > pointNum) {
			meter = pointNum;
			while (!kmNodes.isEmpty() && kmNodes.get(kmNodes.size() - 1)[0] > pointNum) {
				kmNodes.remove(kmNodes.size() - 1);
			}
		}
	}
	
	/** Reads smart_step.json (strides in cm) from the first directory, else from the second. */
	public synchronized void init(String location, String loggerPath) {
		for (String dir : new String[]{location, loggerPath}) {
			try {
				String text = FileUtils.readTextFile(new File(dir, "smart_step.json"));
				if (text != null) {
					JSONArray array = new JSONArray(text);
					strides = new int[array.length()];
					for (int i = 0; i < strides.length; i++) {
						strides[i] = array.getInt(i);
					}
					return;
				}
			} catch (Exception e) {
				strides = new int[0];
			}
		}
	}

	@Override
	public synchronized void setUserInfo(int gender, int age, int weightKg) {
		this.gender = gender;
		this.height = age;
		this.weight = weightKg;
	}

	@Override
	public synchronized String getRunid() {
		return runid;
	}
	
	public synchronized void setLogLevel(int level) {
		logLevel = level;
	}

	@Override
	public synchronized String getBackupString() {
		try {
			JSONObject json = new JSONObject();
			json.put("status", status);
			json.put("runid", runid);
			json.put("outDoorMode", outDoorMode);
			json.put("testMode", testMode);
			json.put("wallAt", System.currentTimeMillis());
			json.put("elapsedAt", SystemClock.elapsedRealtime());
			json.put("startWallMillis", startWallMillis);
			json.put("startMillis", startMillis);
			json.put("pausedMillis", pausedMillis);
			json.put("pauseStartMillis", pauseStartMillis);
			json.put("autoPaused", autoPaused);
			json.put("meter", meter);
			json.put("sampleMeter", sampleMeter);
			json.put("remarkMeter", remarkMeter);
			json.put("totalSteps", totalSteps);
			json.put("hasFix", hasFix);
			json.put("latE6", latE6);
			json.put("lngE6", lngE6);
			json.put("altitude", (double) altitude);
			json.put("heartRate", heartRate);
			json.put("cheatSamples", cheatSamples);
			json.put("latLngs", rows(latLngs));
			json.put("steps", rows(steps));
			json.put("nodes", rows(nodes));
			json.put("kmNodes", rows(kmNodes));
			json.put("pauses", rows(pauses));
			json.put("stepRemarks", rows(stepRemarks));
			json.put("altitudes", new JSONArray(altitudes));
			json.put("heartRates", new JSONArray(heartRates));
			return json.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONArray rows(List<?> rows) throws JSONException {
		JSONArray array = new JSONArray();
		for (Object row : rows) {
			array.put(new JSONArray(row));
		}
		return array;
	}

	/** Restores the run written by getBackupString; text that is no such object changes nothing. */
	@Override
	public synchronized void setBackup(String backup) {
		try {
			JSONObject json = new JSONObject(backup);
			List<int[]> latLngs = intRows(json.optJSONArray("latLngs"));
			List<int[]> nodes = intRows(json.optJSONArray("nodes"));
			List<int[]> kmNodes = intRows(json.optJSONArray("kmNodes"));
			List<int[]> pauses = intRows(json.optJSONArray("pauses"));
			List<int[]> stepRemarks = intRows(json.optJSONArray("stepRemarks"));
			List<double[]> steps = new ArrayList<>();
			JSONArray array = json.optJSONArray("steps");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONArray row = array.getJSONArray(i);
				steps.add(new double[]{row.getDouble(0), row.getDouble(1)});
			}
			List<Double> altitudes = new ArrayList<>();
			array = json.optJSONArray("altitudes");
			for (int i = 0; array != null && i < array.length(); i++) {
				altitudes.add(array.getDouble(i));
			}
			List<Integer> heartRates = new ArrayList<>();
			array = json.optJSONArray("heartRates");
			for (int i = 0; array != null && i < array.length(); i++) {
				heartRates.add(array.getInt(i));
			}
			clearRun();
			status = json.optInt("status");
			runid = json.optString("runid");
			outDoorMode = json.optBoolean("outDoorMode", outDoorMode);
			testMode = json.optBoolean("testMode", testMode);
			// Another boot restarts elapsedRealtime: the times move by what the wall clock says passed
			long shift = SystemClock.elapsedRealtime() - json.optLong("elapsedAt")
					- (System.currentTimeMillis() - json.optLong("wallAt"));
			shift = Math.abs(shift) < 2000 ? 0 : shift;
			startWallMillis = json.optLong("startWallMillis");
			startMillis = json.optLong("startMillis") + shift;
			pausedMillis = json.optLong("pausedMillis");
			pauseStartMillis = json.optLong("pauseStartMillis") + shift;
			autoPaused = json.optBoolean("autoPaused");
			meter = json.optDouble("meter", 0);
			sampleMeter = json.optDouble("sampleMeter", 0);
			remarkMeter = json.optDouble("remarkMeter", 0);
			totalSteps = json.optInt("totalSteps");
			hasFix = json.optBoolean("hasFix");
			latE6 = json.optInt("latE6");
			lngE6 = json.optInt("lngE6");
			altitude = (float) json.optDouble("altitude", 0);
			heartRate = json.optInt("heartRate");
			cheatSamples = json.optInt("cheatSamples");
			this.latLngs = latLngs;
			this.steps = steps;
			this.nodes = nodes;
			this.kmNodes = kmNodes;
			this.pauses = pauses;
			this.stepRemarks = stepRemarks;
			this.altitudes = altitudes;
			this.heartRates = heartRates;
		} catch (JSONException e) {
			// not a backup of this recorder
		}
	}

	private static List<int[]> intRows(JSONArray array) throws JSONException {
		List<int[]> rows = new ArrayList<>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONArray row = array.getJSONArray(i);
			int[] values = new int[row.length()];
			for (int j = 0; j < values.length; j++) {
				values[j] = row.getInt(j);
			}
			rows.add(values);
		}
		return rows;
	}

	/** The compass heading in degrees. */
	@Override
	public synchronized void setSystemParameter(int stepLength) {
		heading = stepLength;
	}

	/** The system pedometer's steps since boot. */
	@Override
	public synchronized void setSystemStepCount(int count) {
		systemStepCount = count;
	}

	@Override
	public synchronized void setOutDoorMode(boolean mode) {
		outDoorMode = mode;
	}
	
	/** Test mode turns the cheat share off. */
	@Override
	public synchronized void setTestMode(boolean mode) {
		testMode = mode;
	}

	public synchronized void setConfig(int cityCode) {
		config = cityCode;
	}
	
	/** Checks nothing: nothing reads the answer and the recorder holds no key. */
	public int verification(Context context) {
		return 0;
	}
}
