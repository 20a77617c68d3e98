/*
 * Runs full-screen playback of a warm-up or strength routine, one step at a time. onCreate binds
 * paired portrait and landscape views and builds a shared dialog builder. It then creates a
 * WarmUpPlaybackPresenter that receives this activity as its WarmUpView, asks it to play step
 * wramupStepPosition of routine wid, and starts a one-second Timer. The WarmUpView overrides write
 * each update to both orientation variants, while click handlers and lifecycle callbacks forward
 * pause, resume, next and previous to the presenter. The Timer thread only posts messages to
 * timerHandler, and the finished flag ties routine completion to closing the activity when a
 * dialog is dismissed.
 */
package co.evterix.warmup.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.app.widget.StageCoverView;
import co.evterix.warmup.R;
import co.evterix.warmup.bean.WarmUp;
import co.evterix.warmup.bean.WarmUpAudioBean;
import co.evterix.warmup.bean.WarmUpStep;
import co.evterix.warmup.bean.WarmUpVideoBean;
import co.evterix.warmup.widget.CircleProgressView;
import co.evterix.warmup.widget.WarmUpMultiTextView;
import co.evterix.warmup.widget.WarmUpVideoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import app.analytics.PageTracker;
import app.util.ActivityUtils;
import app.util.ImageLoader;
import app.util.OrientationManager;
import app.util.ScreenUtils;
import app.util.TimeUtils;
import app.util.WeakHandler;
import app.file.UrlFileResolver;
import warmup.player.WarmUpPlayerController;
import warmup.player.WarmUpPlaybackPresenter;
import warmup.prefs.WarmUpRepository;
import app.warmup.ui.WarmUpView;
import app.ui.lock.ScreenLockView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 起跑前热身操作界面
 */
@RouterActivity("warmup_working")
public class WarmUpWorkingActivity extends AppCompactBaseActivity implements WarmUpView, ScreenLockView.ScreenLockListener, DialogInterface.OnDismissListener {
    @BindView(R.id.v_stage_cover)
    public StageCoverView mStageCoverView;
    @BindView(R.id.iv_before)
    public ImageView mBeforeIv;
    @BindView(R.id.iv_before_land)
    public ImageView mLandBeforeIv;
    @BindView(R.id.iv_close)
    public ImageView mCloseIv;
    @BindView(R.id.v_progress)
    public WarmUpVideoView mWarmUpVideoView;

    @BindView(R.id.sdv_pic_default)
    public SimpleDraweeView mDefaultPicSdv;
    @BindView(R.id.pb_bottom)
    public ProgressBar mProgressBarBottom;
    @BindView(R.id.tv_detail)
    public TextView mStepNameTv;
    @BindView(R.id.tv_detail_land)
    public TextView mLandStepNameTv;
    @BindView(R.id.cpv_step_process)
    public CircleProgressView mStepProcessCpv;
    @BindView(R.id.cpv_step_process_land)
    public CircleProgressView mLandStepProcessCpv;
    @BindView(R.id.iv_more_detail)
    public ImageView mMoreDetailIv;
    @BindView(R.id.tv_function)
    public TextView mStepFunctionTv;
    @BindView(R.id.wrap_big_tv)
    public WarmUpMultiTextView mBigContentTv;
    @BindView(R.id.wrap_big_tv_land)
    public WarmUpMultiTextView mLandBigContentTv;
    @BindView(R.id.total_time)
    public TextView mTotalTimeTv;
    @BindView(R.id.total_time_land)
    public TextView mLandTotalTimeTv;
    @BindView(R.id.ib_voice)
    public ImageButton mVoiceIv;
    @BindView(R.id.iv_forward)
    public ImageView mNextIv;
    @BindView(R.id.iv_forward_land)
    public ImageView mLandNextIv;
    @BindView(R.id.zoom_iv)
    public ImageView mZoomIv;
    @BindView(R.id.iv_zoom_out_land)
    public ImageView mLandZoomIv;
    @BindView(R.id.iv_lock)
    public ImageView mLockIv;

    @BindView(R.id.rl_screen_lock)
    public RelativeLayout mScreenLockRl;
    @BindView(R.id.rl_container_land)
    public RelativeLayout mLandContainerRl;
    @BindView(R.id.rl_container_protrait)
    public RelativeLayout mPortraitContainerRl;
    @BindView(R.id.ll_control_container)
    public LinearLayout mControlContainerLl;

    /**
     * Created in onCreate; every click handler and lifecycle callback that drives playback goes
     * through it, so it must exist before any of them fire.
     */
    public WarmUpPlayerController presenter;

    /**
     * Shared by mWarmUpVideoView and mDefaultPicSdv: full width by 211 dp for portrait, filling
     * the parent for landscape; onConfigurationChanged swaps between the two.
     */
    public RelativeLayout.LayoutParams portraitLayoutParams;
    public RelativeLayout.LayoutParams landscapeLayoutParams;
    /**
     * Read by onCreate only after TorvaDor.inject has run.
     */
    @RouterField("warmup_step_position")
    public int wramupStepPosition;    //运动所在页面
    /**
     * Background Timer for the one-second tick; created in startTimer, then cancelled and nulled
     * in onDestroy.
     */
    public Timer timer;
    public TimerTask timerTask;
    //竖屏与横屏字幕字号
    public double portraitTextSize = 70;
    /**
     * Landscape base size, paired with the portrait base of 70: applySubtitles multiplies each by
     * a segment's sizeTimes, so 1.5 gives 105 in portrait and 45 in landscape.
     */
    public double landscapeTextSize = 30;

    //计量总时间

    public int elapsedSeconds;
    /**
     * Receives the Timer's messages: 1 adds a second to elapsedSeconds and refreshes both
     * total-time labels, 2 calls shieldStatuMsg. The TimerTask null-checks it because onDestroy
     * clears it.
     */
    public WeakHandler<WarmUpWorkingActivity> timerHandler;
    public ScreenLockView screenLock;
    /**
     * Timer ticks since the last touch; counted only while touched is true and reset to 0 by
     * onTouchEvent.
     */
    public int idleSeconds = 0;
    /**
     * Set by onTouchEvent and cleared by the timer task once idleSeconds reaches 2, so one touch
     * produces at most one message 2.
     */
    public boolean touched = false;
    /**
     * Set in onPause, so onResume runs its resume path only after at least one pause has happened.
     */
    public boolean paused = false;
    /**
     * Last step passed to showStep; closeWarmup reads its title for analytics and falls back to an
     * empty string while it is null.
     */
    public WarmUpStep currentStep;
    public WarmUpRepository settingsHelper;
    /**
     * Set by showPauseButton and cleared by showStep; while true, onDismiss closes the activity
     * when a dismissal reaches it.
     */
    public boolean finished = false;
    /**
     * Compared with 1 to choose warm-up strings and tracking over strength ones, and passed on to
     * the presenter, the detail screen and the list screen.
     */
    @RouterField("wid")
    public int wid;
    /**
     * A value of 1 ends a finished routine with a toast and a delayed close and selects
     * routine-specific stop text; any other value leads to the settings dialog and the generic
     * stop text.
     */
    @RouterField("open_mode")
    public int openMode;
    public OrientationManager orientationHelper;
    /**
     * A single instance, so onResume posts the same dismissDialog runnable each time.
     */
    public Runnable dismissDialogRunnable;
    /**
     * Resets both step rings to zero progress.
     */
    @Override
    public void hideLoading() {
        mLandStepProcessCpv.setProgress(0);
        mStepProcessCpv.setProgress(0);
    }

    @Override
    public void showSubtitleContent(List<WarmUpStep.WarmUpSubtitleBean.ContentBean> contentBeanList) {
        applySubtitles(contentBeanList);
    }

    /**
     * Starts the video and puts both rings into the playing state, which resumeOrPause later reads
     * from the portrait ring.
     */
    @Override
    public void showStartButton() {
        mWarmUpVideoView.play();
        mStepProcessCpv.setPlayStatus(true);
        mLandStepProcessCpv.setPlayStatus(true);
    }

    @Override
    public boolean isUseDefaultAndroidLStyle() {
        return false;
    }

    /**
     * ScreenLockListener callbacks: the control container is restored when the lock hides, and is
     * made invisible (keeping its layout space) when the lock shows.
     */
    @Override
    public void onHidden() {
        mControlContainerLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShown() {
        new AnalyticsManager.Builder()
                .buildTrack("跑前激活肌肉训练-详情-锁屏");
        mControlContainerLl.setVisibility(View.INVISIBLE);
    }

    /**
     * Handles routine completion by first setting finished. With openMode 1 it shows the warm-up
     * text when wid is 1, or the strength text otherwise, and closes after 2000 ms. Any other mode
     * goes to showSettingsDialog.
     */
    @Override
    public void showPauseButton() {
        finished = true;
        boolean isFronthot = (wid == 1);
        if (openMode == 1) {
            if (isFronthot) {
                showToast(getString(R.string.warmup_finish));
                new AnalyticsManager.Builder().buildTrack("跑前激活肌肉训练-详情-完成热身");
            } else {
                showToast(getString(R.string.strength_finish));
                PageTracker.trackEvent(this, "stretch_complete");
            }
            // The delay leaves time for the toast before finish; the view only serves to post the
            // runnable.
            mDefaultPicSdv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        } else {
            showSettingsDialog();
        }
    }

    /**
     * Builds two parallel segment lists from one content list, with the same colour and text but
     * sizes scaled from the portrait and landscape bases, so both orientations show identical
     * wording. An empty list clears both views; a null list throws on iteration.
     */
    public final void applySubtitles(List<WarmUpStep.WarmUpSubtitleBean.ContentBean> contentBeanList) {
        ArrayList<WarmUpMultiTextView.TextSegment> portraitTextSegments = new ArrayList<>();
        ArrayList<WarmUpMultiTextView.TextSegment> landscapeTextSegments = new ArrayList<>();
        for (WarmUpStep.WarmUpSubtitleBean.ContentBean contentBean : contentBeanList) {
            WarmUpMultiTextView.TextSegment portraitSegment = new WarmUpMultiTextView.TextSegment();
            portraitSegment.setColor(contentBean.getColor());
            portraitSegment.setSize(contentBean.getSizeTimes() * portraitTextSize);
            portraitSegment.setText(contentBean.getText());
            portraitTextSegments.add(portraitSegment);

            WarmUpMultiTextView.TextSegment landscapeSegment = new WarmUpMultiTextView.TextSegment();
            landscapeSegment.setColor(contentBean.getColor());
            landscapeSegment.setSize(contentBean.getSizeTimes() * landscapeTextSize);
            landscapeSegment.setText(contentBean.getText());
            landscapeTextSegments.add(landscapeSegment);
        }
        mBigContentTv.setMultiText(portraitTextSegments);
        mLandBigContentTv.setMultiText(landscapeTextSegments);
    }

    /**
     * Pauses first so playback stays stopped while the stop dialog is up; that dialog's positive
     * button resumes and its negative button finishes. The back key routes here too.
     */
    @OnClick({R.id.iv_close})
    public void closeWarmup() {
        presenter.pausePlay();
        showStopDialog();
        new AnalyticsManager.Builder()
                .property("页面名称", null != currentStep ? currentStep.getStepTitle() : "")
                .buildTrack("跑前激活肌肉训练-详情-关闭");
    }

    /**
     * Opens the detail screen for the presenter's current step, tracking a different event per
     * orientation.
     */
    @OnClick({R.id.tv_function, R.id.tv_detail_land})
    public void gotoStepDetail() {
        GActivityCenter.WarmUpStepDetailActivity()
                .mStepPosition(presenter.getCurrentPosition())
                .mWid(wid)
                .start(this);
        if (orientationHelper.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            PageTracker.trackEvent(this, "ws_play_detail01");
        } else {
            PageTracker.trackEvent(this, "ws_play_detail02");
        }
    }

    /**
     * Opens the step list for the same routine with downloading disabled.
     */
    @OnClick({R.id.iv_more_detail})
    public void gotoWarmUpList() {
        Bundle data = new Bundle();
        data.putInt("wid", wid);
        data.putBoolean("disableDownload", true);
        ActivityUtils.startActivity(this, WarmUpListActivity.class, 3, data, false);
        PageTracker.trackEvent(this, "ws_play_list");
    }

    /**
     * Dismisses the dialog only if it is showing; onResume posts this through
     * dismissDialogRunnable.
     */
    public final void dismissDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The handler is assigned before the Timer is scheduled, so the first tick always finds it.
     * The task runs on the Timer's own thread and only posts messages, leaving label changes to
     * dispatchMessage. With a 1000 ms delay and period, elapsedSeconds equals the tick count:
     * after 75 ticks it is 75.
     */
    public final void startTimer() {
        timerHandler = new WeakHandler<WarmUpWorkingActivity>(WarmUpWorkingActivity.this) {
            @Override
            public void dispatchMessage(@NonNull Message msg, @NonNull WarmUpWorkingActivity actor) {
                super.dispatchMessage(msg, actor);
                switch (msg.what) {
                    case 1:
                        //进行时间增加
                        elapsedSeconds++;
                        String elapsedText = TimeUtils.formatDurationOptionalHours(elapsedSeconds, "");
                        mLandTotalTimeTv.setText(elapsedText);
                        mTotalTimeTv.setText(elapsedText);
                        break;
                    case 2:
                        shieldStatuMsg();
                        break;
                    default:
                        break;
                }
            }
        };
        timer = new Timer(Thread.currentThread().getName());
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (timerHandler != null) {
                    timerHandler.sendEmptyMessage(1);
                }
                // A touch just before a tick reaches idleSeconds 2 on the second tick after it, so
                // message 2 follows between one and two seconds after the last touch; clearing
                // touched makes it fire once.
                if (touched) {
                    idleSeconds++;
                    if (idleSeconds >= 2) {
                        if (timerHandler != null) {
                            timerHandler.sendEmptyMessage(2);
                        }
                        touched = false;
                    }
                }
            }
        };
        timer.scheduleAtFixedRate(timerTask, 1000, 1000);
    }

    /**
     * Text depends on openMode and wid. Mode 1 with wid 1 gives the before-run message, mode 1
     * otherwise gives the after-run message, and any other mode gives the generic stop text.
     * Button labels depend on wid alone. If either dialog field is null the activity finishes
     * instead.
     */
    public final void showStopDialog() {
        boolean isFronthot = (wid == 1);
        int content;
        if (openMode == 1) {
            content = isFronthot ? R.string.warmup_good_for_run_before : R.string.strength_good_for_run_after;
        } else {
            content = R.string.stop_warmup_content;
        }
        if (null != dialog && null != dialogBuilder) {
            dialog.dismiss();
            dialogBuilder.content(content)
                    .positiveText(isFronthot ? R.string.warmup_keep_working : R.string.strength_keep_working)
                    .negativeText(isFronthot ? R.string.warmup_start_run : R.string.stop_strenght)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            WarmUpWorkingActivity.this.finish();
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            WarmUpWorkingActivity.this.presenter.resumePlay();
                        }
                    })
                    .build()
                    .show();
        } else {
            finish();
        }
    }

    /**
     * Created in onCreate from dialogBuilder, whose canceledOnTouchOutside(false) and dismiss
     * listener settings are applied to every dialog built from it; dismissDialog checks this
     * instance.
     */
    public MyMaterialDialog dialog;
    public MyMaterialDialog.SafeBuilder dialogBuilder;

    /**
     * Finishes at once when both warm-up and strength settings are configured. Otherwise it names
     * one missing setting: an unconfigured warm-up gives the warm-up title even if strength is
     * also missing, while a configured warm-up gives the strength title. Either button finishes,
     * and the positive one first opens the run settings route.
     */
    public final void showSettingsDialog() {
        boolean isFrontCfg = settingsHelper.isWarmUpConfigured();
        boolean isPostCfg = settingsHelper.isStrengthConfigured();
        if (isFrontCfg && isPostCfg) {
            finish();
        } else { //都没设置，或者设置其一
            int titleId;
            if (!isFrontCfg) {
                titleId = R.string.warmup;
            } else {
                titleId = R.string.strength;
            }
            if (null != dialog && null != dialogBuilder) {
                dialog.dismiss();
                dialogBuilder.content(getString(R.string.set_warmup_setting, getString(titleId)))
                        .positiveText(R.string.seting_right_now)
                        .negativeText(R.string.dont_seting)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                WarmUpWorkingActivity.this.finish();
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                TorvaDor.getInstance().startActivity(WarmUpWorkingActivity.this, "priradex://run_settings");
                                WarmUpWorkingActivity.this.finish();
                            }
                        }).build().show();
            } else {
                finish();
            }
        }
    }

    /**
     * Shows the lock overlay; the ScreenLockListener callbacks hide and restore the controls.
     */
    @OnClick({R.id.iv_lock})
    public void lockScreen() {
        screenLock.show();
        PageTracker.trackEvent(this, "ws_play_lock");
    }

    @Override
    public void onBackPressed() {
        closeWarmup();
    }

    /**
     * Shows the container for the new orientation and hides the other, then gives the video and
     * placeholder that orientation's shared layout params.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLandContainerRl.setVisibility(View.VISIBLE);
            mWarmUpVideoView.setLayoutParams(landscapeLayoutParams);
            mDefaultPicSdv.setLayoutParams(landscapeLayoutParams);
            mPortraitContainerRl.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLandContainerRl.setVisibility(View.GONE);
            mWarmUpVideoView.setLayoutParams(portraitLayoutParams);
            mDefaultPicSdv.setLayoutParams(portraitLayoutParams);
            mPortraitContainerRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters: the fullscreen flag is set before super.onCreate, and TorvaDor.inject runs
     * before wid and wramupStepPosition are read. ButterKnife.bind follows setContentView and
     * precedes every view use. The dialog builder exists before the presenter starts playing, and
     * startTimer comes last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        TorvaDor.inject(this);
        setContentView(R.layout.activity_warm_up_working);
        shieldStatuMsg();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        orientationHelper = OrientationManager.getInstance();
        orientationHelper.register(this);
        // Built from the bound lock layout, so it must follow ButterKnife.bind; it stays hidden
        // until lockScreen.
        screenLock = new ScreenLockView(mScreenLockRl);
        screenLock.hide();
        portraitLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(211));
        landscapeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // One typeface loaded from assets is shared by the subtitle and total-time labels of both
        // orientations.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/bebasneue_bold.ttf");
        mBigContentTv.setTypeface(tf);
        mLandBigContentTv.setTypeface(tf);
        mLandTotalTimeTv.setTypeface(tf);
        mTotalTimeTv.setTypeface(tf);

        dialogBuilder = new MyMaterialDialog.SafeBuilder(this);
        dialogBuilder.canceledOnTouchOutside(false);
        dialogBuilder.dismissListener(this);
        dialog = new MyMaterialDialog(dialogBuilder);
        dismissDialogRunnable = new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        };
        settingsHelper = new WarmUpRepository();
        // The presenter gets this activity as its view, then playStep starts at the routed step.
        presenter = new WarmUpPlaybackPresenter(this);
        presenter.playStep(wid, wramupStepPosition);
        startTimer();
    }


    /**
     * Stops the Timer and its task and drops queued handler messages. Nulling the handler makes a
     * late tick's null check skip posting. It also releases the lock view, unregisters from the
     * orientation singleton and clears keep-screen-on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timerTask.cancel();
            timer = null;
            timerTask = null;
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
        if (screenLock != null) {
            screenLock.release();
        }
        if (orientationHelper != null) {
            orientationHelper.unregister(this);
            orientationHelper = null;
        }
        settingsHelper = null;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Closes the activity on dismissal only after completion; a stop dialog dismissed mid-routine
     * leaves it open.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (finished) finish();
    }

    /**
     * Pauses playback whenever the activity leaves the foreground and records that for onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.pausePlay();
        paused = true;
    }

    /**
     * After a pause, it calls shieldStatuMsg, schedules dismissDialog 2000 ms later and resumes
     * playback; the first resume after onCreate skips all of this.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            shieldStatuMsg();
            mDefaultPicSdv.postDelayed(dismissDialogRunnable, 2000);
            presenter.resumePlay();
        }
    }

    /**
     * Any touch restarts the idle count used by the timer task; returning the superclass result
     * keeps normal touch handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touched = true;
        idleSeconds = 0;
        return super.onTouchEvent(event);
    }

    /**
     * Both orientations' buttons share this handler; the presenter decides which step comes
     * before.
     */
    @OnClick({R.id.iv_before_land, R.id.iv_before})
    public void playBeforeStep() {
        new AnalyticsManager.Builder().buildTrack("跑前激活肌肉训练-详情-上一个");
        presenter.playPrevious();
    }

    /**
     * Both orientations' buttons share this handler; the presenter decides which step comes next.
     */
    @OnClick({R.id.iv_forward_land, R.id.iv_forward})
    public void playNextStep() {
        new AnalyticsManager.Builder().buildTrack("跑前激活肌肉训练-详情-下一个");
        presenter.playNext();
    }

    /**
     * Tracks the full-screen event only when leaving portrait, then lets OrientationManager
     * switch.
     */
    @OnClick({R.id.zoom_iv, R.id.iv_zoom_out_land})
    public void requestOrientation() {
        if (orientationHelper.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            new AnalyticsManager.Builder().buildTrack("跑前激活肌肉训练-详情-全屏");
        }
        orientationHelper.switchOrientation(this);
    }

    /**
     * The portrait ring's play status stands for both rings, since every shown setPlayStatus call
     * sets them together.
     */
    @OnClick({R.id.cpv_step_process, R.id.cpv_step_process_land})
    public void resumeOrPause() {
        if (mStepProcessCpv.isPlaying()) {
            presenter.pausePlay();
        } else {
            presenter.resumePlay();
        }
    }

    /**
     * The button's selected state means muted: when selected it unmutes and deselects; when not
     * selected it mutes and selects.
     */
    @OnClick({R.id.ib_voice})
    public void setVolume() {
        boolean isMuted = mVoiceIv.isSelected();
        if (isMuted) {
            mWarmUpVideoView.unmute();
            mVoiceIv.setSelected(!isMuted);
            PageTracker.trackEvent(this, "ws_play_mute");
        } else {
            mWarmUpVideoView.mute();
            mVoiceIv.setSelected(!isMuted);
        }
    }


    /**
     * Converts the value from seconds to milliseconds for both rings, so 12.5 becomes 12500,
     * matching the millisecond max set in showStep.
     */
    @Override
    public void showCountdown(double remain) {
        mStepProcessCpv.setProgressNotInUiThread(toMillis(remain));
        mLandStepProcessCpv.setProgressNotInUiThread(toMillis(remain));
    }

    /**
     * Hides both next buttons while loading and shows them again afterwards.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            mLandNextIv.setVisibility(View.GONE);
            mNextIv.setVisibility(View.GONE);
        } else {
            mLandNextIv.setVisibility(View.VISIBLE);
            mNextIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVisible(boolean isVisible) {
        if (isVisible) {
            mLandBeforeIv.setVisibility(View.GONE);
            mBeforeIv.setVisibility(View.GONE);
        } else {
            mLandBeforeIv.setVisibility(View.VISIBLE);
            mBeforeIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {

    }

    /**
     * Stage marks are cumulative duration ratios: durations 30, 60 and 30 total 120 and give 0.25,
     * 0.75 and 1.0. The bottom bar's max instead sums each duration minus its countingBeginTime,
     * in milliseconds: durations 30 and 60 with begin times 5 and 0 give 85 s, so 85000.
     */
    @Override
    public void showWarmUp(WarmUp warmUp) {
        double steps = 0;
        ArrayList<Double> progresses = new ArrayList<>();
        for (WarmUpStep warmUpStep : warmUp.getSteps()) {
            steps = steps + warmUpStep.getDuration();
        }
        double temp = 0;
        for (WarmUpStep warmUpStep : warmUp.getSteps()) {
            double stepProgress = warmUpStep.getDuration() / steps;
            double progress = stepProgress + temp;
            progresses.add(progress);
            temp = progress;
        }
        mStageCoverView.setStageRatios(progresses);
        double totalSeconds = 0;
        for (WarmUpStep warmUpStep : warmUp.getSteps()) {
            totalSeconds = totalSeconds + warmUpStep.getDuration() - warmUpStep.getCountingBeginTime();
        }
        mProgressBarBottom.setMax(toMillis(totalSeconds));
    }

    /**
     * Sets each ring's max to duration minus countingBeginTime in milliseconds and marks both
     * rings playing. The label is the one-based position over the player count, so position 1 of 5
     * shows 2/5. It then clears the subtitle text and resets finished, so a new step cancels
     * close-on-dismiss.
     */
    @Override
    public void showStep(WarmUpStep warmUpStep) {
        currentStep = warmUpStep;
        mStepProcessCpv.setMaxProgress(toMillis(warmUpStep.getDuration() - warmUpStep.getCountingBeginTime()));
        mLandStepProcessCpv.setMaxProgress(toMillis(warmUpStep.getDuration() - warmUpStep.getCountingBeginTime()));
        mStepProcessCpv.setPlayStatus(true);
        mLandStepProcessCpv.setPlayStatus(true);
        mStepNameTv.setText(presenter.getCurrentPosition() + 1 + "/" + presenter.getPlayers().size() + " " + warmUpStep.getStepTitle());
        mLandStepNameTv.setText(presenter.getCurrentPosition() + 1 + "/" + presenter.getPlayers().size() + " " + warmUpStep.getStepTitle());
        mStepFunctionTv.setText(warmUpStep.getStepSubTitle());
        mBigContentTv.setText("");
        mLandBigContentTv.setText("");
        finished = false;
    }

    /**
     * Pauses the video and marks both rings stopped, the state that resumeOrPause reads to resume
     * next time.
     */
    @Override
    public void showStopButton() {
        mWarmUpVideoView.pause();
        mStepProcessCpv.setPlayStatus(false);
        mLandStepProcessCpv.setPlayStatus(false);
    }

    /**
     * Resolves the URL to a file path before handing it to the video view, and loads the
     * placeholder picture into mDefaultPicSdv.
     */
    @Override
    public void playVideo(WarmUpVideoBean videoBean) {
        mWarmUpVideoView.setVideoPath(UrlFileResolver.resolveFilePath(videoBean.getUrl()));
        ImageLoader.loadImage(videoBean.getPlaceholderImg(), mDefaultPicSdv);
    }

    /**
     * Audio goes through the same video view, prepared at the bean's track.
     */
    @Override
    public void playAudio(WarmUpAudioBean audioBean) {
        mWarmUpVideoView.prepareAt(UrlFileResolver.resolveFilePath(audioBean.getUrl()), audioBean.getTrack());
    }

    /**
     * Takes seconds and converts them to milliseconds to match the max set in showWarmUp.
     */
    @Override
    public void showProgress(double progress) {
        mProgressBarBottom.setProgress(toMillis(progress));
    }

    /**
     * Truncates toward zero: 2.5 gives 2500 and 0.0015 gives 1. Values above about 2147483 seconds
     * clamp to Integer.MAX_VALUE under Java's double-to-int rule.
     */
    public final int toMillis(double timeInSeconds) {
        return (int) (1000 * timeInSeconds);
    }
}
