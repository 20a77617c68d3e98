/*
 * Wires the views of a BaseBetRankVH from its inflated row. The constructor looks up the avatar,
 * name and progress bar by id through Butter Knife's Utils, stores them in the holder's fields,
 * and sends avatar clicks to the holder's onAvatar. unbind later nulls those fields, detaches the
 * click listener, and works only once.
 */
package co.evterix.bet.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.bet.R;

public class BetRankAdapter$BaseBetRankVH_ViewBinding implements Unbinder {
  public BetRankAdapter.BaseBetRankVH target;

  /**
   * Kept so unbind can still reach the avatar view and remove its click listener after the
   * holder's field has been cleared.
   */
  public View avatarView;

  @UiThread
  public BetRankAdapter$BaseBetRankVH_ViewBinding(final BetRankAdapter.BaseBetRankVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onAvatar'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", VipUserHeadViewV2.class);
    avatarView = view;
    // The debouncing listener drops rapid repeat clicks before calling onAvatar with the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAvatar(clickedView);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetRankAdapter.BaseBetRankVH target = this.target;
    // A second unbind fails here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.pb = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
