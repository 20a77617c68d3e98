/*
 * ButterKnife binding for STBadgeVH. It assigns the number label and badge image and wires only a
 * long-press listener on the wall view, not a click listener. unbind clears the fields, detaches
 * the long-press listener and throws on a second call.
 */
package co.evterix.badge.ui.vh;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.StrokeTextView;
import co.evterix.badge.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class STBadgeVH_ViewBinding implements Unbinder {
  public STBadgeVH target;

  public View wallView;

  @UiThread
  public STBadgeVH_ViewBinding(final STBadgeVH target, View source) {
    this.target = target;

    target.tv_badges_number = Utils.findRequiredViewAsType(source, R.id.tv_badges_number, "field 'tv_badges_number'", StrokeTextView.class);
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badges_background, "field 'ivBadge'", SimpleDraweeView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_badge_wall, "method 'onBadgeLongClickListener'");
    // Kept so unbind can remove the long-press listener from the same view.
    wallView = view;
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
    STBadgeVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_badges_number = null;
    target.ivBadge = null;

    wallView.setOnLongClickListener(null);
    wallView = null;
  }
}
