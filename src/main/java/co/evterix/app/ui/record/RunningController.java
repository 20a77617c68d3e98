/*
 * Drives the in-run control panel. After ButterKnife binds its views, it sets up long-press
 * listeners, lays out the pause and finish buttons for the current runState, and picks which
 * pause-status layout to show. User actions such as pause, continue, finish, camera and lock
 * update the panel and are forwarded to a RunningListener that the host supplies through
 * setListener. Locking swaps the controller layout for a lock layout, which is left only by
 * completing the long press on the unlock button.
 */
package co.evterix.app.ui.record;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.running.activity.RunningDataActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.CircleProgressButton;
import co.evterix.track.bean.VirtualTrackData;
import co.evterix.track.dao.VirtualTrackDataDao;

import com.torvador.GActivityCenter;

import app.running.service.RunDataFacade;
import app.analytics.PageTracker;
import lib.core.app.ui.ToastHost;
import app.util.ScreenUtils;
import app.util.SystemUtils;
import lib.core.platform.storage.tips.PauseTipPrefs;

public class RunningController {
    @BindView(R.id.fl_camera)
    public View fl_camera;

    @BindView(R.id.btn_run_finish)
    public CircleProgressButton btn_run_finish;

    @BindView(R.id.btn_run_finish_track)
    public CircleProgressButton btn_run_finish_track;

    @BindView(R.id.btn_run_pause)
    public RunStartButton btn_run_pause;

    @BindView(R.id.btn_unlock)
    public CircleProgressButton btn_unlock;

    @BindView(R.id.layout_button1)
    public View layout_button1;

    @BindView(R.id.layout_button2)
    public View layout_button2;

    @BindView(R.id.fl_lock)
    public View fl_lock;

    @BindView(R.id.fake_view_bg)
    public View fake_view_bg;

    @BindView(R.id.fake_ico_iv)
    public View fake_ico_iv;

    @BindView(R.id.layout_lock)
    public View layout_lock;

    @BindView(R.id.layout_controller)
    public View layout_controller;

    @BindView(R.id.btn_run_go_on)
    public View btn_run_go_on;

    @BindView(R.id.layout_running_status_pause)
    public View layout_running_status_pause;

    @BindView(R.id.layout_running_status_track_pause)
    public View layout_running_status_track_pause;

    /**
     * Host activity; it also serves as the ToastHost and as the caller that receives the camera
     * result.
     */
    public Activity activity;

    public FrameLayout rootLayout;

    public int runState; // 1: ready, 2: stopped, 3: paused

    /**
     * True from lockScreen until showControllerAnimated clears it; the listener hears about the
     * unlock only 300 ms later, through resetLock.
     */
    public boolean locked = false;

    public RunningListener listener;

    public ToastHost toaster;

    public int mode;

    public RunningController(RunningDataActivity activity, FrameLayout layout, int mode) {
        this.activity = activity;
        this.toaster = activity;
        rootLayout = layout;
        this.mode = mode;
        // Binding has to come first, because setupListeners and updateButtonLayout use the bound
        // fields.
        ButterKnife.bind(this, layout);

        setupListeners();
        // runState is still 0 at this point, so the default branch runs and the pause button is
        // shown.
        updateButtonLayout();

        // show the track pause layout only when the run follows a virtual track with a path
        int trackId = RunDataFacade.getInstance().getTrackId3();
        String virtualPath = "";
        if (trackId != 0) {
            VirtualTrackData virtualTrackData = VirtualTrackDataDao.getInstance().loadTrack(trackId);
            if (virtualTrackData != null)
                virtualPath = virtualTrackData.getVirtualPath();
        }
        // Exactly one status layout is visible. For example, track 12 with a non-empty virtual
        // path shows the track layout, while track 0, or a track without a path, shows the plain
        // pause layout.
        layout_running_status_pause.setVisibility((trackId != 0 && !TextUtils.isEmpty(virtualPath)) ? View.GONE : View.VISIBLE);
        layout_running_status_track_pause.setVisibility((trackId != 0 && !TextUtils.isEmpty(virtualPath)) ? View.VISIBLE : View.GONE);
    }

    public final void setupListeners() {
        // Only mode 7 makes the lock and camera buttons visible; other modes keep the visibility
        // set in the layout.
        if (mode == 7) {
            fl_lock.setVisibility(View.VISIBLE);
            fl_camera.setVisibility(View.VISIBLE);
        }

        // A long press on the pause button has no effect; a tap is handled by onRunPause.
        btn_run_pause.setProgressListener(new CircleProgressButton.ProgressListener() {
            @Override
            public void start() {

            }

            @Override
            public void cancel() {

            }

            @Override
            public void onFinished() {

            }
        });

        // Each finish button gets its own listener instance, and both report onFinishPress(false)
        // after logging the event.
        btn_run_finish.setProgressListener(new FinishPressListener());
        btn_run_finish_track.setProgressListener(new FinishPressListener());
        btn_unlock.setProgressListener(new UnlockPressListener());
    }

    /**
     * Acts only when the long press completes; start and cancel do nothing.
     */
    public class FinishPressListener implements CircleProgressButton.ProgressListener {
        @Override
        public void start() {

        }

        @Override
        public void cancel() {

        }

        @Override
        public void onFinished() {
            new AnalyticsManager.Builder<>().buildTrack("跑步中-长按结束");
            getListener(RunningController.this).onFinishPress(false);
        }
    }

    /**
     * Shows the unlocking icon while the press runs, restores the locked icon if the press ends
     * early, and plays the unlock animation once it completes.
     */
    public class UnlockPressListener implements CircleProgressButton.ProgressListener {
        @Override
        public void start() {
            btn_unlock.setCircleIcon(R.drawable.icon_run_unlocking);
        }

        @Override
        public void cancel() {
            btn_unlock.setCircleIcon(R.drawable.icon_run_locking);
        }

        @Override
        public void onFinished() {
            playUnlockAnimation(RunningController.this);
        }
    }

    /**
     * Fades the control panel out and the lock panel in over 300 ms, then marks the screen locked,
     * tells the listener and logs the event.
     */
    public void lockScreen() {
        Transition transition = new Fade();
        transition.setDuration(300);
        TransitionManager.beginDelayedTransition(rootLayout, transition);
        layout_controller.setVisibility(View.INVISIBLE);
        layout_lock.setVisibility(View.VISIBLE);
        locked = true;
        if (listener != null)
            listener.onLockStateChanged(true);
        PageTracker.onEvent(rootLayout.getContext(), "run_25_lock", null);
    }

    public final void resetLock() {
        btn_unlock.setCircleIcon(R.drawable.icon_run_locking);
        locked = false;
        if (listener != null)
            listener.onLockStateChanged(false);
    }

    /**
     * Scales the lock panel up to 1.5 times while fading it out, and fades the control panel back
     * in, all over 300 ms. locked becomes false at once, but resetLock runs on the main looper
     * after the same 300 ms to restore the lock icon and notify the listener.
     */
    public final void showControllerAnimated() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.5f, 1, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(300);
        layout_lock.startAnimation(set);
        layout_lock.setVisibility(View.INVISIBLE);
        Transition transition = new Fade();
        transition.setDuration(300);
        TransitionManager.beginDelayedTransition(rootLayout, transition);
        layout_controller.setVisibility(View.VISIBLE);
        locked = false;
        new Handler(Looper.getMainLooper()).postDelayed(this::resetLock, 300);

    }

    public static void playUnlockAnimation(RunningController controller) {
        controller.showControllerAnimated();
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Static accessor used by the inner listeners; it returns null when no listener has been set.
     */
    public static RunningListener getListener(RunningController controller) {
        return controller.listener;
    }

    public void refreshPaused() {
        setPausedState();
    }

    public void setReadyState() {
        runState = 1;
        updateButtonLayout();
    }

    public void setStoppedState() {
        runState = 2;
        updateButtonLayout();
    }

    /**
     * Only state 3 (paused) hides the pause button; ready, stopped and the initial 0 all show it.
     * This path animates when pausing and does not animate when showing the button.
     */
    public void updateButtonLayout() {
        switch (runState) {
            case 3:
                animateButtons(true, true);
                break;
            default:
                animateButtons(false, false);
                break;
        }
        btn_run_pause.updatePauseLabel();
    }

    /**
     * When paused, the centre button is hidden and the side margins shrink to a third of 90 dp;
     * otherwise the full 90 dp is used. At a density of 2, toX is 180 px, so the margins are -60
     * px when paused and -180 px when running, and the delayed transition animates the change.
     */
    public final void animateButtons(boolean paused, boolean animated) {
        int toX = ScreenUtils.dp2px(90);
        if (paused) {
            if (animated) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(300);
                btn_run_pause.startAnimation(alphaAnimation);
            }
            btn_run_pause.setVisibility(View.INVISIBLE);
            TransitionManager.beginDelayedTransition(rootLayout);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layout_button1.getLayoutParams();
            layoutParams1.rightMargin = (int) (-toX / 3d);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layout_button2.getLayoutParams();
            layoutParams2.leftMargin = (int) (-toX / 3d);
            layout_button1.setLayoutParams(layoutParams1);
            layout_button2.setLayoutParams(layoutParams2);
        } else {
            if (animated) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(300);
                btn_run_pause.startAnimation(alphaAnimation);
            }
            btn_run_pause.setVisibility(View.VISIBLE);

            TransitionManager.beginDelayedTransition(rootLayout);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layout_button1.getLayoutParams();
            layoutParams1.rightMargin = -toX;
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layout_button2.getLayoutParams();
            layoutParams2.leftMargin = -toX;
            layout_button1.setLayoutParams(layoutParams1);
            layout_button2.setLayoutParams(layoutParams2);
        }
    }

    public void setPausedState() {
        runState = 3;
        updateButtonLayout();
    }

    @OnClick(R.id.fl_camera)
    public void onCamera(View view) {
        openCamera();
    }

    public void openCamera() {
        // Only an Activity context can request the camera permission. When the helper returns
        // true, the camera is not opened on this call.
        if (rootLayout.getContext() instanceof Activity) {
            if (SystemUtils.requestPermissionDefault((Activity) rootLayout.getContext(), Manifest.permission.CAMERA, null)) {
                return;
            }
        }
        // The camera allows one picture at most and no video, and its result comes back to the
        // host activity with request code 666.
        GActivityCenter.CameraActivityV2()
                .maxCount(1)
                .sFram(RunningController.class.getSimpleName())
                .isEnableVideo(false)
                .runRecord(RunDataFacade.getInstance().finishRun())
                .mShowCamera(true)
                .startForResult(activity, 666);
        AnalyticsManager.appClick("跑中页-水印相机", "", "", 0, "");
    }

    @OnClick(R.id.btn_run_go_on)
    public void onContinue(View view) {
        new AnalyticsManager.Builder<>().buildTrack("跑步中-继续");
        // Only the layout changes here; runState keeps its value until a setter such as
        // setReadyState or setPausedState is called.
        animateButtons(false, true);
        listener.onContinueRun();
    }

    @OnClick(R.id.btn_run_pause)
    public void onRunPause(View view) {
        AnalyticsManager.appClick("跑中页-暂停", "", "", 0, "");
        // The tip toast shows only while the stored count is zero, and markShown records it right
        // after it is shown.
        PauseTipPrefs store = new PauseTipPrefs();
        if (store.getShowCount() == 0) {
            System.out.println("首次暂停");
            toaster.showToast(R.string.pausing_auto_ends);
            store.markShown();
        }
        // The listener is called without a null check, so setListener must run before this button
        // can be tapped; onContinue has the same requirement.
        listener.pauseRun();
        animateButtons(true, true);
    }

    @OnClick(R.id.fl_lock)
    public void onLock(View view) {
        lockScreen();
        AnalyticsManager.appClick("跑中页-锁定操作版", "", "", 0, "");
    }

    public void onDetach() {
    }

    public void setListener(RunningListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to carry out run actions. onLockStateChanged fires with true from
     * lockScreen and with false from resetLock.
     */
    public interface RunningListener {
        void onFinishPress(boolean hidePopup);

        void pauseRun();

        void onContinueRun();

        void onLockStateChanged(boolean locked);
    }
}
