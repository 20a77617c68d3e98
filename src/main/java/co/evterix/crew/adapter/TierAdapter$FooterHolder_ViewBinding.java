/*
 * Wires a TierAdapter.FooterHolder to the views of its inflated row and clears them again. The
 * constructor looks up six views in source by id and assigns them to the holder's fields. unbind
 * reverses this once, after which the holder's view fields are null.
 */
package co.evterix.crew.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class TierAdapter$FooterHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  public TierAdapter.FooterHolder target;

  @UiThread
  public TierAdapter$FooterHolder_ViewBinding(TierAdapter.FooterHolder target, View source) {
    this.target = target;

    target.rl_tier = Utils.findRequiredViewAsType(source, R.id.rl_tier, "field 'rl_tier'", RelativeLayout.class);
    target.tv_tier_name = Utils.findRequiredViewAsType(source, R.id.tv_tier_name, "field 'tv_tier_name'", TextView.class);
    target.iv_right_icon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
    target.tv_tier_member_count = Utils.findRequiredViewAsType(source, R.id.tv_tier_member_count, "field 'tv_tier_member_count'", TextView.class);
    target.tv_member_total_count = Utils.findRequiredViewAsType(source, R.id.tv_member_total_count, "field 'tv_member_total_count'", TextView.class);
    // The divider is kept as a plain View, so no type cast is applied to it.
    target.v_default_devide = Utils.findRequiredView(source, R.id.v_default_devide, "field 'v_default_devide'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TierAdapter.FooterHolder target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_tier = null;
    target.tv_tier_name = null;
    target.iv_right_icon = null;
    target.tv_tier_member_count = null;
    target.tv_member_total_count = null;
    target.v_default_devide = null;
  }
}
