/*
 * Binds MatchLiveView's views from the source view and sends taps on seven views to the one
 * onViewClicked handler, each passing the tapped view. The constructor stores twelve field views
 * on the target and keeps each clickable view in a field of its own here; unbind clears both sets
 * in turn. One object serves one target: construct it once, unbind it once.
 */
package co.evterix.app.view.event.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The click on the id the source names only by number (2131299737) has no view here and no case in
 * onViewClicked, so it is not bound.
 */
public class MatchLiveView_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, and unbind uses that to reject a second call.
   */
  public MatchLiveView target;

  /**
   * Each clickable view is kept so unbind can remove its listener. The five button views held only
   * here are the ones the target has no field for.
   */
  public View viewRlMatchLive;

  public View viewIvClose;

  public View viewBtnPasserby;

  public View viewBtnCommit;

  public View viewBtnSharePriradexFriend;

  public View viewBtnShareWechatFriend;

  public View viewBtnShareWechatMoment;

  @UiThread
  public MatchLiveView_ViewBinding(final MatchLiveView target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if an id is missing or the view has another type, so the layout must
    // contain every id used here.
    view = Utils.findRequiredView(source, R.id.rl_match_live, "field 'rl_match_live' and method 'onViewClicked'");
    target.rl_match_live = Utils.castView(view, R.id.rl_match_live, "field 'rl_match_live'", RelativeLayout.class);
    viewRlMatchLive = view;
    // DebouncingOnClickListener drops a tap that follows another too closely, so a quick double
    // tap on any of these views runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself, so onViewClicked can tell the seven sources apart by it.
        target.onViewClicked(p0);
      }
    });
    target.mEtMatchNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mEtMatchNumber'", EditText.class);
    target.mRlMatchProject = Utils.findRequiredViewAsType(source, R.id.rl_match_project, "field 'mRlMatchProject'", RelativeLayout.class);
    target.mRlMatchNumber = Utils.findRequiredViewAsType(source, R.id.rl_match_number, "field 'mRlMatchNumber'", RelativeLayout.class);
    target.mRlSureInfo = Utils.findRequiredViewAsType(source, R.id.rl_sure_info, "field 'mRlSureInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    target.mIvPopup = Utils.findRequiredViewAsType(source, R.id.iv_popup, "field 'mIvPopup'", SimpleDraweeView.class);
    target.mTvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'mTvTip1'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    // Bound as a plain View because no type is requested.
    target.view_dialog_gap = Utils.findRequiredView(source, R.id.view_dialog_gap, "field 'view_dialog_gap'");
    // The five buttons are found only for their clicks; the target gets no field for them.
    view = Utils.findRequiredView(source, R.id.btn_passerby, "method 'onViewClicked'");
    viewBtnPasserby = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_priradex_friend, "method 'onViewClicked'");
    viewBtnSharePriradexFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_wechat_friend, "method 'onViewClicked'");
    viewBtnShareWechatFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_wechat_moment, "method 'onViewClicked'");
    viewBtnShareWechatMoment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchLiveView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a repeat unbind throw above instead of clearing
    // twice.
    this.target = null;

    target.rl_match_live = null;
    target.mEtMatchNumber = null;
    target.mRlMatchProject = null;
    target.mRlMatchNumber = null;
    target.mRlSureInfo = null;
    target.iv_close = null;
    target.mTvTitle = null;
    target.mLlShare = null;
    target.mIvPopup = null;
    target.mTvTip1 = null;
    target.spinner = null;
    target.view_dialog_gap = null;

    // Each listener is removed before its field is nulled, since the field is the only handle to
    // that view here. The removed listener is what kept the target reachable from the view.
    viewRlMatchLive.setOnClickListener(null);
    viewRlMatchLive = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewBtnPasserby.setOnClickListener(null);
    viewBtnPasserby = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewBtnSharePriradexFriend.setOnClickListener(null);
    viewBtnSharePriradexFriend = null;
    viewBtnShareWechatFriend.setOnClickListener(null);
    viewBtnShareWechatFriend = null;
    viewBtnShareWechatMoment.setOnClickListener(null);
    viewBtnShareWechatMoment = null;
  }
}
