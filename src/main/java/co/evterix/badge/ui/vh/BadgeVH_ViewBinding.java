/*
 * ButterKnife binding for BadgeVH. It assigns the number label, badge image and new marker from
 * the cell layout, and wires the wall view's click to onBadgeClick and its long press to
 * onBadgeLongClickListener. The holder's view fields are set here, so binding must happen before
 * BadgeVH.bind uses them.
 */
package co.evterix.badge.ui.vh;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.app.widget.StrokeTextView;
import co.evterix.badge.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class BadgeVH_ViewBinding implements Unbinder {
  public BadgeVH target;

  public View badgeWallView;

  @UiThread
  public BadgeVH_ViewBinding(final BadgeVH target, View source) {
    this.target = target;

    target.tv_badges_number = Utils.findRequiredViewAsType(source, R.id.tv_badges_number, "field 'tv_badges_number'", StrokeTextView.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badges_background, "field 'ivBadge'", SimpleDraweeView.class);
    target.view_new = Utils.findRequiredView(source, R.id.iv_badges_new, "field 'view_new'");
    View view;
    view = Utils.findRequiredView(source, R.id.rl_badge_wall, "method 'onBadgeClick' and method 'onBadgeLongClickListener'");
    // Kept so unbind can remove both listeners from the same view.
    badgeWallView = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap gives only one
    // onBadgeClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBadgeClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onBadgeLongClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_badges_number = null;
    target.ivBadge = null;
    target.view_new = null;

    // Detaching the listeners drops their reference to the holder.
    badgeWallView.setOnClickListener(null);
    badgeWallView.setOnLongClickListener(null);
    badgeWallView = null;
  }
}
