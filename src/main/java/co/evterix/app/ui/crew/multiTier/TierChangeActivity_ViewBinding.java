/*
 * Binds and releases the ListView field of TierChangeActivity for ButterKnife: the constructor
 * looks the view up in the source view, and unbind sets it back to null.
 */
package co.evterix.app.ui.crew.multiTier;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class TierChangeActivity_ViewBinding implements Unbinder {
  public TierChangeActivity target;

  @UiThread
  public TierChangeActivity_ViewBinding(TierChangeActivity target, View source) {
    this.target = target;

    target.lv_class_change_item = Utils.findRequiredViewAsType(source, R.id.lv_class_change_item, "field 'lv_class_change_item'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TierChangeActivity target = this.target;
    // A second unbind throws, since the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_class_change_item = null;
  }
}
