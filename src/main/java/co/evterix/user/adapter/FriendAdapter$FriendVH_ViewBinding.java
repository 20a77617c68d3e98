/*
 * Wires a FriendAdapter.FriendVH row holder to its views. The constructor looks up six required
 * views in the inflated row and stores them in the holder's fields. It also attaches debounced
 * click listeners that forward taps on the follow-state label to onStateChange and taps on the
 * whole row to onItemClick. The two clicked views are kept in fields so unbind can remove their
 * listeners later. unbind nulls every holder field and this object's own view references, and a
 * second call throws IllegalStateException.
 */
package co.evterix.user.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.user.R;

public class FriendAdapter$FriendVH_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as already cleared.
   */
  public FriendAdapter.FriendVH target;

  public View followStateView;

  public View itemRowView;

  @UiThread
  public FriendAdapter$FriendVH_ViewBinding(final FriendAdapter.FriendVH target, View source) {
    this.target = target;

    View view;
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", VipUserHeadViewV2.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_ver_content = Utils.findRequiredViewAsType(source, R.id.tv_ver_content, "field 'tv_ver_content'", TextView.class);
    // This view is both a holder field and a click source, so it is found once and cast separately
    // below. The description names both uses for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_follow_state, "field 'mTvFollowState' and method 'onStateChange'");
    target.mTvFollowState = Utils.castView(view, R.id.tv_follow_state, "field 'mTvFollowState'", TextView.class);
    followStateView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches the holder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStateChange(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_itemView, "field 'rl_itemView' and method 'onItemClick'");
    target.rl_itemView = Utils.castView(view, R.id.rl_itemView, "field 'rl_itemView'", RelativeLayout.class);
    itemRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClick(clicked);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendAdapter.FriendVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_ver_content = null;
    target.mTvFollowState = null;
    target.rl_itemView = null;
    target.tv_tip = null;

    // The stored views are used here because the holder's fields pointing at them were nulled just
    // above.
    followStateView.setOnClickListener(null);
    followStateView = null;
    itemRowView.setOnClickListener(null);
    itemRowView = null;
  }
}
