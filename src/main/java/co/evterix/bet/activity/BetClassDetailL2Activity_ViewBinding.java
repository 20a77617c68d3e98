/*
 * Wires the class detail activity's view fields to their views in a given root view, and clears
 * them again. The constructor keeps the activity and fills each of its eleven view fields by id.
 * unbind must be called once afterwards; after that the activity holds none of these views.
 */
package co.evterix.bet.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.scrollablelayout.ScrollableLayout;
import co.evterix.app.widget.swipeback.LoopViewPager;
import co.evterix.bet.R;
import co.evterix.bet.widget.BetClassInfoView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

public class BetClassDetailL2Activity_ViewBinding implements Unbinder {
  public BetClassDetailL2Activity target;

  @UiThread
  public BetClassDetailL2Activity_ViewBinding(BetClassDetailL2Activity target, View source) {
    this.target = target;

    // Each lookup is required. Butter Knife's Utils throws an IllegalStateException naming the
    // quoted field when source lacks the id or the view is not of the given class, so the layout
    // must hold all of these ids.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", LoopViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollable_layout, "field 'scrollableLayout'", ScrollableLayout.class);
    // iv_more_notice and iv_private_flag are bound as plain View, so no class check is made for
    // them.
    target.iv_more_notice = Utils.findRequiredView(source, R.id.iv_more_notice, "field 'iv_more_notice'");
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", SimpleDraweeView.class);
    target.iv_private_flag = Utils.findRequiredView(source, R.id.iv_private_flag, "field 'iv_private_flag'");
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.layout_tab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layout_tab'", ViewGroup.class);
    target.betClassInfoView = Utils.findRequiredViewAsType(source, R.id.betClassInfoView, "field 'betClassInfoView'", BetClassInfoView.class);
    target.mBetDiplomaView = Utils.findRequiredViewAsType(source, R.id.mBetDiplomaView, "field 'mBetDiplomaView'", BetDiplomaView.class);
    target.mBetInviteCardView = Utils.findRequiredViewAsType(source, R.id.mBetInviteCardView, "field 'mBetInviteCardView'", BetInviteCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetClassDetailL2Activity target = this.target;
    // A second unbind fails here instead of passing quietly, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity is dropped before its fields are nulled, so the check above catches any later
    // call.
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.scrollableLayout = null;
    target.iv_more_notice = null;
    target.iv_banner = null;
    target.iv_private_flag = null;
    target.layout_error = null;
    target.layout_tab = null;
    target.betClassInfoView = null;
    target.mBetDiplomaView = null;
    target.mBetInviteCardView = null;
  }
}
