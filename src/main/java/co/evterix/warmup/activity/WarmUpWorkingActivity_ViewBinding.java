/*
 * Looks up every view WarmUpWorkingActivity uses by id, stores each in the activity's fields, and
 * attaches click listeners that call the activity's handlers. Portrait and landscape copies of a
 * control share one handler, so both orientations behave the same. The clickable views are also
 * kept in this object so unbind can clear their listeners and null the activity's fields; after
 * that the binding cannot be used again.
 */
package co.evterix.warmup.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.widget.StageCoverView;
import co.evterix.warmup.R;
import co.evterix.warmup.widget.CircleProgressView;
import co.evterix.warmup.widget.WarmUpMultiTextView;
import co.evterix.warmup.widget.WarmUpVideoView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds WarmUpWorkingActivity's fields and click handlers to the inflated layout and undoes them in unbind.
 */
public class WarmUpWorkingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks a binding already undone.
   */
  public WarmUpWorkingActivity target;
  /**
   * Each of these holds one clickable view only so unbind can remove its listener; the activity's
   * own fields are cleared separately.
   */
  public View viewIvBefore;
  public View viewIvBeforeLand;
  public View viewIvClose;
  public View viewTvDetailLand;
  public View viewCpvStepProcess;
  public View viewCpvStepProcessLand;
  public View viewIvMoreDetail;
  public View viewTvFunction;
  public View viewIbVoice;
  public View viewIvForward;
  public View viewIvForwardLand;
  public View viewZoomIv;
  public View viewIvZoomOutLand;
  public View viewIvLock;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  @UiThread
  public WarmUpWorkingActivity_ViewBinding(WarmUpWorkingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id throws, with the quoted description naming the field
   * and handler, and a view of another class fails in the cast.
   */
  @UiThread
  public WarmUpWorkingActivity_ViewBinding(final WarmUpWorkingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity's field, saved for
    // unbind and given its listener.
    View view;
    // Views without a click handler are found and cast in one call.
    target.mStageCoverView = Utils.findRequiredViewAsType(source, R.id.v_stage_cover, "field 'mStageCoverView'", StageCoverView.class);
    view = Utils.findRequiredView(source, R.id.iv_before, "field 'mBeforeIv' and method 'playBeforeStep'");
    target.mBeforeIv = Utils.castView(view, R.id.iv_before, "field 'mBeforeIv'", ImageView.class);
    viewIvBefore = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks on any such
    // listener until the main thread re-enables them, so a quick double tap does not step back
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playBeforeStep();
      }
    });
    // The landscape back button calls the same playBeforeStep as the portrait one.
    view = Utils.findRequiredView(source, R.id.iv_before_land, "field 'mLandBeforeIv' and method 'playBeforeStep'");
    target.mLandBeforeIv = Utils.castView(view, R.id.iv_before_land, "field 'mLandBeforeIv'", ImageView.class);
    viewIvBeforeLand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playBeforeStep();
      }
    });
    // The close button is the only view bound here that calls closeWarmup.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mCloseIv' and method 'closeWarmup'");
    target.mCloseIv = Utils.castView(view, R.id.iv_close, "field 'mCloseIv'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeWarmup();
      }
    });
    // The video view, default picture and bottom progress bar are bound without handlers.
    target.mWarmUpVideoView = Utils.findRequiredViewAsType(source, R.id.v_progress, "field 'mWarmUpVideoView'", WarmUpVideoView.class);
    target.mDefaultPicSdv = Utils.findRequiredViewAsType(source, R.id.sdv_pic_default, "field 'mDefaultPicSdv'", SimpleDraweeView.class);
    target.mProgressBarBottom = Utils.findRequiredViewAsType(source, R.id.pb_bottom, "field 'mProgressBarBottom'", ProgressBar.class);
    target.mStepNameTv = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mStepNameTv'", TextView.class);
    // In landscape the step name itself opens the step detail, the same handler tv_function uses
    // below.
    view = Utils.findRequiredView(source, R.id.tv_detail_land, "field 'mLandStepNameTv' and method 'gotoStepDetail'");
    target.mLandStepNameTv = Utils.castView(view, R.id.tv_detail_land, "field 'mLandStepNameTv'", TextView.class);
    viewTvDetailLand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoStepDetail();
      }
    });
    // Tapping the circular progress, in either orientation, calls resumeOrPause.
    view = Utils.findRequiredView(source, R.id.cpv_step_process, "field 'mStepProcessCpv' and method 'resumeOrPause'");
    target.mStepProcessCpv = Utils.castView(view, R.id.cpv_step_process, "field 'mStepProcessCpv'", CircleProgressView.class);
    viewCpvStepProcess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resumeOrPause();
      }
    });
    view = Utils.findRequiredView(source, R.id.cpv_step_process_land, "field 'mLandStepProcessCpv' and method 'resumeOrPause'");
    target.mLandStepProcessCpv = Utils.castView(view, R.id.cpv_step_process_land, "field 'mLandStepProcessCpv'", CircleProgressView.class);
    viewCpvStepProcessLand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resumeOrPause();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_detail, "field 'mMoreDetailIv' and method 'gotoWarmUpList'");
    target.mMoreDetailIv = Utils.castView(view, R.id.iv_more_detail, "field 'mMoreDetailIv'", ImageView.class);
    viewIvMoreDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoWarmUpList();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_function, "field 'mStepFunctionTv' and method 'gotoStepDetail'");
    target.mStepFunctionTv = Utils.castView(view, R.id.tv_function, "field 'mStepFunctionTv'", TextView.class);
    viewTvFunction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoStepDetail();
      }
    });
    // The big text and total time exist in both orientations and are bound with no handler.
    target.mBigContentTv = Utils.findRequiredViewAsType(source, R.id.wrap_big_tv, "field 'mBigContentTv'", WarmUpMultiTextView.class);
    target.mLandBigContentTv = Utils.findRequiredViewAsType(source, R.id.wrap_big_tv_land, "field 'mLandBigContentTv'", WarmUpMultiTextView.class);
    target.mTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTimeTv'", TextView.class);
    target.mLandTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.total_time_land, "field 'mLandTotalTimeTv'", TextView.class);
    // The voice button calls setVolume and has no landscape copy.
    view = Utils.findRequiredView(source, R.id.ib_voice, "field 'mVoiceIv' and method 'setVolume'");
    target.mVoiceIv = Utils.castView(view, R.id.ib_voice, "field 'mVoiceIv'", ImageButton.class);
    viewIbVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVolume();
      }
    });
    // Next, like back, has a portrait and a landscape button bound to one handler.
    view = Utils.findRequiredView(source, R.id.iv_forward, "field 'mNextIv' and method 'playNextStep'");
    target.mNextIv = Utils.castView(view, R.id.iv_forward, "field 'mNextIv'", ImageView.class);
    viewIvForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playNextStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forward_land, "field 'mLandNextIv' and method 'playNextStep'");
    target.mLandNextIv = Utils.castView(view, R.id.iv_forward_land, "field 'mLandNextIv'", ImageView.class);
    viewIvForwardLand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playNextStep();
      }
    });
    // Portrait zoom_iv and landscape iv_zoom_out_land share requestOrientation.
    view = Utils.findRequiredView(source, R.id.zoom_iv, "field 'mZoomIv' and method 'requestOrientation'");
    target.mZoomIv = Utils.castView(view, R.id.zoom_iv, "field 'mZoomIv'", ImageView.class);
    viewZoomIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestOrientation();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zoom_out_land, "field 'mLandZoomIv' and method 'requestOrientation'");
    target.mLandZoomIv = Utils.castView(view, R.id.iv_zoom_out_land, "field 'mLandZoomIv'", ImageView.class);
    viewIvZoomOutLand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestOrientation();
      }
    });
    // The lock button calls lockScreen; the mScreenLockRl layout is bound further down without a
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_lock, "field 'mLockIv' and method 'lockScreen'");
    target.mLockIv = Utils.castView(view, R.id.iv_lock, "field 'mLockIv'", ImageView.class);
    viewIvLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lockScreen();
      }
    });
    // The containers at the end are bound for the activity's own use and carry no listener here.
    target.mScreenLockRl = Utils.findRequiredViewAsType(source, R.id.rl_screen_lock, "field 'mScreenLockRl'", RelativeLayout.class);
    target.mLandContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_container_land, "field 'mLandContainerRl'", RelativeLayout.class);
    target.mPortraitContainerRl = Utils.findRequiredViewAsType(source, R.id.rl_container_protrait, "field 'mPortraitContainerRl'", RelativeLayout.class);
    target.mControlContainerLl = Utils.findRequiredViewAsType(source, R.id.ll_control_container, "field 'mControlContainerLl'", LinearLayout.class);
  }

  /**
   * Undoes the bindings: the activity's fields are nulled first, then each stored view loses its
   * listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    WarmUpWorkingActivity target = this.target;
    // A second call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as undone from this point on.
    this.target = null;

    // Every field the constructor set is nulled, including those with no listener, so the activity
    // keeps no view after unbinding.
    target.mStageCoverView = null;
    target.mBeforeIv = null;
    target.mLandBeforeIv = null;
    target.mCloseIv = null;
    target.mWarmUpVideoView = null;
    target.mDefaultPicSdv = null;
    target.mProgressBarBottom = null;
    target.mStepNameTv = null;
    target.mLandStepNameTv = null;
    target.mStepProcessCpv = null;
    target.mLandStepProcessCpv = null;
    target.mMoreDetailIv = null;
    target.mStepFunctionTv = null;
    target.mBigContentTv = null;
    target.mLandBigContentTv = null;
    target.mTotalTimeTv = null;
    target.mLandTotalTimeTv = null;
    target.mVoiceIv = null;
    target.mNextIv = null;
    target.mLandNextIv = null;
    target.mZoomIv = null;
    target.mLandZoomIv = null;
    target.mLockIv = null;
    target.mScreenLockRl = null;
    target.mLandContainerRl = null;
    target.mPortraitContainerRl = null;
    target.mControlContainerLl = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity even if something else still holds them.
    viewIvBefore.setOnClickListener(null);
    viewIvBefore = null;
    viewIvBeforeLand.setOnClickListener(null);
    viewIvBeforeLand = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvDetailLand.setOnClickListener(null);
    viewTvDetailLand = null;
    viewCpvStepProcess.setOnClickListener(null);
    viewCpvStepProcess = null;
    viewCpvStepProcessLand.setOnClickListener(null);
    viewCpvStepProcessLand = null;
    viewIvMoreDetail.setOnClickListener(null);
    viewIvMoreDetail = null;
    viewTvFunction.setOnClickListener(null);
    viewTvFunction = null;
    viewIbVoice.setOnClickListener(null);
    viewIbVoice = null;
    viewIvForward.setOnClickListener(null);
    viewIvForward = null;
    viewIvForwardLand.setOnClickListener(null);
    viewIvForwardLand = null;
    viewZoomIv.setOnClickListener(null);
    viewZoomIv = null;
    viewIvZoomOutLand.setOnClickListener(null);
    viewIvZoomOutLand = null;
    viewIvLock.setOnClickListener(null);
    viewIvLock = null;
  }
}
