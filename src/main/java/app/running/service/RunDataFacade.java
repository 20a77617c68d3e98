/*
 * Exposes one process-wide entry point for reading and changing the state of a run, and forwards
 * each request to one of two singletons: the recorder returned by getRecordManager (a
 * RunRecordManager) and the RunningManager returned by getEggController. Most setters write a
 * field of the recorder's Info object, so the change is saved only when that info is persisted
 * through saveSettings or the recorder's reset2. init must run before getInstance returns anything
 * but null. finishRun builds a RunInfo through RunInfoMapper and turns it into a RunRecord in
 * buildRunRecord, which corrects the start and end timestamps and flattens the arrays into
 * strings.
 */
package app.running.service;

import android.content.Context;
import android.widget.Toast;

import app.provider.task.RunSession;
import app.http.client.ApiClient;
import app.util.AppConfig;
import app.util.KeyValueStore;
import app.util.LogFileManager;
import app.util.Logger;
import app.util.TimeZoneUtils;
import co.evterix.app.aidl.RunInfo;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.jni.RecordManager;
import co.evterix.app.record.RunInfoMapper;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.record.bean.LockRunEgg;
import co.evterix.record.bean.RunEgg;

import com.alibaba.fastjson.JSON;

import track.prefs.TrackPrefs;

import java.util.List;

/**
 * Also serves as a RunSession: getSessionName returns the heart rate device name and getSessionId
 * returns the current heart rate.
 */
public class RunDataFacade implements RunSession {
    /**
     * Always the application context, taken in the constructor, so a passed Activity is not kept
     * alive by the singleton.
     */
    public Context context;
    /**
     * Holds the last record number that was celebrated; the record callbacks compare against it so
     * each number triggers its message only once.
     */
    public TrackPrefs counter;
    /**
     * Null until init has run; assigned only by init.
     */
    public static RunDataFacade instance;

    public RunDataFacade(Context context) {
        this.context = context.getApplicationContext();
        this.counter = new TrackPrefs();
    }

    public static RunDataFacade getInstance() {
        return instance;
    }

    /**
     * Each call builds a new facade and replaces the previous one; the recorder and RunningManager
     * singletons behind it are not rebuilt.
     */
    public static void init(Context context) {
        instance = new RunDataFacade(context.getApplicationContext());
    }

    public int getStatus2() {
        return getRecordManager().getStatus();
    }

    /**
     * Both coordinates must be strictly positive, so a target stored with a zero or negative
     * latitude or longitude is reported as null, the same as no target.
     */
    public double[] getTargetLocation() {
        if (getRecordManager().getInfo().getTargetLatitude() > 0 && getRecordManager().getInfo().getTargetLongitude() > 0) {
            double[] latlng = new double[2];
            latlng[0] = getRecordManager().getInfo().getTargetLatitude();
            latlng[1] = getRecordManager().getInfo().getTargetLongitude();
            return latlng;
        }
        return null;
    }

    /**
     * Failures from the recorder are reported through handleError and turned into 0 instead of
     * being thrown.
     */
    public int getTotalSteps2() {
        try {
            return getRecordManager().getTotalSteps();
        } catch (Exception e) {
            RxJavaPluginUtils.handleError(e);
        }
        return 0;
    }

    public int getTrackId3() {
        return getRecordManager().getInfo().getTrackId();
    }

    public String getTrackName2() {
        return getRecordManager().getInfo().getTrackName();
    }

    public List<LockRunEgg> getLockRunEggs() {
        return getEggController().getLockRunEggs();
    }

    public int getVpackId2() {
        return getRecordManager().getInfo().getVpackId();
    }

    public int getEggCount() {
        return getEggController().getSystemSteps();
    }

    public boolean isMetronomeOpen2() {
        return getRecordManager().getInfo().isMetronomeOpen();
    }

    public boolean isOutDoorMode2() {
        return getRecordManager().isOutDoorMode();
    }

    public boolean isRunning2() {
        return getRecordManager().isRunning();
    }

    public boolean isPaused() {
        return getRecordManager().isPaused();
    }

    public boolean isEggMode() {
        return getEggController().isEggAvailable();
    }

    /**
     * Only forces RunningManager.getInstance to run on a new background thread so its construction
     * happens off the caller's thread; any failure is reported, not rethrown.
     */
    public void preloadEggs() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getEggController();
                } catch (Exception e) {
                    RxJavaPluginUtils.handleError(e);
                }
            }
        }).start();
    }

    /**
     * stop2 resets the native recorder and then clears the run cache directory, so the data of the
     * current run is discarded.
     */
    public void reset() {
        getRecordManager().stop2();
    }

    public void clearEggs() {
        getEggController().resumeRun();
    }

    /**
     * reset2 on the recorder only persists the info on a background task; it does not reset the
     * recorder.
     */
    public void startMonitoring() {
        getRecordManager().reset2();
    }

    /**
     * start clears the GPS log, resets the info and starts the recorder with a fresh random run
     * id.
     */
    public void beginRun() {
        getRecordManager().start();
    }

    public void startRunEggs() {
        getEggController().startRun();
    }

    public void setCallback2(String callback) {
        getRecordManager().getInfo().setCallback(callback);
    }

    public void setMarathonTrackId2(long marathonTrackId) {
        getRecordManager().getInfo().setMarathonTrackId(marathonTrackId);
    }

    public void setEggIndex(int index) {
        getEggController().playVoiceIndex(index);
    }

    public double getAltitude() {
        return getRecordManager().getRealTimeAltitude();
    }

    public String getCallback2() {
        return getRecordManager().getInfo().getCallback();
    }

    public int getCoupon2() {
        return getRecordManager().getInfo().getCoupon();
    }

    public int getCurrentPace2() {
        return getRecordManager().getCurrentPace();
    }

    public float getCurrentSpeed2() {
        return getRecordManager().getCurrentSpeed();
    }

    public int getGoalDaka2() {
        return getRecordManager().getInfo().getGoalDaka();
    }

    public int getGoalMeter2() {
        return getRecordManager().getInfo().getGoalMeter();
    }

    public int getElapsed() {
        return getRecordManager().getSecond2();
    }

    public long getMemberVoice() {
        return getRecordManager().getInfo().getIsMemberVoice();
    }

    public int getMarathonApplyMeter2() {
        return getRecordManager().getInfo().getMarathonApplyMeter();
    }

    public long getMarathonTrackIdValue() {
        return getRecordManager().getInfo().getMarathonTrackId();
    }

    public int getMeter3() {
        return getRecordManager().getMeter();
    }

    public int getMetronomeValue2() {
        return getRecordManager().getInfo().getMetronomeValue();
    }

    public List<RunEgg> getEggs() {
        return getEggController().getRunEggs();
    }

    /**
     * Turns a negative result into its positive value and anything else into 0, e.g. -30 gives 30
     * and 12 gives 0.
     */
    public int getIdleSeconds() {
        int timeLeft = getRecordManager().computingTimeAction();
        if (timeLeft < 0) {
            return -timeLeft;
        }
        return 0;
    }

    public int[][] getPauses2() {
        return getRecordManager().getPauses();
    }

    public float getRealAltitude() {
        return getRecordManager().getRealTimeAltitude();
    }

    public RecordManager getRecordManager() {
        return RunRecordManager.getInstance(context);
    }

    /**
     * The step check and the logging do not stop the record from being built; any exception along
     * the way is reported and the caller gets null.
     */
    public RunRecord finishRun() {
        try {
            Logger.log("跑步设置作弊比例", getRecordManager().getCheatPercent() + "%");
            Logger.log("跑步设置", getRecordManager().getRunid2());
            Logger.log("跑步原始GPS数据", RunCacheManager.getLog());
            Logger.log("跑步原始GPS数据-高德", RunCacheManager.getBackupLog());
            RunInfo info = new RunInfoMapper(context).buildRunInfo();
            // Each sample's first value must lie in [0, 50]; the first one outside that range
            // reports a single error and ends the check.
            for (float[] step : info.getStepcontent()) {
                if (step[0] < 0.0f || step[0] > 50.0f) {
                    RxJavaPluginUtils.handleError(new Throwable("记录出现严重错误"));
                    break;
                }
            }
            RunRecord runRecord = buildRunRecord(info);
            Logger.log("完成跑步", JSON.toJSONString(runRecord));
            // Flushed before returning so the logged record reaches the log file even if the app
            // dies right after.
            LogFileManager.getInstance().flush();
            return runRecord;
        } catch (Exception e) {
            RxJavaPluginUtils.handleError(e);
            return null;
        }
    }

    public int getCounter() {
        return this.counter.getRunNum();
    }

    public int getSecond3() {
        return getRecordManager().getSecond();
    }

    /**
     * Steps per minute over the run so far; 0 before the first second.
     */
    public int getCadence() {
        int second = getRecordManager().getSecond();
        // Integer arithmetic truncates: 1805 steps over 600 seconds gives 1805 * 60 / 600 = 180.
        return second > 0 ? getRecordManager().getTotalSteps() * 60 / second : 0;
    }

    public RunningManager getEggController() {
        return RunningManager.getInstance(context);
    }

    /**
     * Clears the unlock egg whenever a new target is set, so a previous unlock is not carried into
     * the new target.
     */
    public void setEggTarget(boolean isTarget, long id, double lat, double lng) {
        getRecordManager().getInfo().setEggMode(isTarget);
        getRecordManager().getInfo().setTargetEggId(id);
        getRecordManager().getInfo().setTargetLatitude(lat);
        getRecordManager().getInfo().setTargetLongitude(lng);
        getRecordManager().getInfo().setUnlockEgg("");
    }

    public void setTrackName2(String trackName) {
        getRecordManager().getInfo().setTrackName(trackName);
    }

    public void setTurnSpeed2(String turnSpeed) {
        getRecordManager().getInfo().setTurnSpeed(turnSpeed);
    }

    public void clearGoals() {
        getRecordManager().getInfo().setGoalMeter(0);
        getRecordManager().getInfo().setGoalDaka(0);
        getRecordManager().getInfo().setGoalSecond(0);
    }

    public void setOutDoorMode2(boolean outDoorMode) {
        getRecordManager().setOutDoorMode(outDoorMode);
    }

    /**
     * Does nothing when recordNum equals the stored counter; otherwise stores it, plays voice
     * index 1061 and shows a long toast, so repeated callbacks for the same number show it once.
     */
    public void onFastestRecord(int recordNum) {
        if (getCounter() != recordNum) {
            setCounter(recordNum);
            getInstance().setEggIndex(1061);
            Toast.makeText(context, "祝贺你，你是这条跑道最快的人。", Toast.LENGTH_LONG).show();
        }
    }

    public void setEggSlot(int position) {
        getEggController().handleCommand(position);
    }

    public void setCoupon2(int coupon) {
        getRecordManager().getInfo().setCoupon(coupon);
    }

    /**
     * Meter, count and second goals exclude each other: each goal setter writes its own value and
     * zeroes the other two.
     */
    public void setGoalDaka2(int count) {
        getRecordManager().getInfo().setGoalMeter(0);
        getRecordManager().getInfo().setGoalDaka(count);
        getRecordManager().getInfo().setGoalSecond(0);
    }

    public void setGoalMeter2(int meter) {
        getRecordManager().getInfo().setGoalMeter(meter);
        getRecordManager().getInfo().setGoalDaka(0);
        getRecordManager().getInfo().setGoalSecond(0);
    }

    public void setGoalSecond2(int second) {
        getRecordManager().getInfo().setGoalMeter(0);
        getRecordManager().getInfo().setGoalDaka(0);
        getRecordManager().getInfo().setGoalSecond(second);
    }

    public void setMarathonApplyMeter2(int meter) {
        getRecordManager().getInfo().setMarathonApplyMeter(meter);
    }

    public void setCounter(int counter) {
        this.counter.setRunNum(counter);
    }

    public void setTrackId2(int trackId) {
        getRecordManager().getInfo().setTrackId(trackId);
    }

    public void setVoiceFrequencyMeter2(int frequency) {
        getRecordManager().getInfo().setVoiceFrequencyMeter(frequency);
    }

    @Override
    public String getSessionName() {
        return getRecordManager().getInfo().getHeartRateDeviceName();
    }

    public void release(Context context) {
    }

    /**
     * Test mode follows the debug flag, except in dev debug builds, where AppConfig's
     * close-anti-cheating setting overrides it.
     */
    public void enableDebug(boolean debug) {
        getRecordManager().getInfo().setDebugAutoRun(debug);
        getRecordManager().setTestMode(debug);
        if (AppConfig.getDevMode().isDebug()) {
            getRecordManager().setTestMode(AppConfig.getDevMode().isCloseAntiCheating());
        }
    }

    /**
     * Same pattern as onFastestRecord, with voice index 1062 and its own message.
     */
    public void onRecordBreak(int recordNum) {
        if (getCounter() != recordNum) {
            setCounter(recordNum);
            getInstance().setEggIndex(1062);
            Toast.makeText(this.context, "恭喜你，再次超越了自己，成为本条跑道最快的人。", Toast.LENGTH_LONG).show();
        }
    }

    public void setAutoPause2(boolean autoPause) {
        Logger.log("setAutoPause", Boolean.valueOf(autoPause));
        getRecordManager().getInfo().setAutoPause(autoPause);
    }

    public void setOpenLockScreen2(boolean openLockScreen) {
        getRecordManager().getInfo().setOpenLockScreen(openLockScreen);
    }

    /**
     * Same pattern as onFastestRecord, with voice index 1064 and its own message.
     */
    public void onChallengeWon(int recordNum) {
        if (getCounter() != recordNum) {
            setCounter(recordNum);
            getInstance().setEggIndex(1064);
            Toast.makeText(context, "恭喜你，再一次完成了跑道挑战。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * After the three metronome fields are written, reset2 schedules saving the info on a
     * background task and the RunningManager's stopRunEggs is called.
     */
    public void setMetronome(boolean isOpen, int value, int interval) {
        getRecordManager().getInfo().setMetronomeOpen(isOpen);
        getRecordManager().getInfo().setMetronomeValue(value);
        getRecordManager().getInfo().setMetronomeInterval(interval);
        getRecordManager().reset2();
        getEggController().stopRunEggs();
    }

    /**
     * getHeartRates2 in RunRecordManager returns a split point as {seconds, meters} or null; it
     * does not return heart rates.
     */
    public int[] getSplits() {
        return getRecordManager().getHeartRates2();
    }

    /**
     * Same pattern as onFastestRecord, with voice index 1063 and its own message.
     */
    public void onFirstChallenge(int recordNum) {
        if (getCounter() != recordNum) {
            setCounter(recordNum);
            getInstance().setEggIndex(1063);
            Toast.makeText(context, "恭喜你，首次完成了跑道挑战。", Toast.LENGTH_LONG).show();
        }
    }

    public void addStepContent(float[] stepContent) {
        getEggController().updateLocation(stepContent);
    }

    public void startEggs(boolean enabled) {
        getEggController().pauseRun(enabled, false);
    }

    public void setEggs(int eggs, int index) {
        getEggController().stopRun(eggs, index);
    }

    /**
     * isPaused is true for every non-zero recorder status, so the service is stopped only while
     * the status is 0.
     */
    public void initEggs(Context context) {
        if (!isPaused())
            RunningManager.stopService(context);
    }

    public void setUserInfo3(int height, int age, int weight) {
        getRecordManager().setUserInfo(height, age, weight);
    }

    /**
     * Corrects the timestamps inside the passed info before copying it, so the caller's RunInfo is
     * changed too; every correction keeps end minus start equal to the run's seconds.
     */
    public final RunRecord buildRunRecord(RunInfo info) {
        StringBuilder builder;
        // A start time in the future, or an end more than 60000 seconds from the device clock,
        // resets end to now and start to end - second; e.g. second 1800 and now 1000000 give start
        // 998200.
        if (info.getStarttime() > System.currentTimeMillis() / 1000 || Math.abs(info.getEndtime() - (System.currentTimeMillis() / 1000)) > 60000) {
            info.setEndtime(System.currentTimeMillis() / 1000);
            info.setStarttime(info.getEndtime() - info.getSecond());
        }
        long lastSystemTime = TimeZoneUtils.getLastSystemTime() / 1000;
        // An end more than 7200 seconds behind the server clock moves to server time; only when
        // that test fails, the last system time from TimeZoneUtils is used the same way.
        if (info.getEndtime() < ApiClient.getServerTimeSeconds() - 7200) {
            info.setEndtime(ApiClient.getServerTimeSeconds());
            info.setStarttime(info.getEndtime() - info.getSecond());
        } else if (info.getEndtime() < lastSystemTime - 7200) {
            info.setEndtime(lastSystemTime);
            info.setStarttime(info.getEndtime() - info.getSecond());
        }
        // A start still more than 86400 seconds from the device clock is recomputed from the end,
        // which stays as corrected above.
        if (Math.abs((System.currentTimeMillis() / 1000) - info.getStarttime()) > 86400) {
            info.setStarttime(info.getEndtime() - info.getSecond());
        }
        RunRecord runRecord = new RunRecord();
        runRecord.setFid(info.getFid());
        runRecord.setSecond(info.getSecond());
        runRecord.setMeter(info.getMeter());
        runRecord.setDaka(info.getDaka());
        runRecord.setCity(info.getCity());
        runRecord.setProvince(info.getProvince());
        runRecord.setRunid(info.getRunid());
        runRecord.setSource(info.getSource());
        runRecord.setSampleinterval(info.getSampleinterval());
        runRecord.setRunType(info.getType());
        runRecord.setLasttime(info.getEndtime());
        runRecord.setStarttime(info.getStarttime());
        runRecord.setHeartratesource(info.getHeartratesource());
        runRecord.setIs_fraud(info.getFraud());
        runRecord.setIs_private(info.getPrivateX());
        runRecord.setTotalsteps(info.getTotalsteps());
        runRecord.setStepremark(JSON.toJSONString(info.getStepremark()));
        runRecord.setPause(JSON.toJSONString(info.getPause()));
        runRecord.setHeartRate(JSON.toJSONString(info.getHeartrate()));
        runRecord.setAltitude(JSON.toJSONString(info.getAltitude()));
        runRecord.setTimeDistance(JSON.toJSONString(info.getTimeDistance()));
        runRecord.setMarathonId(info.getMarathonId());
        runRecord.setEggMode(info.isEggMode());
        // The unlocked egg is copied only in egg mode; otherwise the treasure field is left unset.
        if (info.isEggMode()) {
            runRecord.setTreasure(info.getUnlockEgg());
        }
        if (info.getNode().size() == 0) {
            runRecord.setKilonNodeTime("");
        } else {
            // Pairs are joined with dashes and the outer brackets dropped, e.g. [[1,2],[3,4]]
            // becomes [1,2]-[3,4]; an empty list gives an empty string.
            runRecord.setKilonNodeTime(JSON.toJSONString(info.getNode()).replace("],[", "]-[").replace("[[", "[").replace("]]", "]"));
        }
        if (info.getContent().size() == 0) {
            runRecord.setContent("");
        } else {
            runRecord.setContent(JSON.toJSONString(info.getContent()).replace("],[", "]-[").replace("[[", "[").replace("]]", "]"));
        }
        // Each step sample is written as [truncated first value,second value], e.g. {12.7, 3.5}
        // gives [12,3.5]; with no samples the last character is the opening bracket, so the result
        // is [].
        StringBuilder builder2 = new StringBuilder();
        builder2.append('[');
        for (float[] step : info.getStepcontent()) {
            builder2.append('[');
            builder2.append((int) step[0]);
            builder2.append(',');
            builder2.append(step[1]);
            builder2.append("],");
        }
        if (builder2.charAt(builder2.length() - 1) == ',') {
            builder2.deleteCharAt(builder2.length() - 1);
        }
        builder = builder2.append(']');
        runRecord.setStepcontent(builder.toString());
        // Falls back to shoe id 0 when none has been stored.
        runRecord.setUserShoeId(KeyValueStore.getInstance().getInt("user shoe id", 0));
        return runRecord;
    }

    public int[][] getLatLngs2(int index) {
        return getRecordManager().getLatLngs(index);
    }

    public void setHeartRateDevice(String deviceName, String deviceAddress) {
        getRecordManager().getInfo().setHeartRateDeviceName(deviceName);
        getRecordManager().getInfo().setHeartRateDeviceAddress(deviceAddress);
        // The sensor is refreshed after both fields are written so it picks up the new device name
        // and address.
        getEggController().heartRateTracker.refreshSensor();
    }

    @Override
    public int getSessionId() {
        return getEggController().getHeartRate();
    }

    public void setMarathonId2(long marathonId) {
        getRecordManager().getInfo().setMarathonId(marathonId);
    }

    /**
     * The voice file is played before voice status is reset to 0.
     */
    public void setVoice(String voiceName, String voiceFilePath, int isMemberVoice, int vpackId) {
        getRecordManager().getInfo().setVoiceName(voiceName);
        getRecordManager().getInfo().setVoiceFilePath(voiceFilePath);
        getRecordManager().getInfo().setIsMemberVoice(isMemberVoice);
        getRecordManager().getInfo().setVpackId(vpackId);
        getEggController().playVoiceText(voiceFilePath);
        getRecordManager().getInfo().setVoiceStatus(0);
    }

    public void setVoiceStatus2(String voiceName, int voiceStatus) {
        getRecordManager().getInfo().setVoiceName(voiceName);
        getRecordManager().getInfo().setVoiceStatus(voiceStatus);
        // The coach reloads after name and status are set so it uses the new values.
        getEggController().aiVoiceCoach.reloadVoice();
    }

    /**
     * A pack voice has no local file: its name and pack id are kept and the coach reloads it.
     */
    public void applyVoicePack(String voiceName, int vpackId) {
        getRecordManager().getInfo().setVoiceName(voiceName);
        getRecordManager().getInfo().setVoiceFilePath(null);
        getRecordManager().getInfo().setVpackId(vpackId);
        getEggController().aiVoiceCoach.reloadVoice();
    }

    /**
     * Stores the run settings held in the record manager's info.
     */
    public void saveSettings() {
        // Runs synchronously on the caller's thread, unlike the recorder's reset2, which schedules
        // the same save on a background task.
        RunRecordManager.getInstance(context).persistState();
    }
}
