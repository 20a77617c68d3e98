/*
 * Connects MarathonRaceDetailActivity's views to its nineteen fields by id. It also sends taps on
 * btn_apply to onApply and taps on tv_to_miniprogram to onMiniProgram, both through debouncing
 * listeners. The constructor must run after the layout is set, because any missing id throws.
 * unbind sets the nineteen fields back to null, removes both listeners and throws if it is called
 * again.
 */
package co.evterix.app.ui.marathon.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.R;
import co.evterix.app.widget.FlowLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public class MarathonRaceDetailActivity_ViewBinding implements Unbinder {
  public MarathonRaceDetailActivity target;

  /**
   * These views are kept so unbind can detach their listeners. The mini-program view has no
   * activity field, so this is its only reference.
   */
  public View btnApplyView;

  public View miniProgramView;

  @UiThread
  public MarathonRaceDetailActivity_ViewBinding(final MarathonRaceDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The field iv takes the view whose id is iv_match_live.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_match_live, "field 'iv'", SimpleDraweeView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", NestedScrollView.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mTvCnName = Utils.findRequiredViewAsType(source, R.id.tv_cnName, "field 'mTvCnName'", TextView.class);
    // mTvEnName takes the view whose id is tv_cnName_en, not a separate English-name id.
    target.mTvEnName = Utils.findRequiredViewAsType(source, R.id.tv_cnName_en, "field 'mTvEnName'", TextView.class);
    target.mTvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_countryName, "field 'mTvCountryName'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvMatchIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_match_introduce, "field 'mTvMatchIntroduce'", TextView.class);
    target.mTvMatchNetworkTip = Utils.findRequiredViewAsType(source, R.id.tv_match_network_tip, "field 'mTvMatchNetworkTip'", TextView.class);
    target.mTvMatchNetwork = Utils.findRequiredViewAsType(source, R.id.tv_match_network, "field 'mTvMatchNetwork'", TextView.class);
    target.mTvCommentNumber = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'mTvCommentNumber'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mRcScore = Utils.findRequiredViewAsType(source, R.id.rc_score, "field 'mRcScore'", RatingBar.class);
    // The project list and the comment list are separate RecyclerViews, each bound to its own id.
    target.mRvProject = Utils.findRequiredViewAsType(source, R.id.rv_project, "field 'mRvProject'", RecyclerView.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    // One lookup provides both the btn_apply field and the view that gets the onApply listener.
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btn_apply' and method 'onApply'");
    target.btn_apply = Utils.castView(view, R.id.btn_apply, "field 'btn_apply'", Button.class);
    btnApplyView = view;
    // The debouncing listener ignores repeat taps until its reset is posted on the main thread, so
    // a quick double tap calls onApply once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApply(p0);
      }
    });
    // certificationLayout is the app's own FlowLayout widget.
    target.certificationLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout_certification, "field 'certificationLayout'", FlowLayout.class);
    // tv_to_miniprogram gets only a listener, so it needs no field of its type on the activity.
    view = Utils.findRequiredView(source, R.id.tv_to_miniprogram, "method 'onMiniProgram'");
    miniProgramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMiniProgram(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarathonRaceDetailActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.mScrollView = null;
    target.mLlComment = null;
    target.mTvCnName = null;
    target.mTvEnName = null;
    target.mTvCountryName = null;
    target.mTvNumber = null;
    target.mTvFollow = null;
    target.mTvComment = null;
    target.mTvMatchIntroduce = null;
    target.mTvMatchNetworkTip = null;
    target.mTvMatchNetwork = null;
    target.mTvCommentNumber = null;
    target.mTvScore = null;
    target.mRcScore = null;
    target.mRvProject = null;
    target.mRvComment = null;
    target.btn_apply = null;
    target.certificationLayout = null;

    // The listeners capture the activity, so clearing them releases it from the views.
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
    miniProgramView.setOnClickListener(null);
    miniProgramView = null;
  }
}
