package co.evterix.app.jni;

import android.content.Context;

import app.sport.data.RunSession;

/**
 * Each method is backed by native code; the Java side holds no state, and every call goes through
 * the native library.
 */
public class RecordManagerNativeImpl implements RunSession {
	
	@Override
	public native double[] getAltitudes();

	@Override
	public native int[] getHeartRates();
	
	@Override
	public native int[][] getLatLngs(int option);
	
	@Override
	public native int[][] getLatLngsFull();
	
	@Override
	public native int getMeter();
	
	@Override
	public native int getSecond();
	
	@Override
	public native int getRealStartTime();
	
	@Override
	public native float getRealTimeAltitude();
	
	@Override
	public native double[][] getSteps();
	
	@Override
	public native int getStatus();
	
	@Override
	public native int[][] getNodes();
	
	@Override
	public native int[][] getStepRemarks();
	
	@Override
	public native int getTotalSteps();
	
	@Override
	public native int getCurrentPace();
	
	@Override
	public native float getCurrentSpeed();
	
	@Override
	public native int getCheatPercent();
	
	@Override
	public native String getLoggerString();
	
	public native int[][] getPauses();
	
	@Override
	public native int[][] getKmNodes();

	@Override
	public native int getLastKmPace();
	
	@Override
	public native boolean isOutDoorMode();
	
	@Override
	public native int do5sTimerAction();
	
	@Override
	public native int computingTimeAction();
	
	/**
	 * Coordinates come as integer degrees times 1e6, for example 39.904200 as 39904200.
	 */
	@Override
	public native void onLocationChanged(int latE6, int lonE6, double altitude, int speed);
	
	@Override
	public native void onHeartRateChanged(int rate);
	
	@Override
	public native void onDetectorChanged(int value);
	
	@Override
	public native void onBarometerChanged(double altitude);
	
	/**
	 * Unlike RecordManager.start(), this one takes the run id as an argument.
	 */
	public native void start(String runid);

	public native int judgeAutoPause(int currentPace);
	
	public native void pause(boolean isPause);
	
	@Override
	public native void resume();
	
	public native void reset();
	
	/**
	 * Unlike RecordManager.stop2(), this one takes a point count and first time from the caller.
	 */
	@Override
	public native void stop(int pointNum, int firstTime);
	
	public native void init(String location, String loggerPath);

	@Override
	public native void setUserInfo(int gender, int age, int weightKg);

	@Override
	public native String getRunid();
	
	public native void setLogLevel(int level);

	@Override
	public native String getBackupString();

	@Override
	public native void setBackup(String backup);

	@Override
	public native void setSystemParameter(int stepLength);

	@Override
	public native void setSystemStepCount(int count);

	@Override
	public native void setOutDoorMode(boolean mode);
	
	
	@Override
	public native void setTestMode(boolean mode);

	public native void setConfig(int cityCode);
	
	public native int verification(Context context);
}
