/*
 * Wires the views of a WaterFallAdvertCardVH layout into the holder's fields and its click
 * handlers. The avatar and name views both call onAvatar, and the root item view calls
 * onItemClick. The three clickable views are kept so that unbind can detach their listeners. Every
 * lookup is required, so a layout missing one of these ids fails during construction.
 */
package co.evterix.feed.ui.vh.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.feed.R;

public class WaterFallAdvertCardVH_ViewBinding implements Unbinder {
  public WaterFallAdvertCardVH target;

  public View avatarView;

  public View nameView;

  public View itemRootView;

  @UiThread
  public WaterFallAdvertCardVH_ViewBinding(final WaterFallAdvertCardVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onAvatar'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", VipUserHeadViewV2.class);
    avatarView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the main thread
    // runs its queued re-enable, so a double tap reaches onAvatar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onAvatar'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatar(v);
      }
    });
    target.tv_memo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tv_memo'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.iv_gif_play = Utils.findRequiredViewAsType(source, R.id.iv_gif_play, "field 'iv_gif_play'", ImageView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_advert = Utils.findRequiredViewAsType(source, R.id.tv_advert, "field 'tv_advert'", TextView.class);
    // The root view is looked up only for its click handler; the holder has no field for it.
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    itemRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind throw. Clearing the fields and listeners
    // afterwards drops the views' references to the holder.
    WaterFallAdvertCardVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_memo = null;
    target.iv_cover = null;
    target.iv_gif_play = null;
    target.tv_position = null;
    target.tv_advert = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    itemRootView.setOnClickListener(null);
    itemRootView = null;
  }
}
