/*
 * Drives a running session screen. It loads the goals, mode and user body data into a shared run
 * engine, moves that engine between run states, and turns its live figures into LiveData for the
 * UI. A one-second main-thread timer calls refreshRunData, which formats a RunItem, goal progress,
 * the idle countdown and, when asked, a map polyline. That polyline is built on an IO thread from
 * track points the class keeps between calls. The cached runState gates pause, resume, stop and
 * start, so each of those refreshes it from the engine after acting. saveRun stops the timer,
 * finishes the run in the engine, adds location, weather, match and lap data to the record, stores
 * it and reports the outcome through saveResultLiveData.
 */
package co.evterix.app.running.model;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import co.evterix.app.bean.RunItem;
import co.evterix.app.bean.SettingInfo;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.running.bean.DrawMapLine;
import co.evterix.app.running.bean.PriradexMusicModule;
import co.evterix.app.running.bean.SmartFinishBean;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.app.viewmodel.VoiceViewModel;
import co.evterix.record.bean.UnLockRunEgg;
import co.evterix.solnolio.viewmodel.SolnolioViewModel;
import co.evterix.track.bean.VirtualTrackData;
import co.evterix.track.dao.VirtualTrackDataDao;
import co.evterix.weather.bean.Weather;

import com.alibaba.fastjson.JSONObject;
import com.torvador.GComponentCenter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.rx.SafeSubscriber;
import app.livedata.Result2;
import app.core.UserManager;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.running.service.RunDataFacade;
import app.running.service.RunningManager;
import app.util.Logger;
import app.util.KeyValueStore;
import app.util.AppConfig;
import app.util.ChineseNumberUtils;
import app.util.TimeUtils;
import app.util.SportFormat;
import app.util.BuildConfigReader;
import app.core.json.GsonCodec;
import app.core.json.GsonHolder;
import app.location2.CityLocator;
import app.prefs.MatchLivePrefs;
import app.run.advert.NearTrackCache;
import app.weather.cache.WeatherCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class RunningDataViewModel extends ViewModel {

    public MutableLiveData<RunItem> runItemLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> runStateLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> countdownLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();
    public MutableLiveData<Result2<RunRecord>> saveResultLiveData = new MutableLiveData();
    public MutableLiveData<DrawMapLine> mapLineLiveData = new MutableLiveData<>();

    public RunDataFacade runEngine;
    public RunningManager routeData;
    /**
     * Last status copied from the engine by updateRunState. The code treats 0 as startable, 1 as
     * pausable, 3 as resumable, and 2 or 3 as stoppable and counting idle time.
     */
    public int runState;

    public IMyInfo myInfo;

    /**
     * Outdoor-mode flag read once at construction. It picks train mode 1 or 2, hides the max
     * altitude when false, and gates GPS stability events and match-live data on save.
     */
    public boolean gpsEnabled;
    /**
     * Goals read from the engine at construction. updateProgress uses the first positive one in
     * the order distance, calorie figure, duration.
     */
    public int targetDistance;
    public int targetCalorie;
    public int targetDuration;
    /**
     * Set by getRemainingSeconds once idle time passes 7200 seconds; after that stopRun returns
     * without acting.
     */
    public boolean timeUp;// 空闲超时

    /**
     * Handle of the one-second refresh timer. startTimer, cancelTimer and saveRun unsubscribe it,
     * and startTimer cancels the old one before creating a new one.
     */
    public Subscription timerSubscription;
    /**
     * Non-null while a map redraw is pending; loadDrawMapLine starts no new redraw until the
     * callbacks set it back to null.
     */
    public Subscription drawSubscription;
    /**
     * Track points fetched so far, in integer millionths of a degree and in order. Its size is the
     * offset from which loadDrawMapLine asks the engine for new points.
     */
    public List<int[]> trackNodes = new ArrayList<>();


    /**
     * The engine singleton must be set first, since both init methods read it. initRunState must
     * run before initTrainSetting because the latter uses gpsEnabled.
     */
    public RunningDataViewModel() {
        runEngine = RunDataFacade.getInstance();
        routeData = runEngine.getEggController();

        initRunState();
        initTrainSetting();

        // 开发阶段测试一直跑步
        runEngine.enableDebug(AppConfig.getDevMode().isAutoRun());
    }

    /**
     * The LiveData getters rebuild their field if something outside has set it to null, so
     * observers and posters always get a live object.
     */
    public MutableLiveData<Integer> getCountdownLiveData() {
        if (countdownLiveData == null) {
            countdownLiveData = new MutableLiveData<>();
        }
        return countdownLiveData;
    }

    public RunDataFacade getRunEngine() {
        return runEngine;
    }

    public MutableLiveData<RunItem> getRunItemLiveData() {
        if(runItemLiveData == null){
            runItemLiveData = new MutableLiveData<>();
        }
        return runItemLiveData;
    }

    public MutableLiveData<Integer> getRunStateLiveData() {
        if(runStateLiveData == null){
            runStateLiveData = new MutableLiveData<>();
        }
        return runStateLiveData;
    }

    public MutableLiveData<Result2<RunRecord>> getSaveResultLiveData() {
        if(saveResultLiveData == null){
            saveResultLiveData = new MutableLiveData<>();
        }
        return saveResultLiveData;
    }
    public MutableLiveData<Integer> getProgressLiveData() {
        if(progressLiveData == null){
            progressLiveData = new MutableLiveData<>();
        }
        return progressLiveData;
    }

    /**
     * Copies mode, goals and user info out of the engine and the user provider. myInfo must be
     * non-null here because its gender, height and weight are pushed back into the engine.
     */
    public final void initRunState() {
        //  初始化
        UserProvider2 userProvider = ProviderManager.userProvider();
        gpsEnabled = runEngine.isOutDoorMode2();
        myInfo = userProvider.getMyInfo();
        // 初始化目标
        targetDistance = runEngine.getGoalMeter2();
        targetCalorie = runEngine.getGoalDaka2();
        targetDuration = runEngine.getElapsed();
        // 初始化锁屏状态
        runEngine.setOpenLockScreen2(SettingInfo.shareInstance().getRunSetting().isOpenLockScreen());

        runEngine.preloadEggs();
        //用户信息
        runEngine.setUserInfo3(myInfo.getGender(), myInfo.getHeight(), myInfo.getWeight());
    }

    /**
     * Refreshes the run state, then stores the train mode derived from gpsEnabled into the run
     * settings and persists them at once.
     */
    public final void initTrainSetting() {
        updateRunState();
        SettingInfo settingInfo = SettingInfo.shareInstance();
        // 设置运动模式
        settingInfo.getRunSetting().getTotalRunTrain().setTrainMode(gpsEnabled ? 1 : 2);
        settingInfo.save();
    }

    /**
     * Acts only from state 1. startEggs(false) is the engine call used for pausing here and in the
     * idle timeout.
     */
    public void pauseRun() {
        if (runState == 1) {
            runEngine.startEggs(false);
            updateRunState();
        }
    }

    /**
     * Acts only from state 3 and calls startEggs(true), the counterpart of pauseRun.
     */
    public void resumeRun() {
        if (runState == 3) {
            runEngine.startEggs(true);
            updateRunState();
        }
    }

    /**
     * Does nothing after the idle timeout. Otherwise it acts only in states 2 or 3, where it
     * clears the engine's eggs before reading the new state.
     */
    public void stopRun() {
        if (timeUp) {
            return;
        }
        if (runState == 2 || runState == 3) {
            runEngine.clearEggs();
            updateRunState();
        }
    }

    /**
     * Starts the engine only from state 0 but refreshes the state in every case, so a repeated
     * call just re-posts the current status.
     */
    public void startRun() {
        if (runState == 0) {
            // 开始跑步
            runEngine.beginRun();
        }
        updateRunState();
    }

    public void cancelTimer() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }

    /**
     * Reads distance in meters and elapsed seconds once, so every figure in the posted RunItem
     * comes from the same moment.
     */
    public final void postRunItem() {
        int meter = runEngine.getMeter3();
        int second = runEngine.getSecond3();

        String travelValueS = TimeUtils.formatDurationOptionalHours(second, "");
        String segmentMeterValueS = SportFormat.formatSeconds(meter);
        // 超出目标距离不足40米时显示目标距离
        if (targetDistance > 0 && meter > targetDistance && meter - targetDistance < 40) {
            segmentMeterValueS = SportFormat.formatSeconds(targetDistance);
        }
        // Under 10 m the instantaneous pace, and below the current speed, are forced to 0 rather
        // than read from the engine.
        String pace = TimeUtils.formatMinuteSecondQuoted(meter >= 10 ? runEngine.getCurrentPace2() : 0);
        String avgPace = SportFormat.formatPace(meter, second);
        // Weight times kilometres, then scaled by 1.036 and truncated below. For weight 60 and
        // 5000 m this gives 300, then 310, which goes into the RunItem's fifth slot through
        // formatDistance.
        double calorie = ProviderManager.userProvider().getMyInfo().getWeight() * meter / 1000.0F;
        String distanceValueS = SportFormat.formatDistance((int) (calorie * 1.036));
        String currentSpeed = ChineseNumberUtils.toThreeDecimals(meter >= 10 ? runEngine.getCurrentSpeed2() : 0.0F);
        String speed = SportFormat.formatSpeed(meter, second);
        int cadence = runEngine.getCadence();
        String cadenceStr = cadence <= 0 ? "-" : String.valueOf(cadence);
        String maxAltitude = ChineseNumberUtils.toThreeDecimals(runEngine.getRealAltitude());
        String altitude = ChineseNumberUtils.toThreeDecimals(runEngine.getAltitude());
        int stepCount = runEngine.getTotalSteps2();
        String step = String.valueOf(stepCount);
        int minuteSpeed = 0;
        // Steps per minute from the totals: 900 steps in 300 seconds gives 180. With zero seconds
        // the value stays 0 and no division happens.
        if (second > 0) {
            minuteSpeed = (int) (stepCount * 60F / second);
        }
        String stepFrequency = String.valueOf(minuteSpeed);

        // 判断是否显示海拔, 不显示时为 "-"
        String finalMaxAltitude = gpsEnabled ? maxAltitude : "-";

        // Posted with postValue, so the method can be called from any thread. Progress is
        // refreshed right after from the same engine.
        getRunItemLiveData().postValue(new RunItem(travelValueS, segmentMeterValueS, pace, avgPace, distanceValueS, currentSpeed, speed, cadenceStr, finalMaxAltitude, altitude, step, stepFrequency));
        updateProgress();
    }

    /**
     * Must be called after every engine state change, since the gating methods read the cached
     * runState rather than the engine.
     */
    public void updateRunState() {
        runState = runEngine.getStatus2();
        getRunStateLiveData().postValue(runState);
    }

    /**
     * Integer percent capped at 100; for example, 2500 m of a 5000 m goal gives 50. When no goal
     * is positive nothing is posted, and the last value stays in place.
     */
    public final void updateProgress() {
        if (targetDistance > 0) { // 距离
            int progress = runEngine.getMeter3() * 100 / targetDistance;
            getProgressLiveData().postValue(progress > 100 ? 100 : progress);
        } else if (targetCalorie > 0) {//千卡
            int meter = runEngine.getMeter3();
            double calorie = ProviderManager.userProvider().getMyInfo().getWeight() * meter / 1000.0F;
            // Uses the same weight-times-kilometres figure as postRunItem, truncated before
            // multiplying by 100.
            int progress = (int) (calorie * 1.036) * 100 / targetCalorie;
            getProgressLiveData().postValue(progress > 100 ? 100 : progress);
        } else if (targetDuration > 0) { // 时间
            int progress = runEngine.getSecond3() * 100 / targetDuration;
            getProgressLiveData().postValue(progress > 100 ? 100 : progress);
        }
    }

    /**
     * One tick of the display: RunItem and progress first, then an optional map redraw, then the
     * GPS and idle-countdown events.
     */
    public final void refreshRunData(boolean refresh) {
        postRunItem();
        if (refresh) {
            loadDrawMapLine(false);
        }
        // 户外模式下通知GPS稳定状态
        if (gpsEnabled) {
            // The engine's egg count is broadcast under the GPSStabilize key for listeners outside
            // this class.
            LiveEventBus.get("GPSStabilize", Integer.class).post(runEngine.getEggCount());
        }
        // 空闲倒计时
        if (runState == 2 || runState == 3) {
            // The countdown is only posted in states 2 and 3, and computing it may itself pause
            // the run and set timeUp.
            getCountdownLiveData().postValue(getRemainingSeconds());
        }
    }

    /**
     * Any earlier timer is cancelled first. One refresh runs at once, and the interval then
     * repeats it every second on the main thread with the same refresh flag.
     */
    public void startTimer(boolean refresh) {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        refreshRunData(refresh);
        timerSubscription = Observable
                .interval(1, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        refreshRunData(refresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the interval; nothing here restarts it.
                        e.printStackTrace();
                    }
                });
    }

    public MutableLiveData<DrawMapLine> getMapLineLiveData() {
        if(mapLineLiveData == null){
            mapLineLiveData = new MutableLiveData<>();
        }
        return mapLineLiveData;
    }

    /**
     * Allows 7200 idle seconds, so 600 idle seconds return 7200 - 600 = 6600. Past the limit, a
     * state-3 run is paused through startEggs(false), timeUp is set and 0 is returned.
     */
    public final int getRemainingSeconds() {
        int second = runEngine.getIdleSeconds();
        BuildConfigReader.isDebugMode();
        if (second > 7200) {
            if (runState == 3) {
                runEngine.startEggs(false);
            }
            timeUp = true;
            return 0;
        } else {
            return 7200 - second;
        }
    }

    /**
     * Skips the call while a previous redraw is still pending, so at most one redraw works on
     * trackNodes at a time.
     */
    public void loadDrawMapLine(boolean isStop) {
        if (drawSubscription == null || drawSubscription.isUnsubscribed()) {
            // Observable.just emits the flag once, and the callbacks run on an IO thread.
            // onCompleted follows onNext, even after its early returns, which frees
            // drawSubscription again.
            drawSubscription = Observable.just(isStop)
                    .observeOn(Schedulers.io())
                    .subscribe(new SafeSubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean isPause) {
                            // Works on a copy so trackNodes is only swapped at the end. An early
                            // return leaves it unchanged, and the next call asks for the same new
                            // points again.
                            List<int[]> oldNodes = new ArrayList<>(trackNodes);
                            int[][] latLngs;
                            try {
                                // Asks only for points after the ones already held, using the held
                                // count as the offset.
                                latLngs = runEngine.getLatLngs2(oldNodes.size());
                            } catch (Exception e) {
                                // 防止抛出异常,崩溃
                                e.printStackTrace();
                                return;
                            }

                            int[][] pauseEggs;

                            // With no new points and no stop request there is nothing to draw, so
                            // nothing is posted.
                            if (latLngs.length == 0 && !isPause) {
                                return;
                            }
                            pauseEggs = runEngine.getPauses2();

                            // A pause whose index lies past the second-last held point counts as
                            // current. With 10 held points, a last pause at index 9 gives 9 > 8,
                            // so the whole line is redrawn as paused.
                            if (pauseEggs.length > 0) {
                                int[] lastNode = pauseEggs[pauseEggs.length - 1];
                                if (lastNode[0] > oldNodes.size() - 2) {
                                    isPause = true;
                                }
                            }

                            oldNodes.addAll(Arrays.asList(latLngs));

                            List<Integer> pauseList = new ArrayList<>();
                            List<double[]> resultList = new ArrayList<>();

                            // Paused or stopped: every point is sent in order, along with the
                            // first value of each pause, so the map can redraw the full line with
                            // its breaks.
                            if (isPause) {
                                if (oldNodes.size() > 1) {
                                    for (int[] pauseEgg : pauseEggs) {
                                        pauseList.add(pauseEgg[0]);
                                    }
                                    for (int j = 0; j < oldNodes.size(); j++) {
                                        int[] ints1 = oldNodes.get(j);
                                        // Coordinates are stored as integers in millionths of a
                                        // degree, so 31230000 becomes 31.23.
                                        resultList.add(new double[]{ints1[0] / 1E6d, ints1[1] / 1E6d});
                                    }
                                }
                            } else {// 跑步中返回latLng数量+1个点
                                // While running only the tail is sent, newest first. It holds the
                                // new points plus the last point drawn before them, so the new
                                // segment joins the old line.
                                if (oldNodes.size() > 1) {
                                    for (int i = oldNodes.size() - 1; i >= 0; i--) {
                                        if (resultList.size() >= latLngs.length + 1) {
                                            break;
                                        }
                                        int[] ints = oldNodes.get(i);
                                        resultList.add(new double[]{ints[0] / 1E6d, ints[1] / 1E6d});
                                    }
                                }
                            }
                            // The first point ever held is passed as the start of the track, or
                            // null before any point exists.
                            double[] addLatLng = null;
                            if (oldNodes.size() > 0) {
                                int[] doubles = oldNodes.get(0);
                                addLatLng = new double[]{doubles[0] / 1E6d, doubles[1] / 1E6d};
                            }

                            // Assigned from the IO thread, replacing the list with the grown copy.
                            trackNodes = oldNodes;
                            DrawMapLine drawMapLine = new DrawMapLine(resultList, pauseList, isPause, addLatLng);
                            if(BuildConfigReader.isDebugMode()){
                                String message = "runningRecord drawmapLine= " + drawMapLine.toString();
                            }
                            getMapLineLiveData().postValue(drawMapLine);
                        }

                        @Override
                        public void onCompleted() {
                            drawSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            RxJavaPluginUtils.handleError(e);
                            e.printStackTrace();
                            drawSubscription = null;
                        }
                    });
        }
    }

    /**
     * Builds a comma-separated list of lap values for a virtual track. For each whole lap in
     * meters, every pair of recorded nodes whose first values span the lap boundary adds the
     * second node's second value minus 3. The list is then written as deltas: the first value as
     * is, and each later one minus the one before, so 100, 205, 318 become "100,105,113". With no
     * track or no full lap the result is empty.
     */
    @NotNull
    public final String buildTurnSpeed(int meters) {
        int[][] tempList = routeData.getRecordManager().getNodes();
        List<Integer> turnDatas = new ArrayList<>();
        VirtualTrackData d = VirtualTrackDataDao.getInstance().loadTrack(runEngine.getTrackId3());
        if (d != null) {
            // A missing track length falls back to 1 meter.
            int trackDistance = d.getTrackLength() != null ? d.getTrackLength() : 1;
            // Only full laps count: 1250 m on a 400 m track gives 3 laps, with boundaries at 400,
            // 800 and 1200.
            int trackNum = meters / trackDistance;
            for (int m = 0; m < trackNum; m++) {
                int currentTrackDistance = (m + 1) * trackDistance;
                for (int i = 0; i < tempList.length - 1; i++) {
                    int[] p1 = tempList[i];
                    int[] p2 = tempList[i + 1];
                    // Both bounds are inclusive, so a node lying exactly on a boundary matches
                    // both the pair ending at it and the pair starting at it.
                    if (p1[0] <= currentTrackDistance && p2[0] >= currentTrackDistance) {
                        int speedTmp = p2[1];
                        speedTmp -= 3;
                        turnDatas.add(speedTmp);
                    }
                }
            }
        }
        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < turnDatas.size(); i++) {
            int lastInt = 0;
            if (i >= 1) {
                lastInt = turnDatas.get(i - 1);
            }
            stringBuffer.append(turnDatas.get(i) - lastInt);
            stringBuffer.append(",");
        }
        // Drops the trailing comma; an empty buffer is left empty.
        if (!TextUtils.isEmpty(stringBuffer)) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    /**
     * Ends the session. isGoalMode and smartTime decide how the engine's eggs are set before the
     * record is finished. Results arrive on saveResultLiveData: a status placeholder at once, then
     * success with the record, success with null for a run under 100 m, or a failure.
     */
    public void saveRun(boolean isGoalMode, int smartTime) {

        PriradexMusicModule.INSTANCE.resetPlayer();
        KeyValueStore.navStore().putBoolean("show_navigation", false);
        KeyValueStore.runStore().putBoolean("show_main_add_meter_anim", true);
        KeyValueStore.runStore().putBoolean("UnlockRunEggReminder", false);

        // The refresh timer stops first, so no tick reads the engine while it is being finished
        // and reset.
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }

        // Smart-track runs send checkpoints to the Solnolio view model: the start at offset 0, one
        // entry per "-"-separated JSON pair in the kilometre node times, and the end at the
        // current time with the total meters. This path calls finishRun before the save pipeline
        // below does.
        if (NearTrackCache.INSTANCE.getNearSmartTrack() != null && NearTrackCache.INSTANCE.getNearSmartTrack().getDomainId() != null) {
            RunRecord runRecord = runEngine.finishRun();
            List<SmartFinishBean> result = new ArrayList<>();
            result.add(new SmartFinishBean(String.valueOf(runRecord.getStarttime()), "0"));
            String kmTime = runRecord.getKilonNodeTime();
            try {
                String[] nodeTimes = kmTime.split("-");
                JSONArray nodeJson;
                for (String nodeTime : nodeTimes) {
                    nodeJson = new JSONArray(nodeTime);
                    // Index 1 of each pair is an offset added to the start time, and index 0 is
                    // the value, so [1000, 320] with start 1700 gives time 2020 and value "1000".
                    // A parse failure drops the remaining pairs, but the end entry is still added.
                    result.add(new SmartFinishBean(String.valueOf(runRecord.getStarttime() + nodeJson.getInt(1)), String.valueOf(nodeJson.getInt(0))));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result.add(new SmartFinishBean(String.valueOf(System.currentTimeMillis() / 1000), String.valueOf(runRecord.getMeter())));
            new SolnolioViewModel().finishRun(NearTrackCache.INSTANCE.getNearSmartTrack().getDomainId(), GsonHolder.getGson().toJson(result));
        }

        // Voice pack use is recorded only when the member voice flag is 1 and the user is not a
        // Priradex VIP.
        if (runEngine.getMemberVoice() == 1L && !UserManager.getUserInfo().isPriradexVip()) {
            new VoiceViewModel().updateVoiceUseRecord(runEngine.getVpackId2());
        }

        // 保存跑步数据
        getSaveResultLiveData().postValue(Result2.ofStatus(new RunRecord()));
        // The pipeline runs on an IO thread and delivers on the main thread. It emits null for an
        // invalid run or the stored record on success, and it signals an error when finishRun
        // gives null.
        Observable.<RunRecord>create(emitter -> {
            Logger.log("跑步原始数据", getRunEngine().getRecordManager().getLoggerString());

            // Under 100 m the run is finished and reset without storing. Null is emitted, so the
            // observer posts success with no data.
            if (runEngine.getMeter3() < 100) {// 距离过短, 记录无效
                // 清空蛋数据
                runEngine.setEggs(0, 0);
                int meter = runEngine.finishRun().getMeter();
                Logger.log("保存失败,距离", meter);
                runEngine.reset();
                emitter.onNext(null);
                emitter.onCompleted();
                return;
            }
            // 1,清空蛋
            if (smartTime != 0) {
                Logger.log("智能结束", "");
                runEngine.setEggs(smartTime, 0);
            } else if (isGoalMode && (runEngine.getGoalMeter2() > 0 || runEngine.getElapsed() > 0)) {// 如果是 目标跑，则将蛋给满，
                runEngine.setEggs(runEngine.getGoalMeter2(), runEngine.getElapsed());
            } else {
                runEngine.setEggs(0, 0);
            }

            RunRecord data = runEngine.finishRun();
            if (data == null) {
                emitter.onError(new Exception("保存失败"));
                // The engine is not reset on this path; only the cached state is refreshed.
                updateRunState();
                return;
            }

            CityLocator.LocationResult result = CityLocator.getCachedLocation();
            if (result != null) {
                data.setCity(result.getAddressSecond());
                data.setProvince(result.getAddressFirst());
            }

            // A negative local id between -9999999 and 0, taken from Random.
            data.setFid(-new Random().nextInt(10000000));
            data.setUid(UserManager.getUserInfo().getUid());

            // 天气数据
            Weather weather = new WeatherCache().loadWeather();
            long now = System.currentTimeMillis() / 1000;
            // 只有7个小时内的天气才有效
            if (weather != null && now - weather.getTime() <= 3600 * 7) {
                JSONObject weatherJson = new JSONObject();
                weatherJson.put("pm25", weather.getPm25());
                weatherJson.put("quality", weather.getQuality());
                weatherJson.put("temp", weather.getTemp());
                weatherJson.put("weather", weather.getWeather());
                weatherJson.put("weatherCodeV4", weather.getWeatherCodeV4());
                weatherJson.put("wind", weather.getWind());
                data.weather = weatherJson.toJSONString();
            }
            UserManager.getUserInfo().getUid();
            // 线上赛
            if (KeyValueStore.runStore().containsKey("match_live_uid")) {
                KeyValueStore.runStore().putInt("match_live_uid", 0);
            }
            // Match info is copied only for outdoor runs. The match-live state is cleared after
            // being read, so it does not carry into the next run.
            if (gpsEnabled) {// 赛事直播信息
                MatchLivePrefs matchLivePrefs = new MatchLivePrefs();
                if (matchLivePrefs.isMatchLive()) {
                    data.setMatchid(matchLivePrefs.getRaceId());//赛事id
                    data.setMatchname(matchLivePrefs.getRaceName());//赛事名称
                    data.setCourseid(matchLivePrefs.getRaceItemId());//项目id
                    data.setCoursename(matchLivePrefs.getRaceItemName());//项目名称
                }
                matchLivePrefs.updateMatchLiveState(false);
                matchLivePrefs.clearMatchLive();
            }
            data.setTrackId(runEngine.getTrackId3());
            data.setMarathonTrackId(runEngine.getMarathonTrackIdValue());
            data.setMarathonTrackId(runEngine.getMarathonTrackIdValue());
            // Computed from the engine's distance before reset. The same string is handed to the
            // engine and stored on the record.
            String turnSpeed = buildTurnSpeed(runEngine.getMeter3());
            runEngine.setTurnSpeed2(turnSpeed);
            data.setTurnSpeed(turnSpeed);

            // Runs before the insert, and its own try-catch keeps an analytics failure from
            // stopping the save.
            reportRunEnd(data); // 分析报告

            GComponentCenter.RecordDataServiceImpl().insert(data);

            // The reset comes after the insert and before emitting, and updateRunState then posts
            // the reset engine's status.
            runEngine.reset();
            emitter.onNext(data);
            emitter.onCompleted();
            updateRunState();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RunRecord>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the pipeline reach saveResultLiveData as a failed Result2.
                        getSaveResultLiveData().postValue(Result2.fromThrowable(e));
                        Logger.log("保存失败", e);
                    }

                    @Override
                    public void onNext(RunRecord data) {
                        if(data != null){
                            String message = "runningRecord RunRecord=" + data.toString();
                        }
                        // Posts success for null too, which is how a run under 100 m is reported.
                        getSaveResultLiveData().postValue(Result2.success(data));
                    }
                });
    }

    /**
     * Sends a running_end analytics event from the saved record. The speed figure is minutes per
     * kilometre truncated to two decimals, so 1800 seconds over 5000 m gives 30 / 5 = 6.00.
     * Unlocked egg ids come from the record's treasure JSON, with an empty list when it parses to
     * null. Every exception is caught, so saving goes on.
     */
    public final void reportRunEnd(RunRecord data) {
        try {
            int second = data.second;
            int meter = data.meter;
            int trainMode = data.isEggMode ? 1 : 2;
            float meterSeconds = data.meter / 1000F;
            float speed = (int) (data.second / 60F * 100 / meterSeconds) / 100F;
            List<UnLockRunEgg> unLockRunEggs = new GsonCodec().parseListDirect(data.getTreasure(), UnLockRunEgg.class);
            List<String> eggs = new ArrayList<>();
            if (unLockRunEggs == null) {
                unLockRunEggs = new ArrayList<>();
            }
            for (UnLockRunEgg egg : unLockRunEggs) {
                eggs.add("" + egg.getId());
            }
            // starttime is in seconds and is converted to milliseconds for formatting.
            String startTime = AnalyticsManager.formatDateTime(data.starttime * 1000L);
            AnalyticsProperty.RUNNING_END runningEnd = new AnalyticsProperty.RUNNING_END(startTime, second,
                    meter, speed, trainMode, eggs, eggs.size(),
                    data.getProvince(), data.getCity(), runEngine.getTrackName2());
            new AnalyticsManager.Builder<>(runningEnd).buildTrackV2("running_end");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
