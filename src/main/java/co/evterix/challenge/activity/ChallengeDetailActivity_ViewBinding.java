/*
 * Connects ChallengeDetailActivity to its layout. It assigns seventeen view fields, from the
 * sign-up button and header picture through the rule and user views to the video player. Debounced
 * clicks on the sign-up button, rule layout and header container are routed to onJoin,
 * expendOrHide and onHeaderContainerClick, and each handler receives the tapped view. The three
 * clickable views are held here so unbind can remove their listeners. unbind then nulls every
 * field it set, and a second call throws.
 */
package co.evterix.challenge.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.priradex.videoplayer.video_player_manager.widget.ExpendableVideoPlayerView;
import co.evterix.app.widget.textview.SimplePriradexTextView;
import co.evterix.challenge.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ChallengeDetailActivity_ViewBinding implements Unbinder {
  public ChallengeDetailActivity target;

  public View signUpView;

  public View ruleLayoutView;

  public View headerContainerView;

  @UiThread
  public ChallengeDetailActivity_ViewBinding(final ChallengeDetailActivity target, View source) {
    this.target = target;

    View view;
    // The sign-up button is both a bound field and a click source, so one lookup serves both.
    // castView checks that the found view is a Button, and the same view is kept in signUpView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_challenge_detail_sign_up, "field 'mBtnSignUp' and method 'onJoin'");
    target.mBtnSignUp = Utils.castView(view, R.id.btn_challenge_detail_sign_up, "field 'mBtnSignUp'", Button.class);
    signUpView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables it
    // after the first one, so a fast double tap on sign-up reaches onJoin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoin(p0);
      }
    });
    target.mSimpleDrawViewPic = Utils.findRequiredViewAsType(source, R.id.simpledraweeview_challenge_detail_pic, "field 'mSimpleDrawViewPic'", SimpleDraweeView.class);
    target.mTvChallengeStatu = Utils.findRequiredViewAsType(source, R.id.tv_challenge_event_statu, "field 'mTvChallengeStatu'", TextView.class);
    target.mTvChallengeRestTime = Utils.findRequiredViewAsType(source, R.id.tv_challenge_event_rest_day, "field 'mTvChallengeRestTime'", TextView.class);
    // mCover is bound as a plain View, so no type check is applied to it.
    target.mCover = Utils.findRequiredView(source, R.id.view_challenge_cover, "field 'mCover'");
    target.viewStub_join = Utils.findRequiredViewAsType(source, R.id.viewstub_challenge_join, "field 'viewStub_join'", ViewStub.class);
    target.viewStub_nojoin = Utils.findRequiredViewAsType(source, R.id.viewstub_challenge_nojoin, "field 'viewStub_nojoin'", ViewStub.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_challenge_rule, "field 'tv_rule'", SimplePriradexTextView.class);
    target.iv_rule_bottom = Utils.findRequiredViewAsType(source, R.id.iv_challenge_rule_bottom, "field 'iv_rule_bottom'", ImageView.class);
    target.iv_rule_top = Utils.findRequiredViewAsType(source, R.id.iv_challenge_rule_top, "field 'iv_rule_top'", ImageView.class);
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_challenge_detail_complete_user, "field 'tv_user'", TextView.class);
    target.suitableLayout = Utils.findRequiredViewAsType(source, R.id.layout_challenge_detail_suitable, "field 'suitableLayout'", LinearLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_challenge_detail_complete_user_more, "field 'iv_more'", ImageView.class);
    target.tv_no_user = Utils.findRequiredViewAsType(source, R.id.tv_challenge_no_user, "field 'tv_no_user'", TextView.class);
    target.layout_user = Utils.findRequiredViewAsType(source, R.id.layout_challenge_user, "field 'layout_user'", LinearLayout.class);
    target.tv_applyTime = Utils.findRequiredViewAsType(source, R.id.tv_challenge_apply_time, "field 'tv_applyTime'", TextView.class);
    target.mVideoPlayerHead = Utils.findRequiredViewAsType(source, R.id.videoplayer_challenge_detail_video, "field 'mVideoPlayerHead'", ExpendableVideoPlayerView.class);
    // The rule layout and header container are click sources only. No activity field holds them;
    // only this binding does.
    view = Utils.findRequiredView(source, R.id.layout_challenge_detail_rule, "method 'expendOrHide'");
    ruleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expendOrHide(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.framelayout_challenge_detail_header_container, "method 'onHeaderContainerClick'");
    headerContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderContainerClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a second unbind throws at
    // the null check before any field is touched.
    ChallengeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSignUp = null;
    target.mSimpleDrawViewPic = null;
    target.mTvChallengeStatu = null;
    target.mTvChallengeRestTime = null;
    target.mCover = null;
    target.viewStub_join = null;
    target.viewStub_nojoin = null;
    target.tv_rule = null;
    target.iv_rule_bottom = null;
    target.iv_rule_top = null;
    target.tv_user = null;
    target.suitableLayout = null;
    target.iv_more = null;
    target.tv_no_user = null;
    target.layout_user = null;
    target.tv_applyTime = null;
    target.mVideoPlayerHead = null;

    // Listeners are removed through this binding's own references, since two of these views have
    // no field on the activity.
    signUpView.setOnClickListener(null);
    signUpView = null;
    ruleLayoutView.setOnClickListener(null);
    ruleLayoutView = null;
    headerContainerView.setOnClickListener(null);
    headerContainerView = null;
  }
}
