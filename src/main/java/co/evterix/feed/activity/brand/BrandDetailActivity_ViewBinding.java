/*
 * Connects a BrandDetailActivity to its inflated layout. The constructor looks up each required
 * view in source, casts it into the matching activity field, and attaches debounced click
 * listeners that forward to onAvatar and onFollow. The three clickable views are kept in fields so
 * unbind can detach their listeners. unbind then clears every view field and the target, and it
 * can succeed only once.
 */
package co.evterix.feed.activity.brand;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.feed.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

public class BrandDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  public BrandDetailActivity target;

  /**
   * Held only so unbind can remove the avatar's click listener.
   */
  public View viewAvatar;

  public View viewFollow;

  public View viewFollowSmall;

  @UiThread
  public BrandDetailActivity_ViewBinding(final BrandDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the given description if the layout lacks the view, so a missing id
    // shows up at bind time rather than as a later null.
    target.toolbar_ = Utils.findRequiredView(source, R.id.toolbar_, "field 'toolbar_'");
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", SimpleDraweeView.class);
    // A view that is both a field and a click target is found once, cast for the field, then given
    // a listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onAvatar'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", SimpleDraweeView.class);
    viewAvatar = view;
    // The debouncing listener filters out rapid repeated clicks before forwarding to onAvatar.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btn_follow' and method 'onFollow'");
    target.btn_follow = Utils.castView(view, R.id.btn_follow, "field 'btn_follow'", Button.class);
    viewFollow = view;
    // Both follow buttons forward to the same onFollow, which picks the action from followState
    // rather than from which button was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollow(v);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tv_brand_type = Utils.findRequiredViewAsType(source, R.id.tv_brand_type, "field 'tv_brand_type'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    target.reyclerViewShoe = Utils.findRequiredViewAsType(source, R.id.reyclerViewShoe, "field 'reyclerViewShoe'", RecyclerView.class);
    target.view_mask = Utils.findRequiredView(source, R.id.view_mask, "field 'view_mask'");
    target.layout_shoe = Utils.findRequiredViewAsType(source, R.id.layout_shoe, "field 'layout_shoe'", ViewGroup.class);
    target.tv_name_small = Utils.findRequiredViewAsType(source, R.id.tv_name_small, "field 'tv_name_small'", TextView.class);
    target.iv_avatar_small = Utils.findRequiredViewAsType(source, R.id.iv_avatar_small, "field 'iv_avatar_small'", VipUserHeadViewV2.class);
    view = Utils.findRequiredView(source, R.id.btn_follow_small, "field 'btn_follow_small' and method 'onFollow'");
    target.btn_follow_small = Utils.castView(view, R.id.btn_follow_small, "field 'btn_follow_small'", Button.class);
    viewFollowSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollow(v);
      }
    });
    target.layout_info_small = Utils.findRequiredViewAsType(source, R.id.layout_info_small, "field 'layout_info_small'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandDetailActivity target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view hierarchy.
    target.toolbar_ = null;
    target.appBar = null;
    target.iv_cover = null;
    target.iv_avatar = null;
    target.btn_follow = null;
    target.tv_name = null;
    target.iv_vip = null;
    target.tv_brand_type = null;
    target.tv_description = null;
    target.tv_fans = null;
    target.reyclerViewShoe = null;
    target.view_mask = null;
    target.layout_shoe = null;
    target.tv_name_small = null;
    target.iv_avatar_small = null;
    target.btn_follow_small = null;
    target.layout_info_small = null;

    // Listeners are removed so the views no longer hold the target through the anonymous listener
    // classes.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewFollowSmall.setOnClickListener(null);
    viewFollowSmall = null;
  }
}
