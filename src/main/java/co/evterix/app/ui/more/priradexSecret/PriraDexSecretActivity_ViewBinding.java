/*
 * Fills the secret list activity's RecyclerView field from the inflated hierarchy, failing if the
 * view is missing or not a RecyclerView. unbind clears the field.
 */
package co.evterix.app.ui.more.priradexSecret;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class PriraDexSecretActivity_ViewBinding implements Unbinder {
  public PriraDexSecretActivity target;

  @UiThread
  public PriraDexSecretActivity_ViewBinding(PriraDexSecretActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_joyrunsecret, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriraDexSecretActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
