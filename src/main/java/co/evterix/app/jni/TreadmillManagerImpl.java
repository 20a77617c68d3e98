package co.evterix.app.jni;

import android.content.Context;

import app.sport.data.RunSummary;

/**
 * Native-backed summary for treadmill runs, kept as a single instance.
 */
public class TreadmillManagerImpl implements RunSummary {

	public static TreadmillManagerImpl instance;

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
	public native int getCalorie();

	@Override
	public native int getRealStartTime();

	@Override
	public native int getMeter();

	@Override
	public native double[][] getSteps();
	
	@Override
	public native int getSecond();
	
	@Override
	public native int[][] getKmNodes();

	@Override
	public native void stop();

	public native void init(String runid);

	public native void onDataChanged(int speed, int incline, int time, int entries);

	public native int verification(Context context);
}
