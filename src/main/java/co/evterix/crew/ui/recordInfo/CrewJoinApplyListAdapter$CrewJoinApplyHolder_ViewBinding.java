/*
 * Wires one join-application row holder to its views. The constructor looks up each required view
 * by id and stores it in the holder's fields. It also attaches a debounced click listener to
 * rl_item that forwards to the holder's onItem. unbind clears those fields and the listener, and
 * it can run only once because target is nulled first.
 */
package co.evterix.crew.ui.recordInfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.crew.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class CrewJoinApplyListAdapter$CrewJoinApplyHolder_ViewBinding implements Unbinder {
  public CrewJoinApplyListAdapter.CrewJoinApplyHolder target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  public View rlItemView;

  @UiThread
  public CrewJoinApplyListAdapter$CrewJoinApplyHolder_ViewBinding(
      final CrewJoinApplyListAdapter.CrewJoinApplyHolder target, View source) {
    this.target = target;

    View view;
    target.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'ivUserPhoto'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    target.tvJoinTag = Utils.findRequiredViewAsType(source, R.id.tv_join_tag, "field 'tvJoinTag'", TextView.class);
    target.tvApplyTarget = Utils.findRequiredViewAsType(source, R.id.tv_apply_target, "field 'tvApplyTarget'", TextView.class);
    target.tvApplyResult = Utils.findRequiredViewAsType(source, R.id.tv_apply_result, "field 'tvApplyResult'", TextView.class);
    target.tvApplyRefuse = Utils.findRequiredViewAsType(source, R.id.tv_apply_refuse, "field 'tvApplyRefuse'", TextView.class);
    target.tvApplyAgree = Utils.findRequiredViewAsType(source, R.id.tv_apply_agree, "field 'tvApplyAgree'", TextView.class);
    target.v_devider = Utils.findRequiredView(source, R.id.v_devider, "field 'v_devider'");
    target.ll_control = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'll_control'", LinearLayout.class);
    // rl_item is fetched as a plain View first, so one lookup serves both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.rl_item, "field 'rl_item' and method 'onItem'");
    target.rl_item = Utils.castView(view, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    rlItemView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so
    // one tap triggers onItem only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItem(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewJoinApplyListAdapter.CrewJoinApplyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserPhoto = null;
    target.tvUserName = null;
    target.tvMark = null;
    target.tvJoinTag = null;
    target.tvApplyTarget = null;
    target.tvApplyResult = null;
    target.tvApplyRefuse = null;
    target.tvApplyAgree = null;
    target.v_devider = null;
    target.ll_control = null;
    target.rl_item = null;

    // Removing the listener stops the row view from calling into a holder whose fields are now
    // null.
    rlItemView.setOnClickListener(null);
    rlItemView = null;
  }
}
