/*
 * Binds the badge page holder's four view fields to views found by id in an inflated page, and
 * clears them again on unbind. The constructor looks up each view as a required view of the stated
 * type, so a page layout lacking one fails as soon as it is bound. unbind works once: it drops the
 * held target, and a second call throws.
 */
package co.evterix.badge.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.widget.StrokeTextView;
import co.evterix.badge.R;
import co.evterix.app.widget.AutoScaleLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class UpgradeActivity$PagerAd$BadgeVH_ViewBinding implements Unbinder {
  public UpgradeActivity.PagerAd.BadgeVH target;

  @UiThread
  public UpgradeActivity$PagerAd$BadgeVH_ViewBinding(UpgradeActivity.PagerAd.BadgeVH target,
      View source) {
    this.target = target;

    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.iv_badges_background, "field 'ivBadge'", SimpleDraweeView.class);
    target.ivBadgeRever = Utils.findRequiredViewAsType(source, R.id.iv_badges_background_flip, "field 'ivBadgeRever'", SimpleDraweeView.class);
    target.tv_badges_number = Utils.findRequiredViewAsType(source, R.id.tv_badges_number, "field 'tv_badges_number'", StrokeTextView.class);
    target.autoScaleLayout = Utils.findRequiredViewAsType(source, R.id.autoScaleLayout, "field 'autoScaleLayout'", AutoScaleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeActivity.PagerAd.BadgeVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first marks the binding as cleared, so any later unbind call stops at
    // the check above.
    this.target = null;

    target.ivBadge = null;
    target.ivBadgeRever = null;
    target.tv_badges_number = null;
    target.autoScaleLayout = null;
  }
}
