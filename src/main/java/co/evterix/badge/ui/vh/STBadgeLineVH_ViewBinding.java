/*
 * ButterKnife binding for STBadgeLineVH. It finds the three slot containers by id, which the
 * holder uses right after binding to inflate its cells. unbind clears them and throws if the
 * bindings were already cleared.
 */
package co.evterix.badge.ui.vh;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.badge.R;

public class STBadgeLineVH_ViewBinding implements Unbinder {
  public STBadgeLineVH target;

  @UiThread
  public STBadgeLineVH_ViewBinding(STBadgeLineVH target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view is not a ViewGroup.
    target.layout_badge0 = Utils.findRequiredViewAsType(source, R.id.layout_badge0, "field 'layout_badge0'", ViewGroup.class);
    target.layout_badge1 = Utils.findRequiredViewAsType(source, R.id.layout_badge1, "field 'layout_badge1'", ViewGroup.class);
    target.layout_badge2 = Utils.findRequiredViewAsType(source, R.id.layout_badge2, "field 'layout_badge2'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    STBadgeLineVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_badge0 = null;
    target.layout_badge1 = null;
    target.layout_badge2 = null;
  }
}
