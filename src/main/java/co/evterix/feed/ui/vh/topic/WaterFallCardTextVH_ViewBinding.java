/*
 * Connects a WaterFallCardTextVH layout to the holder: five views go into its fields, and five
 * clickable views get debounced listeners. Avatar and name call onAvatar, the like button and like
 * count both call onLike, and the root item calls onItemClick. Each clickable view is kept in a
 * field so that unbind can remove its listener. Each lookup is required and fails if the id is
 * absent or the view has another type.
 */
package co.evterix.feed.ui.vh.topic;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.feed.R;

public class WaterFallCardTextVH_ViewBinding implements Unbinder {
  public WaterFallCardTextVH target;

  public View avatarView;

  public View nameView;

  public View likeView;

  public View likeCountView;

  public View itemRootView;

  @UiThread
  public WaterFallCardTextVH_ViewBinding(final WaterFallCardTextVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onAvatar'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", VipUserHeadViewV2.class);
    avatarView = view;
    // The debounced listener ignores a second tap that arrives before the main thread re-enables
    // clicks, so onAvatar runs once per quick double tap.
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
    view = Utils.findRequiredView(source, R.id.btn_like, "field 'iv_like' and method 'onLike'");
    target.iv_like = Utils.castView(view, R.id.btn_like, "field 'iv_like'", Button.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLike(v);
      }
    });
    // The like count shares onLike with the button, so tapping the number also toggles the like.
    view = Utils.findRequiredView(source, R.id.tv_feed_like_count, "field 'tv_feed_like_count' and method 'onLike'");
    target.tv_feed_like_count = Utils.castView(view, R.id.tv_feed_like_count, "field 'tv_feed_like_count'", TextView.class);
    likeCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLike(v);
      }
    });
    // The root view is bound only for onItemClick; the holder keeps no reference to it.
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
    // Clearing target before anything else makes a repeated unbind throw instead of touching
    // fields that are already null.
    WaterFallCardTextVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_memo = null;
    target.iv_like = null;
    target.tv_feed_like_count = null;

    // Each listener is removed because the anonymous listeners hold the holder. Nulling the fields
    // alone would leave the views referring to it.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    likeCountView.setOnClickListener(null);
    likeCountView = null;
    itemRootView.setOnClickListener(null);
    itemRootView = null;
  }
}
