/*
 * Runs the replay as a small state machine in playState (idle, playing, paused, stopped) with one
 * RxJava 2 task held in playTask. The record comes from RecordViewModel; once the map is built,
 * ReplayLoadSubscriber works on this activity through the static helpers below. Each phase (cover
 * countdown, zoom-in, point playback) disposes the previous task before starting its own, so two
 * phase timers never run together. Distances are worked out once into segments, so each playback
 * tick only looks one up.
 */
package co.evterix.app.activity.record.replay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.activity.base.BaseActivity;
import co.evterix.app.activity.record.RecordViewModel;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.widget.TrackRouteLayout;
import co.evterix.map.widget.MultiMapView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.core.UserInfo;
import app.core.UserManager;
import app.core.record.activity.replay.ReplayDataFunction;
import app.core.record.activity.replay.ReplayIndexConsumer;
import app.core.record.activity.replay.ReplayLoadSubscriber;
import app.core.record.activity.replay.ReplayPointFunction;
import app.core.record.activity.replay.ReplaySeekConsumer;
import app.core.record.activity.replay.ReplayStepConsumer;
import app.core.record.activity.replay.ReplayStopConsumer;
import app.core.record.activity.replay.ReplayTickConsumer;
import app.core.record.activity.replay.ReplayTimeFunction;
import app.map.amap.MapPresenterBase;
import app.route2.RecordStats;
import app.util.SportFormat;
import app.util.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 跑步详情回放：封面停几秒后镜头拉近起点，再沿轨迹逐点回放，距离和用时跟着走；
 * 模式键切换慢速/快速，播放键暂停/继续，结束后显示完整数据。
 */
public class RecordReplayActivity extends BaseActivity {

    /**
     * playState starts at STATE_IDLE and onReplayReady returns it there; only checkReplayEnd sets
     * STATE_STOPPED.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 3;

    /** 封面停留的秒数 */
    public static final int IDLE_SECONDS = 3;
    /** 镜头拉近的步数和每步的毫秒数 */
    public static final int ZOOM_STEPS = 20;
    /**
     * 20 steps of 50 ms make the zoom-in last about one second.
     */
    public static final long ZOOM_PERIOD = 50;
    /** 回放时镜头的缩放级别；地图缩放低于 ZOOM_LIMIT 时看不清路线，先不画 */
    public static final float PLAY_ZOOM = 17f;
    public static final float ZOOM_LIMIT = 3f;
    /** 慢速、快速每走一个轨迹点的毫秒数 */
    public static final long SLOW_PERIOD = 100;
    /**
     * Slow plays 10 points a second and fast 50, so a 600-point track takes about 60 s slow and 12
     * s fast.
     */
    public static final long FAST_PERIOD = 20;

    public MultiMapView map_view;
    public ImageView iv_replay_logo;
    public SimpleDraweeView iv_replay_avatar;
    public TextView tv_replay_name;
    public TextView tv_replay_date;
    public TextView tv_replay_dis;
    public TextView tv_replay_km;
    public LinearLayout ll_replay_complete_data;
    public ImageView iv_replay_time;
    public TextView tv_replay_time;
    public ImageView iv_replay_pace;
    public TextView tv_replay_pace;
    public ImageView iv_replay_calorie;
    public TextView tv_replay_calorie;
    public FrameLayout fl_replay_cover;
    public ImageView iv_replay_back;
    public ImageView iv_replay_mode;
    public ImageView iv_replay_record;
    public ImageView iv_replay_play;
    public ImageView iv_replay_change;
    public TrackRouteLayout track_route_view;

    /**
     * Read from the "fid" extra that start puts in; 0 when missing.
     */
    public int fid;
    public RunRecord record;
    public RecordViewModel viewModel;
    public MapPresenterBase mapController;
    /**
     * Each point is {latitude, longitude}, the order Location.distanceBetween takes them in;
     * pauses holds indices into points.
     */
    public List<double[]> points;
    public List<Integer> pauses;
    /** 每个轨迹点处已跑的米数（暂停前后两点之间不计） */
    public List<Float> segments;
    /**
     * The map's zoom before the zoom-in, and its starting value.
     */
    public float mapZoom;
    public int playState = STATE_IDLE;
    /**
     * Index of the last point shown; pausing keeps it so playback resumes after it.
     */
    public int playIndex;
    public boolean fastMode;
    /**
     * null whenever no phase is running.
     */
    public Disposable playTask;

    public static void start(Context context, int fid) {
        Intent intent = new Intent(context, RecordReplayActivity.class);
        intent.putExtra("fid", fid);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_replay);
        ButterKnife.bind(this);
        fid = getIntent().getIntExtra("fid", 0);
        viewModel = ViewModelProviders.of(this).get(RecordViewModel.class);
        viewModel.getRunRecordMutableLiveData().observe(this, result -> {
            if (result.isError()) {
                showToast(result.message);
                return;
            }
            // loadRecord can post more than once (a local record, then the server's), and the
            // record == null check builds the replay only from the first value with data.
            if (record == null && result.data != null) {
                onRecordLoaded(result.data);
            }
        });
        viewModel.loadRecord(fid, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapController != null) {
            mapController.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapController != null) {
            mapController.onPause();
        }
        // Playback is only paused here; onResume does not restart it, so the user presses play
        // again.
        if (playState == STATE_PLAYING) {
            pausePlay();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing first keeps a pending tick from touching the map after it is destroyed.
        disposeTask();
        if (mapController != null) {
            mapController.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 填好头部和完整数据，地图以起点建好后稍等片刻交给 ReplayLoadSubscriber。没有轨迹点的记录不能回放。
     */
    public void onRecordLoaded(RunRecord record) {
        this.record = record;
        RecordStats recordStats = new RecordStats(record);
        points = recordStats.getTracks();
        pauses = recordStats.getPauses();

        UserInfo userInfo = UserManager.getUserInfo();
        if (record.getUid() == userInfo.getUid()) {
            tv_replay_name.setText(userInfo.getNick());
            iv_replay_avatar.setImageURI(userInfo.getFaceurl());
        }
        // getLasttime is in seconds, so it is multiplied by 1000 to get milliseconds.
        tv_replay_date.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(record.getLasttime() * 1000L));
        tv_replay_time.setText(TimeUtils.formatHms(record.getSecond()));
        tv_replay_pace.setText(SportFormat.formatPace(record.getMeter(), record.getSecond()));
        tv_replay_calorie.setText(String.valueOf(record.getDaka()));
        showDistance(record.getMeter());
        fl_replay_cover.setVisibility(View.VISIBLE);
        ll_replay_complete_data.setVisibility(View.VISIBLE);

        // The header and full data still show, but no map is built, so mapController stays null
        // and the play and replay-again buttons return early.
        if (points == null || points.isEmpty()) {
            showToast(getString(R.string.record_replay_no_track));
            return;
        }
        showProgressDialog(getString(R.string.record_replay_loading), false);
        // Once the map is ready a 500 ms RxJava 1 timer on the main thread hands over to
        // ReplayLoadSubscriber, which subscribes to that library's Observable.
        mapController = map_view.ensureMapFromCoords(this, points.get(0), false, () ->
                rx.Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ReplayLoadSubscriber(this)));
    }

    public void showDistance(float meter) {
        // Meters to kilometers with two decimals in the device locale: 1234 m shows as 1.23.
        tv_replay_dis.setText(String.format(Locale.getDefault(), "%.2f", meter / 1000f));
    }

    // ====== ReplayLoadSubscriber 用到的 ======

    public static MapPresenterBase getMapController(RecordReplayActivity activity) {
        return activity.mapController;
    }

    public static void setMapZoom(RecordReplayActivity activity, float zoom) {
        activity.mapZoom = zoom;
    }

    public static boolean isZoomAboveLimitFor(RecordReplayActivity activity) {
        return activity.mapZoom > ZOOM_LIMIT;
    }

    public static void buildSegmentsFor(RecordReplayActivity activity) {
        activity.buildSegments();
    }

    public static void drawRouteFor(RecordReplayActivity activity) {
        activity.mapController.drawSegments(activity.points, activity.pauses);
    }

    /** 完整数据只在回放结束后显示；回放中只显示跑过的距离 */
    public static void initRecordConfigIfSupportedFor(RecordReplayActivity activity) {
        // Also called by onPlayClick when a finished replay starts over.
        activity.ll_replay_complete_data.setVisibility(View.GONE);
        activity.showDistance(0);
    }

    public static void onReplayReadyFor(RecordReplayActivity activity) {
        activity.onReplayReady();
    }

    /**
     * segments has one entry per point. Example: points A, B, C with pauses [1] give [0, |AB|,
     * |AB|], because B is followed by a pause and the B-to-C stretch is not counted.
     */
    public void buildSegments() {
        segments = new ArrayList<>();
        float meter = 0;
        for (int i = 0; i < points.size(); i++) {
            // i - 1 is boxed to Integer, so contains compares values, not positions.
            if (i > 0 && !pauses.contains(i - 1)) {
                double[] a = points.get(i - 1);
                double[] b = points.get(i);
                float[] result = new float[1];
                android.location.Location.distanceBetween(a[0], a[1], b[0], b[1], result);
                meter += result[0];
            }
            segments.add(meter);
        }
    }

    // ====== 回放 ======

    /** 停在封面，IDLE_SECONDS 秒后自动开始 */
    public void onReplayReady() {
        disposeTask();
        if (segments == null) {
            buildSegments();
        }
        playState = STATE_IDLE;
        playIndex = 0;
        iv_replay_play.setImageResource(R.drawable.icon_replay_pause);
        // interval emits its first tick after one second; takeWhile ends the countdown as soon as
        // the state leaves idle.
        playTask = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new ReplayTickConsumer(this))
                .map(new ReplayDataFunction(this))
                .takeWhile(idle -> (Boolean) idle)
                .subscribe();
    }

    public void onIdleTick(Long tick) {
        // Ticks start at 0, so tick 2 arrives at three seconds and 2 + 1 >= IDLE_SECONDS starts
        // the zoom.
        if (tick + 1 >= IDLE_SECONDS) {
            startZoom();
        }
    }

    public Boolean isPlayIdle(Long tick) {
        return playState == STATE_IDLE;
    }

    /** 收起封面，镜头从当前缩放拉近到起点，拉近完再开始逐点回放 */
    public void startZoom() {
        disposeTask();
        playState = STATE_PLAYING;
        fl_replay_cover.setVisibility(View.GONE);
        // take ends the zoom after ZOOM_STEPS ticks.
        playTask = Observable.interval(ZOOM_PERIOD, TimeUnit.MILLISECONDS)
                .take(ZOOM_STEPS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new ReplaySeekConsumer(this))
                .map(new ReplayTimeFunction(this))
                .takeWhile(halted -> !(Boolean) halted)
                .doOnComplete(() -> {
                    // doOnComplete sits after takeWhile, so it also runs when takeWhile stops
                    // because the state left PLAYING; this check keeps a pause from starting
                    // playback.
                    if (playState == STATE_PLAYING) {
                        playFrom(playIndex);
                    }
                })
                .subscribe();
    }

    public void onZoomTick(Long tick) {
        double[] start = points.get(0);
        // Linear steps from mapZoom to PLAY_ZOOM: from 12, tick 0 gives 12.25 and tick 19 gives
        // exactly 17.
        float zoom = mapZoom + (PLAY_ZOOM - mapZoom) * (tick + 1) / ZOOM_STEPS;
        mapController.moveCameraZoom(start[0], start[1], zoom);
    }

    public Boolean isPlayHalted(Long tick) {
        return playState != STATE_PLAYING;
    }

    /** 从 index 起每个周期走一个点，走到最后一个点结束 */
    public void playFrom(int index) {
        disposeTask();
        playState = STATE_PLAYING;
        iv_replay_play.setImageResource(R.drawable.icon_replay_pause);
        // The period is fixed when the task starts, which is why a speed change has to call
        // playFrom again.
        playTask = Observable.interval(fastMode ? FAST_PERIOD : SLOW_PERIOD, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new ReplayIndexConsumer(this, index))
                .doOnNext(fastMode ? new ReplayStopConsumer(this) : new ReplayStepConsumer(this))
                .map(new ReplayPointFunction(this))
                .takeUntil(end -> (Boolean) end)
                .subscribe();
    }

    public void onPlayTick(int index, Long tick) {
        // With index 5, tick 0 shows point 6, so playFrom(playIndex) after a pause goes on with
        // the next point. The clamp keeps ticks past the end on the last point.
        playIndex = (int) Math.min(index + tick + 1, points.size() - 1);
        double[] point = points.get(playIndex);
        mapController.updateLocation(point[0], point[1]);
        showDistance(segments.get(playIndex));
    }

    /** 慢速时镜头每个点都跟着跑者 */
    public void onSlowTick(Long tick) {
        // Reads playIndex, so it relies on onPlayTick having already run for this tick.
        double[] point = points.get(playIndex);
        mapController.moveCameraTo(point[0], point[1]);
    }

    /** 快速时镜头每 10 个点跟一次，免得画面一直跳 */
    public void onFastTick(Long tick) {
        // At FAST_PERIOD this moves the camera every 200 ms.
        if (tick % 10 == 0) {
            double[] point = points.get(playIndex);
            mapController.moveCameraTo(point[0], point[1]);
        }
    }

    /** 走到最后一个点时停下，显示完整数据和整条路线 */
    public Boolean checkReplayEnd(Long tick) {
        // Any earlier point keeps playback going.
        if (playIndex < points.size() - 1) {
            return false;
        }
        playState = STATE_STOPPED;
        showDistance(record.getMeter());
        ll_replay_complete_data.setVisibility(View.VISIBLE);
        iv_replay_play.setImageResource(R.drawable.icon_replay_play);
        // Zooms out to fit all points with a padding of 150.
        mapController.moveFitBounds(points, 150);
        return true;
    }

    public Boolean isPlayPaused(Long tick) {
        return playState == STATE_PAUSED;
    }

    public Boolean isPlayStopped(Long tick) {
        return playState == STATE_STOPPED;
    }

    public void pausePlay() {
        // playIndex is kept so onPlayClick can resume from it.
        disposeTask();
        playState = STATE_PAUSED;
        iv_replay_play.setImageResource(R.drawable.icon_replay_play);
    }

    public void disposeTask() {
        if (playTask != null && !playTask.isDisposed()) {
            playTask.dispose();
        }
        // Setting it to null lets onModeClick tell whether a task is running.
        playTask = null;
    }

    // ====== 点击 ======

    public void onBackClick() {
        finish();
    }

    /** 慢速/快速切换，回放中从当前点按新速度接着走 */
    public void onModeClick() {
        fastMode = !fastMode;
        iv_replay_mode.setSelected(fastMode);
        // During the zoom-in playState is already PLAYING, so a speed change there ends the zoom
        // and starts point playback from playIndex straight away.
        if (playState == STATE_PLAYING && playTask != null && segments != null) {
            playFrom(playIndex);
        }
    }

    /** 回到封面，从头再回放一遍 */
    public void onRecordClick() {
        // Nothing to replay until the map and distances are ready.
        if (mapController == null || segments == null) {
            return;
        }
        fl_replay_cover.setVisibility(View.VISIBLE);
        ll_replay_complete_data.setVisibility(View.VISIBLE);
        // onReplayReady sets playIndex to 0 and the state to idle, restarting the cover countdown.
        onReplayReady();
    }

    public void onPlayClick() {
        if (mapController == null || segments == null) {
            return;
        }
        // The tick arguments are ignored. Stopped restarts from the first point with the full data
        // hidden, paused resumes, idle skips the countdown to the zoom, and playing pauses.
        if (isPlayStopped(0L)) {
            initRecordConfigIfSupportedFor(this);
            playIndex = 0;
            playFrom(0);
        } else if (isPlayPaused(0L)) {
            playFrom(playIndex);
        } else if (isPlayIdle(0L)) {
            startZoom();
        } else {
            pausePlay();
        }
    }

    /** 只看轨迹：隐藏或重新显示底图 */
    public void onChangeRecord() {
        if (mapController == null) {
            return;
        }
        // Selected means the base map is hidden and only the track shows.
        iv_replay_change.setSelected(!iv_replay_change.isSelected());
        mapController.setMapLayerVisible(!iv_replay_change.isSelected());
    }
}
