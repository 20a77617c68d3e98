/*
 * ButterKnife binding for BadgeFooterVH. The constructor finds the tips TextView by id in the
 * source view, failing if it is missing or of another type. unbind clears that field.
 */
package co.evterix.badge.ui.vh;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.badge.R;

public class BadgeFooterVH_ViewBinding implements Unbinder {
  public BadgeFooterVH target;

  @UiThread
  public BadgeFooterVH_ViewBinding(BadgeFooterVH target, View source) {
    this.target = target;

    target.tv_marathon_badge_tips = Utils.findRequiredViewAsType(source, R.id.tv_marathon_badge_tips, "field 'tv_marathon_badge_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeFooterVH target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_marathon_badge_tips = null;
  }
}
