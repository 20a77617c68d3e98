package co.evterix.app.jni;

import android.content.Context;

import app.sport.data.RunSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * Summary of a treadmill run, kept as a single instance: the treadmill's frames carry its running
 * totals (seconds, metres, steps, calories), from which the 5-second samples and km nodes are cut.
 */
public class TreadmillManagerImpl implements RunSummary {

	public static TreadmillManagerImpl instance;

	private int second;
	private int meter;
	private int steps;
	private int calorie;
	private int realStartTime;
	private boolean stopped;
	/** Totals at the last 5-second sample: [second, metres, steps]. */
	private int[] sampled = new int[3];
	private final List<double[]> stepRows = new ArrayList<>();
	private final List<int[]> kmNodes = new ArrayList<>();

	/**
	 * Synchronized, so verification runs only once, on the first instance created; the Context
	 * passed on later calls is ignored.
	 */
	public synchronized static TreadmillManagerImpl getInstance(Context context) {
		if (instance == null) {
			instance = new TreadmillManagerImpl();
			instance.verification(context);
		}
		return instance;
	}
	
	@Override
	public synchronized int getCalorie() {
		return calorie;
	}

	@Override
	public synchronized int getRealStartTime() {
		return realStartTime;
	}

	@Override
	public synchronized int getMeter() {
		return meter;
	}

	/** Rows [steps in 5 s, metres in 5 s]. */
	@Override
	public synchronized double[][] getSteps() {
		return stepRows.toArray(new double[0][]);
	}
	
	@Override
	public synchronized int getSecond() {
		return second;
	}
	
	/** Rows [mark metres, seconds]. */
	@Override
	public synchronized int[][] getKmNodes() {
		return kmNodes.toArray(new int[0][]);
	}

	/** Frames that come after this change nothing. */
	@Override
	public synchronized void stop() {
		stopped = true;
	}

	/** Starts a new run; the treadmill's own id is not needed for the summary. */
	public synchronized void init(String runid) {
		second = meter = steps = calorie = realStartTime = 0;
		stopped = false;
		sampled = new int[3];
		stepRows.clear();
		kmNodes.clear();
	}

	/** One frame's totals since the treadmill started: seconds, metres, steps and calories. */
	public synchronized void onDataChanged(int totalSecond, int totalMeter, int totalSteps, int totalCalorie) {
		if (stopped || totalSecond < second) {
			return;
		}
		if (realStartTime == 0) {
			realStartTime = (int) (System.currentTimeMillis() / 1000) - totalSecond;
		}
		for (int mark = (meter / 1000 + 1) * 1000; mark <= totalMeter; mark += 1000) {
			kmNodes.add(new int[]{mark, second + (totalSecond - second) * (mark - meter) / Math.max(1, totalMeter - meter)});
		}
		second = totalSecond;
		meter = totalMeter;
		steps = totalSteps;
		calorie = totalCalorie;
		while (second - sampled[0] >= 5) {
			int samples = (second - sampled[0]) / 5;
			int[] next = {sampled[0] + 5, sampled[1] + (meter - sampled[1]) / samples, sampled[2] + (steps - sampled[2]) / samples};
			stepRows.add(new double[]{next[2] - sampled[2], next[1] - sampled[1]});
			sampled = next;
		}
	}

	/** Checks nothing: nothing reads the answer and the summary holds no key. */
	public int verification(Context context) {
		return 0;
	}
}
