/*
 * Connects each HeaderVH view field to its view by resource id, and clears those fields again on
 * unbind.
 */
package co.evterix.crew.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class HeaderVH_ViewBinding implements Unbinder {
  public HeaderVH target;

  @UiThread
  public HeaderVH_ViewBinding(HeaderVH target, View source) {
    this.target = target;

    // Each lookup fails if its view is missing or of another type, so the layout must contain all
    // five ids.
    target.tv_tip_one = Utils.findRequiredViewAsType(source, R.id.tv_tip_one, "field 'tv_tip_one'", TextView.class);
    target.tv_tip_two = Utils.findRequiredViewAsType(source, R.id.tv_tip_two, "field 'tv_tip_two'", TextView.class);
    target.tv_tip_three = Utils.findRequiredViewAsType(source, R.id.tv_tip_three, "field 'tv_tip_three'", TextView.class);
    target.tv_crew_status = Utils.findRequiredViewAsType(source, R.id.tv_crew_status, "field 'tv_crew_status'", TextView.class);
    target.iv_right_icon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderVH target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tip_one = null;
    target.tv_tip_two = null;
    target.tv_tip_three = null;
    target.tv_crew_status = null;
    target.iv_right_icon = null;
  }
}
