/*
 * Replays a recorded run on an embedded Unity map and lays Android controls over the Unity view.
 * onCreate builds the player and the overlay. loadFeedInfo then fetches the run record and passes
 * UnityPlayerUtil either the recorded waypoints or a virtual-track path repeated to cover the
 * distance. The public unityMap* methods are the map's way back into this class (load finished,
 * playing index, node triggered, playback finished or stopped), and each non-empty one runs its
 * work on the UI thread. The flags isPalying, pasebyPlay and mapInited coordinate playback,
 * background music in mediaPlayer, optional screen recording and user-placed moments in
 * mPeriodSparseArray, which are saved per fid through UnityPlayerDAO.
 */
package com.unity3d.player;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.User;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.utils.RecordReplayService;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.unity3d.player.bean.EmojiInfo;
import com.unity3d.player.bean.MediaItem;
import com.unity3d.player.bean.NodeDB;
import com.unity3d.player.bean.PeriodNode;
import com.unity3d.player.bean.PlayPoint;
import co.evterix.app.bean.StepNode;
import com.unity3d.player.bean.TrackResult;
import com.unity3d.player.dialog.MusicBottomDialog;
import com.unity3d.player.dialog.PlaySpeedSelectDialog;
import com.unity3d.player.util.UnityPlayerDAO;
import com.unity3d.player.util.UnityPlayerUtil;
import com.unity3d.player.view.BottomRecordDataView;
import com.unity3d.player.view.RecordProgressView;
import com.unity3d.player.viewmodel.UnityRecordViewModel;
import com.unity3d.player.viewmodel.UnityTrackViewModel;

import rx.android.schedulers.AndroidSchedulers;

import app.api.misc2.ImageUrls;
import app.provider.ProviderManager;
import app.util.ImageLoader;
import app.util.Logger;
import app.util.ScreenRecorder;
import app.util.ScreenUtils;
import app.util.SportFormat;
import app.util.TimeUtils;
import app.core.json.GsonHolder;
import app.net.result.Result2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import rx.Observable;
import rx.schedulers.Schedulers;

@RouterActivity("UnityPlayerActivity")
public class UnityPlayerActivity extends AppCompactBaseActivity implements IUnityPlayerLifecycleEvents, View.OnClickListener {
    /**
     * Request code for the system screen-capture consent screen. Its OK result in onActivityResult
     * starts music, map playback and recording together.
     */
    public static final int CODE_RECORD_REQUEST = 101;
    /**
     * Permission request code for the record button; onRequestPermissionsResult uses it to pick
     * the denial toast.
     */
    public static final int CODE_STORAGE_REQUEST = 102;
    /**
     * Second permission request code from the record button, sent when only the audio permission
     * is missing.
     */
    public static final int CODE_AUDIO_REQUEST = 103;
    public static final int COEDE_IMG_REQUEST = 104;
    /**
     * Request code for the picture and video viewers opened when a moment is triggered. Its result
     * re-enables the stop control and clears pasebyPlay.
     */
    public static final int CODE_PALY_IMG_REQUEST = 105;
    /**
     * Request code for PeriodNodeActivity. The same code returns a deleted index, an added moment
     * or an edited moment.
     */
    public static final int CODE_PERIOD_REQUEST = 106;

    public MyUnityPlayer mUnityPlayer;// instance from unity player
    /**
     * User-placed moments keyed by waypoint index, so an index holds at most one moment and put
     * replaces the earlier one. Each change is mirrored in mRecordProgressView and sent to the
     * map.
     */
    public SparseArray<PeriodNode> mPeriodSparseArray;
    /**
     * Background music for playback. The completion listener set in onCreate restarts it, so it
     * loops until stopped. onDestroy sets it to null, and the delayed timer callbacks check for
     * that.
     */
    public MediaPlayer mediaPlayer;
    public ImageView btnPlay, btnMusic, btnAddPeriod, ivRestPlayer, imgRecordPlay, ivChangeRecord, ivClearPeriod,
            ivReplayAvatar, ivReplayLogo;
    public ImageView imgBack;
    public Button btn_save;
    public User user;
    /**
     * Waypoint index and progress-view offset under the scrubber, written by the progress listener
     * and copied into a new moment when one is added.
     */
    public int currentIndex, currentOffset;
    public TextView tvMeter, tvTime, tvReplayName, tv_total_meter, tv_avg_speed, tv_total_time, tv_track_by, tv_turns, tv_stop_paly, tv_testimonials, tv_play_speed;
    public BottomRecordDataView bottomRecordDataView;
    public RecordProgressView mRecordProgressView;
    /**
     * Distance and elapsed time at the scrubber position as displayed; currentDistance is also
     * stored on a new moment as its km marker.
     */
    public String currentDistance = "00.00", currentSecond = "00:00:00";
    public ConstraintLayout clKm;
    public MediaItem currentMediaItem;
    public List<StepNode> nodeList;
    /**
     * Index of the last waypoint (count minus one). It scales the scrubber fraction up to an index
     * and divides the playing index back down in unityMapPlayingIndex. It stays 0 until
     * loadFeedInfo sets it.
     */
    public int wayPointSizeIndex;
    public ScreenRecorder recordUtil;
    /**
     * pasebyPlay is true while a moment viewer is open, so onPause leaves the music alone.
     * mapInited is set once the map reports it has loaded. isPalying is true from the start of
     * playback until it stops or finishes.
     */
    public boolean pasebyPlay, mapInited, isPalying;
    public TextView tv_add_period;
    public LinearLayout ll_total_meter, ll_total_time, ll_avg_speed, ll_turns;
    /**
     * Feed id of the run, injected from the route. A value of 0 makes onCreate show a failure
     * dialog instead of loading.
     */
    @RouterField("fid")
    public int fid;
    public DisplayMetrics metrics;
    public int width, height;
    public RunRecord mRunRecord;
    public UnityRecordViewModel viewModel;
    public UnityTrackViewModel trackViewModel;
    public MaterialDialog loadingDialog;
    public View view_mask;
    public MusicBottomDialog musicBottomDialog;
    public PlaySpeedSelectDialog playSpeedSelectDialog;
    /**
     * Playback speed picked in playSpeedSelectDialog, where 1 is normal speed.
     */
    public float mSelectSpeed = 1;
    public Gson mGson;

    /**
     * When true, the run is drawn on a virtual track whose lap path is repeated to cover the
     * distance, and the turns row is filled and animated.
     */
    @RouterField("virtual")
    public boolean virtual = false;

    /**
     * Average pace in seconds per kilometre, computed as seconds × 1000 / meters and truncated.
     * For 1800 s over 5000 m the pace is 360. A zero distance leaves the pace at 0 instead of
     * dividing by zero.
     */
    private String getPace() {
        int pace = 0;
        if (mRunRecord.getMeter() > 0) {
            pace = (int) ((mRunRecord.getSecond() * 1000.0) / mRunRecord.getMeter());
        }
        return TimeUtils.formatMinuteSecondQuoted(pace);
    }

    /**
     * Wires every overlay control to onClick and sets the scrubbing, marker-tap and
     * music-picker-close callbacks. The views and both dialogs must already exist, so onCreate
     * calls this after they are built.
     */
    @SuppressLint("SetTextI18n")
    private void initListener() {
        imgBack.setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        btnMusic.setOnClickListener(this);
        btnAddPeriod.setOnClickListener(this);
        imgRecordPlay.setOnClickListener(this);
        ivChangeRecord.setOnClickListener(this);
        ivClearPeriod.setOnClickListener(this);
        ivRestPlayer.setOnClickListener(this);
        tv_stop_paly.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        tv_play_speed.setOnClickListener(this);

        // progress is a fraction of the whole run. With progress 0.5 and wayPointSizeIndex 999,
        // the cast gives index 499, and a 5000 m, 1800 s run shows the values for 2500 m and 900
        // s. The map selector then moves to that same index.
        mRecordProgressView.setOnProgressListener((progress, offset) -> {
            currentIndex = (int) (progress * wayPointSizeIndex);
            currentOffset = offset;
            currentDistance = SportFormat.formatSeconds((int) (mRunRecord.getMeter() * progress));
            tvMeter.setText(currentDistance + "km");
            currentSecond = TimeUtils.formatHms((int) (mRunRecord.getSecond() * progress));
            tvTime.setText(currentSecond);
            UnityPlayerUtil.moveSelectorTo(currentIndex);
            return Unit.INSTANCE;
        });
        // Tapping a marker opens that moment for editing. The edit or delete comes back through
        // onActivityResult under CODE_PERIOD_REQUEST.
        mRecordProgressView.setOnPeriodClickListener((node) -> {
            Intent intent = new Intent(this, PeriodNodeActivity.class);
            intent.putExtra("periodNode", node);
            intent.putExtra("isEdit", true);
            startActivityForResult(intent, CODE_PERIOD_REQUEST);
            return Unit.INSTANCE;
        });
        // Closing the music picker stops the shared mediaPlayer if it is sounding, so no music
        // plays before playback or recording begins.
        musicBottomDialog.setOnDismissListener((dialogInterface) -> {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        });
    }

    /**
     * Creates the screen recorder for the display size with audio off. Each side is clamped on its
     * own, so 1440 × 3040 becomes 1080 × 1920. The CODE_RECORD_REQUEST path reconfigures it with
     * the audio flag just before recording.
     */
    private void initRecordConfig() {
        recordUtil = new ScreenRecorder();

        metrics = new DisplayMetrics();
        getWindowManager()
                .getDefaultDisplay()
                .getMetrics(metrics);

        width = Math.min(metrics.widthPixels, 1080);
        height = Math.min(metrics.heightPixels, 1920);

        recordUtil.setConfigWithAudio(width, height, metrics.densityDpi, false);
    }

    /**
     * Attaches the record observer, then requests the record. On success it fills the summary rows
     * and builds the map input. A virtual run chains a second request for the track and builds
     * waypoints from laps; any other run sends the recorded waypoints and pause points. Failures
     * dismiss the loading dialog and close the activity once the message dialog is dismissed.
     */
    @SuppressLint("SetTextI18n")
    private void loadFeedInfo(int feedId) {
        viewModel.getRunRecordMutableLiveData().observe(this, res -> {
            // A null response or missing data counts as failure. Status 404 gets its own message;
            // otherwise the server message is shown when present, or a generic one when not.
            if (res == null || res.data == null) {
                if (res != null && res.status == 404) {
                    dismissProgressDialog();
                    showSimpleDialog("跑步记录已被删除").setOnDismissListener(dialog -> finish());
                } else {
                    dismissProgressDialog();
                    showSimpleDialog(res != null && !TextUtils.isEmpty(res.message) ? res.message : "跑步记录查看失败").setOnDismissListener(dialog -> finish());
                }
                return;
            }
            mRunRecord = res.data;
            // user may be null. The map input then falls back to gender "1", and
            // unityMapDidFinishLoad stops before filling the name and avatar.
            user = ProviderManager.userProvider().getUser(mRunRecord.uid);
            Logger.log("轨迹数据加载成功");
            //总米数
            String km = SportFormat.formatSeconds(mRunRecord.getMeter());
            tv_total_meter.setText(km + "km");
            //总用时
            String totalTime = TimeUtils.formatHms(mRunRecord.getSecond());

            tv_total_time.setText(totalTime);
            // The formatted pace gets one leading zero when it is shorter than six characters, so
            // short values keep the same width as longer ones.
            String pace = getPace();
            if (pace.length() < 6) {
                pace = "0" + pace;
            }
            tv_avg_speed.setText(pace);
            // Per-step samples that getPaceByIndex and unityMapPlayingIndex use for the rolling
            // pace in the bottom data view.
            nodeList = StepNode.fromJson(mRunRecord.stepcontent);
            if (virtual) {
                trackViewModel.getVirtualTrackResult().observe(this, result -> {
                    if (result instanceof Result2.Success) {
                        Logger.log("虚拟跑道数据加载成功");
                        TrackResult data = ((Result2.Success<TrackResult>) result).getData();
                        if (data != null) {
                            // The anonymous TypeToken keeps the generic type, so Gson parses the
                            // JSON array of coordinate arrays into List<double[]>.
                            Type type = new TypeToken<List<double[]>>() {
                            }.getType();
                            List<double[]> path = mGson.fromJson(data.getVirtualPath(), type);
                            // A null path returns without initialising the map or dismissing the
                            // loading dialog.
                            if (path == null) {
                                return;
                            }
                            // Whole laps come from integer division, with a minimum of 1. For 1000
                            // m on a 400 m track n is 2; for 300 m it is raised from 0 to 1.
                            int n = mRunRecord.getMeter() / data.getTrackLength();
                            if (n == 0) n = 1;
                            tv_turns.setText(String.valueOf(n));
                            // one lap of the track, repeated n times plus the partial last lap
                            List<double[]> lap = new ArrayList<>(path);
                            // lap is a copy of one lap taken before any appending. Each addAll
                            // therefore adds exactly one more lap, leaving n laps in path.
                            for (int i = 0; i < n - 1; i++) {
                                path.addAll(lap);
                            }
                            // Fraction of a lap beyond the whole laps. The int difference is cast
                            // to float before dividing, so the fraction survives. For 1000 m on
                            // 400 m, p = (1000 − 800) / 400 = 0.5 and the first half of lap is
                            // appended. For 300 m p is negative and nothing is added.
                            float p = (float) (mRunRecord.getMeter() - data.getTrackLength() * n) / data.getTrackLength();
                            if (p > 0) {
                                List<double[]> subList = lap.subList(0, (int) (lap.size() * p));
                                path.addAll(subList);
                            }
                            // Map input for a virtual run: gender (default "1"), duration, start
                            // time, the expanded waypoints as JSON and the track cover image.
                            PlayPoint playPoint = new PlayPoint();
                            if (user != null) {
                                playPoint.setGender(user.getGender() + "");
                            } else {
                                playPoint.setGender("1");
                            }
                            playPoint.setDuration(mRunRecord.getSecond() + "");
                            playPoint.setStartTimestamp(mRunRecord.getStarttime() + "");
                            playPoint.setWaypoints(mGson.toJson(path));
                            playPoint.setMapImg(data.getCoverImg());
                            Logger.log("开始初始化虚拟地图");
                            UnityPlayerUtil.initVirtualMap(mGson.toJson(playPoint));
                            UnityPlayerUtil.setScaleSensitivity(80);
                            // Last index of the expanded path, so scrubbing and playing indices
                            // span every lap, not just one.
                            wayPointSizeIndex = path.size() - 1;
                        } else {
                            dismissProgressDialog();
                            showSimpleDialog("跑步记录查看失败").setOnDismissListener(dialog -> finish());
                        }
                    } else {
                        dismissProgressDialog();
                        showSimpleDialog("跑步记录查看失败").setOnDismissListener(dialog -> finish());
                    }
                });
                // The track request can only start after the record arrives, because it needs
                // mRunRecord.trackId; its observer was attached just above.
                trackViewModel.getTrackData(mRunRecord.trackId);
            } else {
                // Recorded run: the stored waypoint content goes to the map unchanged, with pause
                // indexes added only when pause data exists.
                PlayPoint playPoint = new PlayPoint();
                playPoint.setGender(user != null ? user.gender + "" : "1");
                playPoint.setWaypoints(mRunRecord.getContent());
                if (!mRunRecord.getPause().isEmpty()) {
                    playPoint.setPauseIndexes(UnityPlayerUtil.getPauseIndex(mRunRecord.getPause()));
                }
                String json = mGson.toJson(playPoint);
                Logger.log("开始初始化地图");
                UnityPlayerUtil.initMap(json);

                UnityPlayerUtil.setScaleSensitivity(80);
                // Counted from the same content string sent to the map, so scrubber and playing
                // indices line up with the map's waypoints.
                wayPointSizeIndex = UnityPlayerUtil.getSize(mRunRecord.getContent()) - 1;
            }
        });
        // Starts the load; the observer above handles both the success and the failure cases.
        viewModel.loadRecord(feedId, false);
    }

    /**
     * 获取配速
     */
    public String getPaceByIndex(int index) {
        // Rolling pace over up to four step nodes ending at index, each node counted as 5 s. With
        // distance5 values 15, 15, 14 and 16, the total is 60 m over 20 s, so the pace is 20 /
        // 0.06 = 333 s per km. Index 0, an empty list or zero distance gives 0, and so does any
        // pace above 5999 (99 min 59 s).
        int pace = 0;
        int size = nodeList.size();
        if (size > 0) {
            if (index > 0) {
                float distance = 0;
                int second = 0;
                // Near the start fewer nodes exist. At index 2 only nodes 2, 1 and 0 are summed,
                // over 15 s.
                for (int i = 0; i < 4; i++) {
                    int nodeIndex = index - i;
                    if (nodeIndex < 0) {
                        break;
                    }
                    distance += nodeList.get(nodeIndex).distance5;
                    second += 5;
                }
                if (distance > 0) {
                    pace = (int) (second / (distance / 1000.0f));
                    if (pace > (99 * 60 + 59)) {
                        pace = 0;
                    }
                }
            }
        }
        return TimeUtils.formatMinuteSecondQuoted(pace);
    }

    /**
     * Shows a triggered moment's media. A moment with no pictures and no video just resumes the
     * map. Otherwise nothing opens if playback has already stopped. If it is still on, the stop
     * control is disabled and pasebyPlay is set so onPause keeps the music. One viewer then opens
     * at half the screen size, video before pictures. When the viewer closes, onResume resumes the
     * map while isPalying is still true.
     */
    final void startPlayImagsAndVideo(PeriodNode node) {
        List<String> imgs = node.getImgs();
        if (imgs.isEmpty() && TextUtils.isEmpty(node.getVideo())) {
            UnityPlayerUtil.resumePlay();
        } else {
            if (!isPalying) {
                return;
            }
            tv_stop_paly.setEnabled(false);
            pasebyPlay = true;
            if (!TextUtils.isEmpty(node.getVideo())) {
                VideoPlayActivity.show(this, ScreenUtils.getScreenWidth(getContext()) / 2, ScreenUtils.getScreenHeight(getContext()) / 2, node.getVideo(), node.getTestimonials(), CODE_PALY_IMG_REQUEST);
            } else {
                PicturePlayActivity.show(this, ScreenUtils.getScreenWidth(getContext()) / 2, ScreenUtils.getScreenHeight(getContext()) / 2, mGson.toJson(imgs), node.getTestimonials(), CODE_PALY_IMG_REQUEST);
            }
        }
    }

    /**
     * Enters playback mode: sets isPalying, hides every editing control and shows the replay
     * overlay (bottom data view, avatar, logo, name, credit line). stopShowHideViews reverses it.
     */
    private void startShowHideViews() {
        isPalying = true;
        imgBack.setVisibility(View.GONE);
        btn_save.setVisibility(View.GONE);
        ivRestPlayer.setVisibility(View.GONE);
        ivChangeRecord.setVisibility(View.GONE);
        ivClearPeriod.setVisibility(View.GONE);
        btnPlay.setVisibility(View.GONE);
        btnAddPeriod.setVisibility(View.GONE);
        tv_add_period.setVisibility(View.GONE);
        btnMusic.setVisibility(View.GONE);
        mRecordProgressView.setVisibility(View.GONE);
        clKm.setVisibility(View.GONE);
        imgRecordPlay.setVisibility(View.GONE);
        tv_play_speed.setVisibility(View.GONE);

        bottomRecordDataView.setVisibility(View.VISIBLE);
        ivReplayAvatar.setVisibility(View.VISIBLE);
        ivReplayLogo.setVisibility(View.VISIBLE);
        tvReplayName.setVisibility(View.VISIBLE);
        tv_track_by.setVisibility(View.VISIBLE);
    }

    /**
     * Ends recording on both paths. On Android 10 and later recording runs in RecordReplayService,
     * so that service is stopped. Earlier versions record in-process, and recordUtil is stopped
     * only when it reports recording. It can be called with nothing recording.
     */
    final void stopRecord() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            stopService(new Intent(this, RecordReplayService.class));
        }
        if (recordUtil != null && recordUtil.isRecording()) {
            recordUtil.stopRecording(UnityPlayerActivity.this);
        }
    }

    /**
     * Returns to editing mode: clears isPalying, restores the controls and hides the replay
     * overlay, stop control and mask. The summary rows move 200 dp left, and the testimonial moves
     * left by its own width, so unityMapDidFinishPlaying can slide them back to 0. The turns row
     * moves only for virtual runs, the only case where it is animated.
     */
    final void stopShowHideViews() {
        isPalying = false;
        imgBack.setVisibility(View.VISIBLE);
        btn_save.setVisibility(View.VISIBLE);
        ivChangeRecord.setVisibility(View.VISIBLE);
        ivClearPeriod.setVisibility(View.VISIBLE);
        ivRestPlayer.setVisibility(View.VISIBLE);
        tv_play_speed.setVisibility(View.VISIBLE);

        btnPlay.setVisibility(View.VISIBLE);
        btnAddPeriod.setVisibility(View.VISIBLE);
        tv_add_period.setVisibility(View.VISIBLE);
        btnMusic.setVisibility(View.VISIBLE);
        mRecordProgressView.setVisibility(View.VISIBLE);
        clKm.setVisibility(View.VISIBLE);
        imgRecordPlay.setVisibility(View.VISIBLE);

        ll_total_meter.setTranslationX(-ScreenUtils.dp2px(200));
        ll_total_time.setTranslationX(-ScreenUtils.dp2px(200));
        ll_avg_speed.setTranslationX(-ScreenUtils.dp2px(200));
        if (virtual) {
            ll_turns.setTranslationX(-ScreenUtils.dp2px(200));
        }
        tv_testimonials.setTranslationX(-tv_testimonials.getMeasuredWidth());

        bottomRecordDataView.setVisibility(View.GONE);
        ivReplayAvatar.setVisibility(View.GONE);
        ivReplayLogo.setVisibility(View.GONE);
        tvReplayName.setVisibility(View.GONE);
        tv_track_by.setVisibility(View.GONE);

        view_mask.setVisibility(View.GONE);
        tv_stop_paly.setVisibility(View.GONE);
    }

    /**
     * During playback each finger lift toggles the stop control and its dimming mask. The event
     * still reaches super, so the map and other views receive it too.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (isPalying) {
                if (tv_stop_paly.getVisibility() == View.VISIBLE) {
                    view_mask.setVisibility(View.GONE);
                    tv_stop_paly.setVisibility(View.GONE);
                } else {
                    view_mask.setVisibility(View.VISIBLE);
                    tv_stop_paly.setVisibility(View.VISIBLE);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only RESULT_OK is handled. A cancelled capture consent, viewer or moment editor is ignored,
     * and so is any other request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Whether the recording captures audio. It becomes false when no music track is chosen or
        // the track fails to start.
        boolean granstAudio = true;
        switch (requestCode) {
            // After capture consent the order is: start the music, enter playback mode, start the
            // map 300 ms later, then begin recording.
            case CODE_RECORD_REQUEST:
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (currentMediaItem != null && currentMediaItem.getMediaId() > 0 && currentMediaItem.getPath() != null) {
                        try {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(currentMediaItem.getPath());
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                            granstAudio = false;
                        }
                    } else {
                        granstAudio = false;
                    }
                    startShowHideViews();
                    imgRecordPlay.postDelayed(UnityPlayerUtil::startPlay, 300);
                    // On Android 10 and later the consent result, sizes and audio flag go to
                    // RecordReplayService, started as a foreground service. Earlier versions build
                    // the MediaProjection here and record through recordUtil, reconfigured with
                    // the audio flag first.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intent intent = new Intent(this, RecordReplayService.class);
                        intent.putExtra("code", resultCode);
                        intent.putExtra("data", data);
                        intent.putExtra("densityDpi", metrics.densityDpi);
                        intent.putExtra("width", width);
                        intent.putExtra("height", height);
                        intent.putExtra("target", "UnityPlayer");
                        intent.putExtra("recordAudio", granstAudio);
                        startForegroundService(intent);
                    } else {
                        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                        if (null != mediaProjectionManager) {
                            MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                            recordUtil.setProjection(mediaProjection);
                            recordUtil.setConfigWithAudio(width, height, metrics.densityDpi, granstAudio);
                            recordUtil.startRecording();
                        }
                    }
                }
                break;
            // Back from a moment viewer: re-enable the stop control and let onPause pause the
            // music again.
            case CODE_PALY_IMG_REQUEST:
                tv_stop_paly.setEnabled(true);
                pasebyPlay = false;
                break;
            case CODE_PERIOD_REQUEST:
                // A delete value above -1 is the waypoint index of a moment to remove from the
                // progress view, the array and the map. Otherwise the returned node is added or
                // edited, and a null node or one without emoji info is ignored.
                int delete = data.getIntExtra("delete", -1);
                if (delete > -1) {
                    mRecordProgressView.removePeriod(delete);
                    mPeriodSparseArray.remove(delete);
                    UnityPlayerUtil.removePeriodNodeByWaypointIndex(delete);
                } else {
                    PeriodNode node = (PeriodNode) data.getSerializableExtra("periodNode");
                    boolean isEdit = data.getBooleanExtra("isEdit", false);
                    if (node == null) {
                        return;
                    }
                    if (node.getEmojiInfo() == null) {
                        return;
                    }
                    int wayPointIndex = node.getWayPointIndex();
                    // Both branches key the node by its waypoint index, so an edit on an existing
                    // index replaces it. isEdit only decides whether the map edits or adds the
                    // node.
                    if (isEdit) {
                        mRecordProgressView.editPeriod(node);
                        mPeriodSparseArray.put(wayPointIndex, node);
                        UnityPlayerUtil.editPeriodNodeWithWaypointIndex(node.getEmojiInfo());
                    } else {
                        mPeriodSparseArray.put(wayPointIndex, node);
                        mRecordProgressView.addPeriod(node);
                        UnityPlayerUtil.addPeriodNode(node.getEmojiInfo());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches overlay clicks by view id. Every exit, including the early returns, calls
     * trackViewOnClick before leaving.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // A moment already at the scrubber index needs confirmation. Confirming opens a new node
        // at that index with isEdit true, so the result replaces the old one.
        if (id == R.id.btn_add_period) {
            if (mPeriodSparseArray.get(currentIndex) != null) {
                new MyMaterialDialog.SafeBuilder(this)
                        .title(R.string.tips)
                        .content("当前轨迹点已经添加过瞬间，是否覆盖添加？")
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                PeriodNode periodNode = new PeriodNode();
                                periodNode.setWayPointIndex(currentIndex);
                                periodNode.setOffset(currentOffset);
                                periodNode.setKmNode(currentDistance);
                                Intent intent = new Intent(UnityPlayerActivity.this, PeriodNodeActivity.class);
                                intent.putExtra("periodNode", periodNode);
                                intent.putExtra("isEdit", true);
                                startActivityForResult(intent, CODE_PERIOD_REQUEST);
                            }
                        })
                        .show();
            } else {
                PeriodNode periodNode = new PeriodNode();
                periodNode.setWayPointIndex(currentIndex);
                periodNode.setOffset(currentOffset);
                periodNode.setKmNode(currentDistance);
                Intent intent = new Intent(UnityPlayerActivity.this, PeriodNodeActivity.class);
                intent.putExtra("periodNode", periodNode);
                intent.putExtra("isEdit", false);
                startActivityForResult(intent, CODE_PERIOD_REQUEST);
            }
        } else if (id == R.id.btn_play) {
            // Plain playback without recording: enter playback mode, restart the chosen music from
            // the beginning if one is set, and start the map.
            startShowHideViews();
            if (currentMediaItem != null && currentMediaItem.getMediaId() > 0 && currentMediaItem.getPath() != null) {
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(currentMediaItem.getPath());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            UnityPlayerUtil.startPlay();
        } else if (id == R.id.btn_select_music) {
            // The picker's confirm callback stores the choice and prepares it without starting.
            // Play and record later reset and prepare it again before starting.
            musicBottomDialog.setConfirmClick(data -> {
                currentMediaItem = data;
                if (currentMediaItem != null && currentMediaItem.getMediaId() > 0 && currentMediaItem.getPath() != null) {
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(currentMediaItem.getPath());
                        mediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return Unit.INSTANCE;
            });
            musicBottomDialog.show();
        } else if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.tv_stop_paly) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            isPalying = false;
            UnityPlayerUtil.stopPaly();
        } else if (id == R.id.iv_change_record) {
            // Opens the RecordReplayActivity route for the same fid and virtual flag, then closes
            // this screen.
            GActivityCenter.RecordReplayActivity().fid(mRunRecord.fid).virtual(virtual).start(getContext());
            finish();
        } else if (id == R.id.iv_rest_player) {
            // Resets the map camera and stops the music if it is playing.
            UnityPlayerUtil.recoverCamera();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } else if (id == R.id.iv_clear_period) {
            // With no moments, only a toast shows. Otherwise, after confirmation, the progress
            // view is cleared and each moment is removed from the map before the array is emptied.
            if (mPeriodSparseArray.size() <= 0) {
                showToast("轨迹还没有编辑哦");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            new MyMaterialDialog.SafeBuilder(this)
                    .title(R.string.tips)
                    .content("确定要清除所有瞬间吗？")
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mRecordProgressView.clearPeriod();
                            // Keys are read with keyAt before clear, so each moment can be removed
                            // from the map by its waypoint index.
                            for (int i = 0; i < mPeriodSparseArray.size(); i++) {
                                int key = mPeriodSparseArray.keyAt(i);
                                UnityPlayerUtil.removePeriodNodeByWaypointIndex(key);
                            }
                            mPeriodSparseArray.clear();
                        }
                    }).show();
        } else if (id == R.id.iv_record_play) {
            // Toggles screen recording. On Android 6 and later the storage and audio permissions
            // are checked first, and a missing one triggers a request that continues in
            // onRequestPermissionsResult. With both permissions held, the capture consent screen
            // opens, or an active recording is stopped. Below Android 6 both count as granted.
            AnalyticsManager.appClick("新动态轨迹-下载", "", "");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                boolean granPermission = false;
                boolean granstAudio = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, CODE_STORAGE_REQUEST);
                    } else {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, CODE_STORAGE_REQUEST);
                        } else {
                            granPermission = true;
                        }
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, CODE_AUDIO_REQUEST);
                        } else {
                            granstAudio = true;
                        }
                    }
                } else {
                    granPermission = true;
                    granstAudio = true;
                }
                // recordUtil is created in initRecordConfig during onCreate; if it is null the
                // click returns without action.
                if (granPermission && granstAudio) {
                    if (recordUtil == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (!recordUtil.isRecording()) {
                        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                        if (null != mediaProjectionManager) {
                            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), CODE_RECORD_REQUEST);
                        }
                    } else {
                        stopRecord();
                    }
                }
            }
        } else if (id == R.id.btn_save) {
            // Wraps each moment with its key into a NodeDB entry and saves the JSON under fid;
            // unityMapDidFinishLoad reads these back for the same fid.
            List<NodeDB> listNode = new ArrayList<>();
            for (int i = 0; i < mPeriodSparseArray.size(); i++) {
                listNode.add(new NodeDB(fid, mPeriodSparseArray.valueAt(i), mPeriodSparseArray.keyAt(i)));
            }
            String json = mGson.toJson(listNode);
            UnityPlayerDAO.getInstance().save(fid, json);
            showToast("已保存到本地");
        } else if (id == R.id.tv_play_speed) {
            // The dialog's callback, set in onCreate, applies the chosen speed.
            playSpeedSelectDialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Configuration, new intent and focus changes are forwarded to the Unity player so it follows
     * the activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    /**
     * Build order matters: the Unity player comes first, then the overlay inflated into its view,
     * then view lookups, dialogs and listeners, and last the record load, which needs the view
     * models and views in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("进入新版动态轨迹页面--当前所在进程:" + UnityPlayerUtil.getProcessName(this));
        // The "unity" extra is passed through updateUnityCommandLineArguments and written back
        // before the player is created.
        String string = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", string);
        // Injects route fields such as fid and virtual; this must happen before the fid check at
        // the end of onCreate.
        TorvaDor.inject(this);
        //---------------CREATE UnityPlayer
        mUnityPlayer = new MyUnityPlayer(this, this);
        setContentView(mUnityPlayer);
        getSwipeBackLayout().setEnableGesture(false);
        mUnityPlayer.requestFocus();
        //---------------ADD YOUR OWN CODE FROM HERE
        mGson = GsonHolder.getGson();
        // The overlay layout is inflated into the Unity view's FrameLayout, so the controls sit on
        // top of the map.
        FrameLayout parent = (FrameLayout) mUnityPlayer.getView();
        LayoutInflater.from(this).inflate(R.layout.unity_player_activity, parent);
        viewModel = new ViewModelProvider(this).get(UnityRecordViewModel.class);
        trackViewModel = new ViewModelProvider(this).get(UnityTrackViewModel.class);
        mPeriodSparseArray = new SparseArray<>();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(mp -> mediaPlayer.start());
        //---------------SIZE
        int statusBarHeight = ScreenUtils.getSystemStatusBarHeight();
        findViewById(R.id.status_bar_view).getLayoutParams().height = statusBarHeight;
        imgBack = findViewById(R.id.img_back);
        tv_play_speed = findViewById(R.id.tv_play_speed);
        btn_save = findViewById(R.id.btn_save);
        imgRecordPlay = findViewById(R.id.iv_record_play);
        btnAddPeriod = findViewById(R.id.btn_add_period);
        btnMusic = findViewById(R.id.btn_select_music);
        btnPlay = findViewById(R.id.btn_play);
        mRecordProgressView = findViewById(R.id.record_progress_view);
        ivChangeRecord = findViewById(R.id.iv_change_record);
        ivClearPeriod = findViewById(R.id.iv_clear_period);
        ivRestPlayer = findViewById(R.id.iv_rest_player);
        //接口回调字段
        tvMeter = findViewById(R.id.tv_meter);
        tvTime = findViewById(R.id.tv_time);
        bottomRecordDataView = findViewById(R.id.brdv);
        ivReplayAvatar = findViewById(R.id.iv_replay_avatar);
        ivReplayLogo = findViewById(R.id.iv_replay_logo);
        tvReplayName = findViewById(R.id.tv_replay_name);
        clKm = findViewById(R.id.cl_km);
        tv_track_by = findViewById(R.id.tv_track_by);
        tv_stop_paly = findViewById(R.id.tv_stop_paly);

        view_mask = findViewById(R.id.view_mask);
        tv_testimonials = findViewById(R.id.tv_testimonials);
        tv_add_period = findViewById(R.id.tv_add_period);
        // The mask starts visible with an opaque background, covering the map while it loads.
        // unityMapDidFinishLoad hides it and switches it to a translucent colour, used as the dim
        // layer during playback.
        view_mask.setVisibility(View.VISIBLE);

        view_mask.setBackgroundColor(ContextCompat.getColor(this, R.color.BackgroundPrimary));
        ll_total_meter = findViewById(R.id.ll_total_meter);
        ll_total_time = findViewById(R.id.ll_total_time);
        ll_avg_speed = findViewById(R.id.ll_avg_speed);
        ll_turns = findViewById(R.id.ll_turns);
        tv_turns = findViewById(R.id.tv_turns);
        tv_total_meter = findViewById(R.id.tv_total_meter);
        tv_total_time = findViewById(R.id.tv_total_time);
        tv_avg_speed = findViewById(R.id.tv_avg_speed);

        // A speed of exactly 1.0 shows the normal label; any other value shows as, for example,
        // "1.5x". The speed is also sent to the map.
        playSpeedSelectDialog = new PlaySpeedSelectDialog(this, data -> {
            mSelectSpeed = data;
            if (data == 1.0f) {
                tv_play_speed.setText("正常");
            } else {
                tv_play_speed.setText(mSelectSpeed + "x");
            }
            UnityPlayerUtil.updateSpeed(mSelectSpeed);
            return Unit.INSTANCE;
        });

        musicBottomDialog = new MusicBottomDialog(this, mediaPlayer);
        //---------------EVENT
        initListener();
        //---------------CONFIG
        initRecordConfig();
        // Cancelling the loading dialog asks whether to keep waiting. Confirming shows the dialog
        // again unless the map has loaded. Declining closes the screen unless the map has loaded.
        // Once the map has loaded, either choice just dismisses the dialog.
        loadingDialog = showProgressDialog("正在加载资源请稍候...", true);
        loadingDialog.setOnCancelListener(dialog -> {
            new MyMaterialDialog.SafeBuilder(this)
                    .title(R.string.tips)
                    .content("地图还未加载成功，是否继续加载？")
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancel)
                    .cancelable(false)
                    .onPositive((d, w) -> {
                        if (!mapInited) {
                            loadingDialog.show();
                        } else {
                            dismissProgressDialog();
                        }
                    })
                    .onNegative((d, w) -> {
                        if (mapInited) {
                            dismissProgressDialog();
                        } else {
                            finish();
                        }
                    })
                    .show();
        });
        // Without a feed id nothing can be loaded, so a failure dialog closes the screen when
        // dismissed.
        if (fid != 0) {
            loadFeedInfo(fid);
        } else {
            dismissProgressDialog();
            showSimpleDialog("跑步记录查看失败").setOnDismissListener(dialog -> finish());
        }
    }

    /**
     * Tears down the player and any recording before the activity itself. It then releases
     * mediaPlayer and sets it to null, so pending timer callbacks return early.
     */
    @Override
    public void onDestroy() {
        // shutdown UnityPlayer
        mUnityPlayer.destroy();
        stopRecord();
        super.onDestroy();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * Stores the new intent as the current one before passing it to the player.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    /**
     * Pauses the player, then the music unless a moment viewer is open, then map playback if it is
     * running. Last, it saves the current moments under fid so they survive leaving the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        if (!pasebyPlay) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        if (isPalying) {
            UnityPlayerUtil.pausePlay();
        }
        List<NodeDB> listNode = new ArrayList<>();
        for (int i = 0; i < mPeriodSparseArray.size(); i++) {
            listNode.add(new NodeDB(mPeriodSparseArray.keyAt(i), mPeriodSparseArray.valueAt(i), fid));
        }
        String json = mGson.toJson(listNode);
        UnityPlayerDAO.getInstance().save(fid, json);
    }

    /**
     * Follows up the record button's permission requests. Only the first result is checked for
     * denial, with a toast chosen by request code. When both permissions are now held, it
     * continues as the record button would: open the capture consent, or stop an active recording.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (requestCode == CODE_STORAGE_REQUEST) {
                Toast.makeText(this, "需要您的存储权限进行视频的保存",
                        Toast.LENGTH_SHORT)
                        .show();
            } else if (requestCode == CODE_AUDIO_REQUEST) {
                Toast.makeText(this, "需要您的录制权限进行视频的录制",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (grantResults.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            if (recordUtil == null) {
                return;
            }
            if (!recordUtil.isRecording()) {
                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                if (null != mediaProjectionManager) {
                    startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), CODE_RECORD_REQUEST);
                }
            } else {
                stopRecord();
            }
        }
    }

    /**
     * While playing, a 300 ms timer restarts the music if it is stopped and resumes the map on the
     * main thread. This is how playback continues after a moment viewer closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        if (isPalying) {
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // mediaPlayer is null after onDestroy, and the timer can fire after that.
                        if (mediaPlayer == null) return;
                        if (!mediaPlayer.isPlaying()) {
                            mediaPlayer.start();
                        }
                        UnityPlayerUtil.resumePlay();
                    });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * Generic motion and touch events go straight to the Unity player, whose return value decides
     * whether they count as consumed.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    /**
     * Only the critical running level is forwarded as low memory; other levels go only to super.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
            mUnityPlayer.lowMemory();
    }

    /**
     * When Unity unloads, the task is moved to the background instead of the activity finishing.
     */
    @Override
    public void onUnityPlayerUnloaded() {
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
    }

    /**
     * Empty override, so orientation requests made through this activity have no effect.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }

    /**
     * Returns cmdLine unchanged, so the "unity" extra written back in onCreate keeps its value.
     */
    public String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    /**
     * Runs on the UI thread once the map loads. It marks the map loaded, lifts the loading mask
     * and shows editing mode. When user is known it fills in the name and avatar, dismisses the
     * loading dialog and restores saved moments for fid into the array, progress view and map. A
     * null user returns before those steps.
     */
    public void unityMapDidFinishLoad() {
        runOnUiThread(() -> {
            mapInited = true;
            view_mask.setVisibility(View.GONE);
            view_mask.setBackgroundColor(ContextCompat.getColor(this, R.color.black_50p));
            stopShowHideViews();
            Logger.log("地图加载成功");
            if (user == null) return;
            tvReplayName.setText(user.nick);
            ImageLoader.load(ImageUrls.buildSizedUrl(user.getFaceurl(), user.getGender(), "!/both/200x200/compress/true/rotate/auto/format/webp/quality/90"), ivReplayAvatar);
            dismissProgressDialog();
            // Saved entries go in by waypoint index, so for a repeated index the last one wins.
            // Moments without emoji info appear in the progress view but are not sent to the map.
            List<NodeDB> nodeDBList = UnityPlayerDAO.getInstance().find(fid);
            if (nodeDBList != null && !nodeDBList.isEmpty()) {
                for (NodeDB nodeDB : nodeDBList) {
                    mPeriodSparseArray.put(nodeDB.getWayPointIndex(), nodeDB.getPeriodNode());
                    mRecordProgressView.addPeriod(nodeDB.getPeriodNode());
                    EmojiInfo emojiInfo = nodeDB.getPeriodNode().getEmojiInfo();
                    if (emojiInfo != null) {
                        UnityPlayerUtil.addPeriodNode(emojiInfo);
                    }
                }
            }

        });
    }

    /**
     * Runs on the UI thread: clears isPalying, hides the stop control and slides the summary rows
     * in from where stopShowHideViews left them. When the chain ends and a further 800 ms pass, it
     * stops recording, returns to editing mode, resets the bottom data view and stops the music,
     * unless mediaPlayer has been released.
     */
    public void unityMapDidFinishPlaying() {
        runOnUiThread(() -> {
            Logger.log("轨迹播放完毕");
            isPalying = false;
            view_mask.setVisibility(View.GONE);
            tv_stop_paly.setVisibility(View.GONE);
            tv_testimonials.setTranslationX(-tv_testimonials.getMeasuredWidth());
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(ll_total_meter, "translationX", ll_total_meter.getTranslationX(), 0);
            animator1.setDuration(800L);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(ll_total_time, "translationX", ll_total_time.getTranslationX(), 0);
            animator2.setDuration(800L);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(ll_avg_speed, "translationX", ll_avg_speed.getTranslationX(), 0);
            animator3.setDuration(800L);
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(ll_turns, "translationX", ll_turns.getTranslationX(), 0);
            animator4.setDuration(800L);
            AnimatorSet animatorSet = new AnimatorSet();
            // The summary rows slide in one after another: meter, then time, then pace, then
            // turns on virtual tracks, each taking 800 ms.
            animatorSet.play(animator3).after(animator2);
            animatorSet.play(animator2).after(animator1);
            // animator4 joins the chain only for virtual runs, matching the turns row being
            // shifted only then.
            if (virtual) {
                animatorSet.play(animator4).after(animator3);
            }
            animatorSet.start();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The extra delay keeps the finished summary on screen before the controls
                    // return.
                    Observable.timer(800, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(time -> {
                                if (mediaPlayer == null) return;
                                stopRecord();
                                stopShowHideViews();
                                bottomRecordDataView.reset();
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                }
                            });
                }
            });
        });
    }

    /**
     * Hides the testimonial by moving it left by its own measured width.
     */
    public void unityMapDidLeaveNode(String[] vals) {
        runOnUiThread(() -> {
            tv_testimonials.setTranslationX(-tv_testimonials.getMeasuredWidth());
        });
    }

    /**
     * Same teardown as the end of unityMapDidFinishPlaying, but done at once and without the
     * summary animation.
     */
    public void unityMapDidStopPlayingManually() {
        runOnUiThread(() -> {
            Logger.log("用户手动停止播放");
            isPalying = false;
            stopRecord();
            stopShowHideViews();
            bottomRecordDataView.reset();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        });
    }

    /**
     * vals[1] is the waypoint index the map reached, used as the key into mPeriodSparseArray.
     * Indexes with no moment, and calls after playback has stopped, do nothing. Otherwise the map
     * pauses; a testimonial, if set, slides in over 800 ms and stays 1 s before the media opens,
     * provided playback is still on.
     */
    public void unityMapDidTriggerNode(String[] vals) {
        runOnUiThread(() -> {
            if (!isPalying) return;
            String i = vals[1];
            Logger.log("已经完全触发瞬间点" + i);
            PeriodNode periodNode = mPeriodSparseArray.get(Integer.parseInt(i));
            if (periodNode == null) {
                return;
            }
            UnityPlayerUtil.pausePlay();
            if (TextUtils.isEmpty(periodNode.getTestimonials())) {
                startPlayImagsAndVideo(periodNode);
            } else {
                tv_testimonials.setText(periodNode.getTestimonials());
                // Slides the text from one text-width left of its place to 0 over 800 ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(tv_testimonials, "translationX", -tv_testimonials.getMeasuredWidth(), 0);
                animator.setDuration(800L);
                animator.start();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        Observable.timer(1000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> {
                                    if (isPalying) {
                                        startPlayImagsAndVideo(periodNode);
                                    }
                                });
                    }
                });
            }
        });
    }

    /**
     * Turns a playing waypoint index into run totals by linear share, multiplying before dividing
     * in int. With i = 500, wayPointSizeIndex 1000, 5000 m and 1800 s, that gives 2500 m and 900
     * s. With 361 step nodes the step index is 360 × 500 / 1000 = 180, and its rolling pace also
     * goes to the bottom data view.
     */
    public void unityMapPlayingIndex(String index) {
        runOnUiThread(() -> {
            int i = Integer.parseInt(index);
            int km = mRunRecord.getMeter() * i / wayPointSizeIndex;
            int second = mRunRecord.getSecond() * i / wayPointSizeIndex;
            int ii = (nodeList.size() - 1) * i / wayPointSizeIndex;
            bottomRecordDataView.setData(TimeUtils.formatHms(second), SportFormat.formatSeconds(km), getPaceByIndex(ii));
        });
    }


    /**
     * Empty: nothing happens before the map leaves a node.
     */
    public void unityMapWillLeaveNode(String[] vals) {

    }

    /**
     * Empty: nothing happens before a node triggers; the work is done in unityMapDidTriggerNode.
     */
    public void unityMapWillTriggerNode(String[] vals) {

    }

}
