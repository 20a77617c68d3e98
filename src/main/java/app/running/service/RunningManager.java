/*
 * Coordinates one run through a single shared instance that builds step, GPS, timer, heart-rate,
 * voice, metronome and egg helpers around the same RecordManager. Start, pause, resume and stop
 * are forwarded to that record and to the helpers. The timer's onIntervalTick drives
 * updateRunData, which copies sensor and route readings into the record and then feeds voice
 * progress and the live match service. Start, pause and resume each end in notifyStatusChanged,
 * which flushes the buffered logs and posts a RunningStatusChangeEvent. Voice calls go to the
 * standard coach when the record's voice status is 0, and otherwise to the AI broadcaster if it
 * exists.
 */
package app.running.service;

import android.content.Context;
import android.os.Process;

import co.evterix.app.eventbus.RunningStatusChangeEvent;
import co.evterix.app.eventbus.RunningUpdateNotifyEvent;
import co.evterix.app.eventbus.UnlockRunEggEvent;
import co.evterix.app.jni.RecordManager;
import co.evterix.app.running.service.NewRunningService;
import co.evterix.app.running.service.ServiceUtils;
import co.evterix.app.util.analytics.AnalyticsUtil;
import co.evterix.record.bean.LockRunEgg;
import co.evterix.record.bean.RunEgg;

import com.amap.api.location.AMapLocation;
import com.torvador.GComponentCenter;

import app.running.metronome.EggTracker;
import app.running.metronome.GpsTracker;
import app.running.metronome.HeartRateRecorder;
import app.running.metronome.MetronomeRingPlayer;
import app.running.metronome.RunTimer;
import app.running.metronome.RunVoiceBroadcaster;
import app.running.metronome.StepCounterManager;
import app.running.metronome.VoiceCoach;
import app.running.service.support.DebugLogger;
import app.running.service.support.TaskExecutor;
import app.util.AppContextHolder;
import app.util.DateUtils;
import app.util.KeyValueStore;
import app.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 跑步服务 主要作用是管理跑步过程中需要使用到的一些硬件设备
 * 例如：GPS、计步传感器和心率测量等。
 * 以及操作RecordManager。
 * 例如跑步的开始，暂停，恢复，完成。
 * 状态变化通过EventBus发出。
 */
public class RunningManager implements RunTimer.RunTimerListener, StepCounterManager.StepPauseListener {

    /**
     * Created lazily by getInstance. stopService clears it only when the record is not paused, so
     * a paused run keeps the same helpers.
     */
    public static RunningManager instance;

    public RecordManager recordManager;

    // 加速计步传感器
    public StepCounterManager sensorTracker;

    // 定位管理类
    public GpsTracker locationTracker;

    // 每秒计数计时器
    public RunTimer pedometerTracker;

    // 心率跟踪
    public HeartRateRecorder heartRateTracker;

    // 语音提示管理类
    public VoiceCoach voiceCoach;

    public RunVoiceBroadcaster aiVoiceCoach;

    // 声音播放
    public MetronomeRingPlayer audioTracker;

    // 蛋管理
    public EggTracker runEggManager;

    /**
     * Every helper receives the same RecordManager, so what they write and what is read here stay
     * in one record. If the record is already paused at creation, the running service is started.
     */
    public RunningManager(Context context) {
        context.getApplicationContext();
        recordManager = RunRecordManager.getInstance(context);
        sensorTracker = new StepCounterManager(context, getRecordManager(), this);
        locationTracker = new GpsTracker(context, getRecordManager());
        pedometerTracker = new RunTimer(context, getRecordManager(), this);
        heartRateTracker = new HeartRateRecorder(context, getRecordManager());
        voiceCoach = new VoiceCoach(context, getRecordManager());
        aiVoiceCoach = new RunVoiceBroadcaster(context, getRecordManager());
        audioTracker = new MetronomeRingPlayer(context, getRecordManager());
        runEggManager = new EggTracker(context, getRecordManager());
        if (getRecordManager().isPaused()) {
            ServiceUtils.startRunningService(context);
        }
        // The locating flag is true only when the record is paused and not in outdoor mode; every
        // other case starts locating with false.
        if ((getRecordManager().isPaused()) && (!getRecordManager().isOutDoorMode())) {
            locationTracker.startLocating(context, true);
        } else {
            locationTracker.startLocating(context, false);
        }
        DebugLogger.log("跑步服务被创建");

        //直播
        GComponentCenter.MatchLiveServiceImpl().init(context);
    }

    /**
     * Only the context from the first call is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static RunningManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RunningManager.class) {
                if (instance == null) {
                    instance = new RunningManager(context);
                }
            }
        }
        return instance;
    }

    public void releaseSensors() {

        // 释放心率传感器
        heartRateTracker.close();
    }

    /**
     * Resets metronome playback and the AI broadcaster; notifyStatusChanged calls this on every
     * status change.
     */
    public void stopRunEggs() {
        audioTracker.resetPlayback();
        if (aiVoiceCoach != null) {
            aiVoiceCoach.reset();
        }
    }

    /**
     * Exceptions from the metronome update are printed and swallowed, so updateRunData carries on
     * to the voice steps.
     */
    public void stopAudio() {
        try {
            audioTracker.updateMetronome();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on each timer tick from onIntervalTick. Sensor and route data are pushed whatever the
     * status, but the voice and live-service steps after the isRunning check run only while the
     * run is in progress.
     */
    public final void updateRunData() {
        // 传感器数据
        getRecordManager().onHeartRateChanged(heartRateTracker.getHeartRate());
        getRecordManager().setSystemStepCount(sensorTracker.getSystemStepCount());
        // A stride length or heading of zero is treated as no reading and is not written.
        if (sensorTracker.getStrideLength() != 0f) {
            getRecordManager().onBarometerChanged(sensorTracker.getStrideLength());
        }
        if (sensorTracker.getHeading() != 0) {
            getRecordManager().setSystemParameter(sensorTracker.getHeading());
        }

        // 定位数据，只在室外模式下写入
        List<int[]> routeLocations = locationTracker.getRouteLocations();
        // Each route point gives its first three ints to the record, with 0 as the fourth
        // argument, and the last point goes to checkRunEgg.
        if ((routeLocations.size() > 0) && (getRecordManager().isOutDoorMode())) {
            for (int[] item : routeLocations) {
                getRecordManager().onLocationChanged(item[0], item[1], item[2], 0);
            }
            checkRunEgg(routeLocations.get(routeLocations.size() - 1));
        }

        getRecordManager().onDetectorChanged(sensorTracker.getStepSourceType());

        // 当前收集的坐标点清空
        if (getRecordManager().do5sTimerAction() != 0) {
            locationTracker.clearRoute();
        } else if (getRecordManager().isPaused()) {
            getRecordInfo().setAddDotError(getRecordInfo().getAddDotError() + 1);
        }
        // 更新统计信息
        sensorTracker.saveStatistics();

        stopAudio();

        if (!getRecordManager().isRunning()) {
            return;
        }

        int meter = getRecordManager().getMeter();
        int second = getRecordManager().getSecond();
        // Voice status 0 selects the standard coach; any other value uses the AI broadcaster, and
        // nothing is spoken if that is null.
        if (getRecordInfo().getVoiceStatus() == 0) {
            voiceCoach.onProgress(meter, second);
        } else if (aiVoiceCoach != null) {
            aiVoiceCoach.onProgress(meter, second);
        }

        GComponentCenter.MatchLiveServiceImpl().onLocationResult(meter, second, locationTracker.getCurrentLocation());
    }

    public int getHeartRate() {
        return heartRateTracker.getHeartRate();
    }

    public RecordManager.Info getRecordInfo() {
        return getRecordManager().getInfo();
    }

    public AMapLocation getLastLocation() {
        return locationTracker.getCurrentLocation();
    }

    public RecordManager getRecordManager() {
        return recordManager;
    }

    /**
     * Returns a new empty list rather than null when there is no egg manager; getLockRunEggs does
     * the same.
     */
    public List<RunEgg> getRunEggs() {
        if (runEggManager == null) return new ArrayList<>();
        return runEggManager.getVisibleEggs();
    }

    public List<LockRunEgg> getLockRunEggs() {
        if (runEggManager == null) return new ArrayList<>();
        return runEggManager.getLockedEggs();
    }

    public boolean isVoicePlaying() {
        return voiceCoach.isPlaying();
    }

    /**
     * Returns the GPS accuracy level from the location tracker, which the diagnostic dump shows as
     * GPS signal strength.
     */
    public int getSystemSteps() {
        return locationTracker.getGpsAccuracyLevel();
    }

    public boolean isEggAvailable() {
        if (runEggManager == null) return false;
        return runEggManager.isTargetUnlocked();
    }

    /**
     * Stops nothing while the record is paused, so a paused run keeps its helpers working.
     * Otherwise it stops the timer, locating, counters, heart rate and voice, then flushes
     * LocationLogger.
     */
    public void destroy() {
        //暂停状态 不要停止
        if (getRecordManager().isPaused()) return;
        pedometerTracker.stopTimer();
        // 停止定位
        locationTracker.stopLocating();
        // 停止传感器
        sensorTracker.resetCounters();

        heartRateTracker.close();

        voiceCoach.scheduleStop();
        if (aiVoiceCoach != null) {
            aiVoiceCoach.scheduleStop();
        }
        LocationLogger.flushLogs();

        DebugLogger.log("跑步服务", "跑步服务被销毁");
    }

    /**
     * The record is resumed first so that notifyStatusChanged posts the new status; the coaches,
     * metronome and step counter then get their onPause callbacks.
     */
    public void resumeRun() {
        DebugLogger.log("跑步服务", "继续跑步");
        recordManager.resume();

        notifyStatusChanged();

        if (getRecordInfo().getVoiceStatus() == 0) {//标准
            voiceCoach.onPause();
        } else if (aiVoiceCoach != null) {
            aiVoiceCoach.onPause();
        }

        audioTracker.onPause();
        sensorTracker.onPause();
    }

    /**
     * AI voice data is cleared before the record starts, and locating is enabled here only when
     * the record is not in outdoor mode.
     */
    public void startRun() {
        DebugLogger.log("跑步服务", "开始跑步 是否室外模式：" + getRecordManager().isOutDoorMode());

        getRecordInfo().clearAiVoice();
        getRecordManager().start();
        notifyStatusChanged();

        if (getRecordInfo().getVoiceStatus() == 0) {
            voiceCoach.onResume();
        } else if (aiVoiceCoach != null) {
            aiVoiceCoach.onResume();
        }

        audioTracker.onResume();
        sensorTracker.onResume();

        if (!getRecordManager().isOutDoorMode()) {
            locationTracker.setLocationEnabled(true);
        }
        //直播
        GComponentCenter.MatchLiveServiceImpl().start();
    }

    /**
     * Start, pause and resume call this, but stop does not. It saves step statistics, drops
     * collected route points, calls reset2, resets egg audio and flushes LocationLogger before
     * posting the event, so listeners get the status after the logs are written.
     */
    public final void notifyStatusChanged() {
        sensorTracker.saveStatistics();
        locationTracker.clearRoute();
        getRecordManager().reset2();
        stopRunEggs();

        LocationLogger.flushLogs();
        EventBus.getDefault().post(new RunningStatusChangeEvent(recordManager.getStatus()));
    }

    /**
     * isSetting true skips the spoken pause notice, and pauseByBattery is passed to
     * RecordManager.pause; onAutoPause calls this with false and true.
     */
    public void pauseRun(boolean isSetting, boolean pauseByBattery) {
        DebugLogger.log("跑步服务", "暂停跑步 auto = " + pauseByBattery);

        recordManager.pause(pauseByBattery);
        notifyStatusChanged();

        if (!isSetting) {
            if (getRecordInfo().getVoiceStatus() == 0) {
                voiceCoach.announcePause();
            } else if (aiVoiceCoach != null) {
                aiVoiceCoach.announcePause();
            }
        }

        sensorTracker.onPrepare();
    }

    @Override
    public void onAutoResume() {
        // 状态监听  恢复
        DebugLogger.log("跑步服务", "自动暂停-恢复");
        resumeRun();

    }

    @Override
    public void onSecondElapsed(long second) {
        // Checks for automatic pause on every elapsed second; the step counter was given this
        // object as its pause listener, which receives onAutoPause and onAutoResume.
        sensorTracker.checkAutoPause();
    }

    /**
     * 结束跑步
     */
    public void stopRun(int currentUserMeter, int second) {
        // No notifyStatusChanged follows stop, so no status event is posted and the location logs
        // are not flushed here.
        DebugLogger.log("跑步服务", "结束跑步 stopAtMeter = " + currentUserMeter + " , stopAtSecond = " + second);
        recordManager.stop(currentUserMeter, second);

        if (getRecordInfo().getVoiceStatus() == 0) {
            // The encouragement reads the meter and second back from the record after stop, not
            // from the arguments passed in.
            voiceCoach.announceEncouragement(recordManager.getMeter(), recordManager.getSecond());
            voiceCoach.onFinish();
        } else if (aiVoiceCoach != null) {
            aiVoiceCoach.announceEncouragement(recordManager.getMeter(), recordManager.getSecond());
        }

        audioTracker.onFinish();
        sensorTracker.onFinish();
    }

    public void handleCommand(int commandType) {
        if (getRecordInfo().getVoiceStatus() == 0) {
            voiceCoach.handleCommand(commandType);
        } else if (aiVoiceCoach != null) {
            aiVoiceCoach.handleCommand(commandType);
        }
    }

    /**
     * destroy returns early for a paused record and the instance is then kept, but the running
     * service is stopped in every case.
     */
    public static void stopService(Context context) {
        if (instance != null) {
            instance.destroy();
            if (!instance.getRecordManager().isPaused()) {
                instance = null;
            }
        }

        ServiceUtils.stopRunningService(context);
    }

    public void playAiVoice() {
        if (aiVoiceCoach != null) {
            aiVoiceCoach.playBulletin();
        }
    }

    /**
     * 自动暂停-暂停
     */
    @Override
    public void onAutoPause() {
        DebugLogger.log("跑步服务", "自动暂停-暂停");
        pauseRun(false, true);
    }

    /**
     * 定时打点 5s一次的定时器监听
     */
    @Override
    public void onIntervalTick(long totalSecond) {
        ServiceUtils.updateLastActiveTime();
        updateRunData();
        heartRateTracker.onSecond(totalSecond);
        // Work is keyed on totalSecond: even values post an update event, remainder 5 of 12 calls
        // reset2, and remainder 8 of 60 dumps diagnostics. For example, 17 only calls reset2,
        // while 68 posts the event and dumps diagnostics.
        if (totalSecond % 2 == 0) {
            EventBus.getDefault().post(new RunningUpdateNotifyEvent(totalSecond));
        }
        if (totalSecond % 12 == 5) {
            getRecordManager().reset2();
        }

        if (totalSecond % 60 == 8) {
            // The dump is built on the shared executor at background priority, so reading battery
            // and settings stays off the calling thread.
            TaskExecutor.getInstance().runAsync(() -> {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                StringBuilder sb = new StringBuilder();
                sb.append("服务是否正常运行:").append(NewRunningService.running)
                        .append("\n剩余电量::").append(AnalyticsUtil.getElectricity())
                        .append("\n5秒打点器:").append(totalSecond)
                        .append("\n距离:").append(getRecordManager().getMeter())
                        .append("\n耗时:").append(getRecordManager().getSecond())
                        .append("\n总步数:").append(getRecordManager().getTotalSteps())
                        .append("\n选择计步器:").append(getRecordManager().getInfo().getLastUseStepCounter())
                        .append("\n系统步数：").append(sensorTracker.getSystemStepCount())
                        .append("\n系统计步器：").append(getRecordInfo().getStatisticsPedometerSystemCount())
                        .append("\n咕咚计步器：").append(getRecordInfo().getStatisticsPedometerElmetraCount())
                        .append("\n悦跑计步器：").append(getRecordInfo().getStatisticsPedometerPriradexCount())
                        .append("\n最后定位时间：").append((DateUtils.formatDateTime(locationTracker.getLastFixTime())))
                        .append("\n最后定位信息：").append(locationTracker.getLocationSourceText())
                        .append("\nGPS信号强弱：").append(getSystemSteps())
                        .append("\n是否是室内模式：").append(getRecordManager().isOutDoorMode())
                        .append("\n是否是省电模式：").append(SystemUtils.isIgnoringBatteryOptimizations())
                        .append("\n是否允许通知：").append(SystemUtils.isNotificationPermitted(AppContextHolder.getContext()))
                        .append("\n").toString();
                DebugLogger.log(sb.toString());
            });

        }
    }

    public final void checkRunEgg(final int[] lastLocation) {
        try {
            // Eggs are checked only while the record reports paused and egg mode is on. The check
            // runs on the executor, so the catch here covers only scheduling.
            if ((getRecordManager().isPaused()) && (getRecordInfo().isEggMode())) {
                TaskExecutor.getInstance().getExecutor().execute(new Runnable() {

                    public void run() {
                        if ((runEggManager != null) && (lastLocation != null) && (lastLocation.length >= 2)) {
                            // Route ints are degrees times a million, so 31234567 becomes about
                            // 31.234567 as a float. On a successful unlock, an UnlockRunEggEvent
                            // is posted and the reminder flag is stored.
                            if (runEggManager.updateLocationAndUnlock(new float[]{1.0F * lastLocation[0] / 1000000.0F, 1.0F * lastLocation[1] / 1000000.0F})) {
                                DebugLogger.log("播放彩蛋获取的提示音");
                                EventBus.getDefault().post(new UnlockRunEggEvent());
                                KeyValueStore.getInstance().putBoolean("UnlockRunEggReminder", true);
                            }
                        }
                    }
                });
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public void updateLocation(float[] loc) {
        if (runEggManager != null) {
            runEggManager.updateLocation(loc);
        }
    }

    public void setVoiceEnabled(boolean enabled) {
        // The flag is passed unchanged to voiceCoach.setPaused.
        voiceCoach.setPaused(enabled);
    }

    public void playVoiceText(String text) {
        voiceCoach.speakText(text);
    }

    public void playVoiceIndex(int index) {
        voiceCoach.playVoiceId(index);
    }

}
