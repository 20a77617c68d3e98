/*
 * Prepares a run before it starts. On entry, when no run is in progress, it resets the run
 * engine's goals and fills them from the routed fields, including an online marathon's distance
 * and track when marathonId matches one. The user switches between the outdoor and indoor
 * fragments. The start button, or a TrainRunEvent from the event bus, hands the mode to
 * RunDataFacade, starts the running service, opens the running data screen and finishes this one.
 * Meanwhile a chain of tip steps shows heat, air quality and monthly distance toasts, each toast
 * followed by a 3-second wait, and onDestroy disposes the chain.
 */
package co.evterix.app.running.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.db.RecordDataServiceImpl;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.eventbus.TrainRunEvent;
import co.evterix.app.running.fragment.IndoorRunFragment;
import co.evterix.app.running.fragment.OutdoorRunFragment;
import co.evterix.app.running.service.ServiceUtils;
import co.evterix.weather.bean.Weather;

import com.torvador.GActivityCenter;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.core.common.ui.record.OnlineMarathonHelper;
import app.running.callback.HighTempToastStepFunction;
import app.running.callback.AirQualityToastStepFunction;
import app.running.callback.MonthlyDistanceToastStepFunction;
import app.running.service.RunDataFacade;
import app.util.SystemUtils;
import app.weather.cache.WeatherCache;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 跑前页：户外/室内切换，带入路由传来的目标，开始后启动跑步服务并进入跑步中数据页。
 * 进入时依次提示高温、空气质量和本月跑量；比赛日提示已报名的线上马拉松，马上开跑即以报名距离为目标开跑。
 */
@RouterActivity("StartRunningActivity")
public class StartRunningActivity extends AppCompactBaseActivity implements View.OnClickListener {

    /**
     * Defaults to outdoor when the route gives no value. showRunMode keeps it in step with the
     * selected tab, and startRun reads it.
     */
    @RouterField("isOutdoorRun")
    public boolean isOutdoorRun = true;
    @RouterField("goalDistance")
    public int goalDistance;
    @RouterField("goalSecond")
    public int goalSecond;
    @RouterField("goalCalorie")
    public int goalCalorie;
    @RouterField("coupon")
    public int coupon;
    @RouterField("callback")
    public String callback;
    @RouterField("trackName")
    public String trackName;
    @RouterField("trackId")
    public int trackId;
    @RouterField("marathonId")
    public long marathonId;

    /**
     * Each mode's fragment is created on first use and reused on later switches.
     */
    public OutdoorRunFragment outdoorFragment;
    public IndoorRunFragment indoorFragment;
    /**
     * Held so that onDestroy can cancel tips still waiting on their timer.
     */
    public Disposable tipsDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @RouterField fields are read right after this call, in the goal block below.
        TorvaDor.inject(this);
        setContentView(R.layout.activity_start_running);

        // Registered so onTrainRun receives events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        RunDataFacade runEngine = RunDataFacade.getInstance();
        // Goals are reset only when no run is in progress, so reopening this screen mid-run keeps
        // the current run's goals.
        if (!isRunning()) {
            runEngine.clearGoals();
            // A goal of 0 or less leaves that goal unset. Coupon, callback, track name and track
            // id are written whatever their value, for example a null callback.
            if (goalDistance > 0) runEngine.setGoalMeter2(goalDistance);
            if (goalSecond > 0) runEngine.setGoalSecond2(goalSecond);
            if (goalCalorie > 0) runEngine.setGoalDaka2(goalCalorie);
            runEngine.setCoupon2(coupon);
            runEngine.setCallback2(callback);
            runEngine.setTrackName2(trackName);
            runEngine.setTrackId2(trackId);
            // 线上马的赛道和距离：首页卡片带来 marathonId 时取比赛日的线上马（不弹提示），否则由提示的马上开跑给出
            OLMarathonV2 marathon = OnlineMarathonHelper.findOnlineMarathon(this, marathonId);
            // Both conditions must hold. With marathonId 0 or no matching marathon, setMarathon(0,
            // 0) clears any earlier marathon distance and track.
            boolean entered = marathonId != 0 && marathon != null;
            setMarathon(entered ? marathon.applyMeter : 0, entered ? marathon.getTrackId(marathon.applyMeter) : 0);
        }

        findViewById(R.id.tv_run_outdoor).setOnClickListener(this);
        findViewById(R.id.tv_run_indoor).setOnClickListener(this);
        findViewById(R.id.btn_start_run).setOnClickListener(this);
        showRunMode(isOutdoorRun);

        // 每条提示显示后隔 3 秒再看下一条
        tipsDisposable = Observable.just(0L)
                .flatMap(new HighTempToastStepFunction(this))
                .flatMap(new AirQualityToastStepFunction(this))
                .flatMap(new MonthlyDistanceToastStepFunction(this))
                .subscribe(o -> { }, e -> ((Throwable) e).printStackTrace());
    }

    public final void showRunMode(boolean outdoor) {
        isOutdoorRun = outdoor;
        findViewById(R.id.tv_run_outdoor).setSelected(outdoor);
        findViewById(R.id.tv_run_indoor).setSelected(!outdoor);
        Fragment fragment;
        if (outdoor) {
            if (outdoorFragment == null) outdoorFragment = new OutdoorRunFragment();
            fragment = outdoorFragment;
        } else {
            if (indoorFragment == null) indoorFragment = new IndoorRunFragment();
            fragment = indoorFragment;
        }
        // replace swaps the container's fragment on every call, including the first call from
        // onCreate.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_start_running, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_run_outdoor) {
            showRunMode(true);
        } else if (id == R.id.tv_run_indoor) {
            showRunMode(false);
        } else if (id == R.id.btn_start_run) {
            startRun();
        }
    }

    /**
     * 户外跑需要先打开 GPS
     */
    public final void startRun() {
        // Outdoors without GPS the run does not start. The user is sent to location settings and
        // must press start again.
        if (isOutdoorRun && !SystemUtils.isGpsEnabled()) {
            openGpsSettings();
            return;
        }
        // The mode is written before the service starts. finish removes this screen, so going back
        // from the running screen does not return here.
        RunDataFacade.getInstance().setOutDoorMode2(isOutdoorRun);
        ServiceUtils.startRunningService(this);
        GActivityCenter.RunningDataActivity().start(this);
        finish();
    }

    /**
     * 比赛日提示的马上开跑（距离跑）：报名距离为目标，带上线上马的赛道开跑
     */
    @Subscribe
    public void onTrainRun(TrainRunEvent event) {
        // The goal and marathon are written before startRun. If GPS is off outdoors, they stay set
        // while the user goes to settings.
        RunDataFacade.getInstance().setGoalMeter2(event.getmTrainRunData());
        setMarathon(event.getmTrainRunData(), event.getTrackId());
        startRun();
    }

    /** 线上马的报名距离和赛道，存进跑步记录 */
    public void setMarathon(int applyMeter, int trackId) {
        RunDataFacade.getInstance().setMarathonApplyMeter2(applyMeter);
        RunDataFacade.getInstance().setMarathonTrackId2(trackId);
    }

    public boolean isRunning() {
        return RunDataFacade.getInstance().isRunning2();
    }

    public void openGpsSettings() {
        Toast.makeText(this, R.string.start_running_open_gps, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * 缓存天气气温不低于 30 度时提示防暑
     */
    public Observable<Long> highTempToastStep(Long previous) {
        Weather weather = new WeatherCache().loadWeather();
        // The threshold is 30 or more: 30 shows the tip, while 29 passes the previous value
        // straight on.
        if (weather != null && weather.getTemp() >= 30) {
            return toastStep(getString(R.string.start_running_high_temp, weather.getTemp()));
        }
        return Observable.just(previous);
    }

    /**
     * PM2.5 超过 150 时提示空气质量差
     */
    public Observable<Long> airQualityToastStep(Long previous) {
        Weather weather = new WeatherCache().loadWeather();
        // Strictly above 150: a PM2.5 of exactly 150 shows nothing.
        if (weather != null && weather.getPm25() > 150) {
            return toastStep(getString(R.string.start_running_air_quality, weather.getQuality()));
        }
        return Observable.just(previous);
    }

    /**
     * 本月已有跑步记录时提示本月跑量（公里）
     */
    public Observable<Long> monthlyDistanceToastStep(Long previous) {
        Calendar monthStart = Calendar.getInstance();
        // These set the calendar to the first day of this month at 00:00:00; the milliseconds keep
        // their current value.
        monthStart.set(Calendar.DAY_OF_MONTH, 1);
        monthStart.set(Calendar.HOUR_OF_DAY, 0);
        monthStart.set(Calendar.MINUTE, 0);
        monthStart.set(Calendar.SECOND, 0);
        long now = System.currentTimeMillis() / 1000;
        List<RunRecord> records = new RecordDataServiceImpl().listBetween(now - monthStart.getTimeInMillis() / 1000, now);
        int meter = 0;
        // Distances are summed in meters and shown in kilometers, for example 12500 m becomes
        // 12.5.
        for (RunRecord record : records) {
            meter += record.getMeter();
        }
        if (meter > 0) {
            return toastStep(getString(R.string.start_running_month_distance, meter / 1000f));
        }
        return Observable.just(previous);
    }

    /**
     * Shows the tip at once and returns a timer that emits once after 3 seconds on the main
     * thread, so the next flatMap step waits that long. Steps with nothing to show return
     * Observable.just and pass on at once.
     */
    public final Observable<Long> toastStep(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
        return Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread());
    }

    @Override
    public void onDestroy() {
        // Disposing stops the tip chain, so no toast appears after the screen is gone.
        if (tipsDisposable != null) {
            tipsDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
