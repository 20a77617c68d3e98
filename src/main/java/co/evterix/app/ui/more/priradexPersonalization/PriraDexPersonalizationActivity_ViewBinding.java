/*
 * Fills the personalization screen's switch and row fields from the inflated view hierarchy,
 * failing if either required view is missing or has another type. unbind clears both fields.
 */
package co.evterix.app.ui.more.priradexPersonalization;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.zcw.togglebutton.ToggleButton;

public class PriraDexPersonalizationActivity_ViewBinding implements Unbinder {
  public PriraDexPersonalizationActivity target;

  @UiThread
  public PriraDexPersonalizationActivity_ViewBinding(PriraDexPersonalizationActivity target,
      View source) {
    this.target = target;

    target.mToggleButtonSmartBar = Utils.findRequiredViewAsType(source, R.id.tb_priradex_personalization_smartbar_switch, "field 'mToggleButtonSmartBar'", ToggleButton.class);
    target.mSmartBarItem = Utils.findRequiredViewAsType(source, R.id.layout_priradex_personalization_smart_bar, "field 'mSmartBarItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriraDexPersonalizationActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToggleButtonSmartBar = null;
    target.mSmartBarItem = null;
  }
}
