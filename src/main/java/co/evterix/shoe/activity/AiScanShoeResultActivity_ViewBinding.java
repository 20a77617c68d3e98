/*
 * Finds the required RecyclerView by id in the source view and assigns it to the activity's
 * recyclerView field, which onCreate then configures. unbind clears that field and the stored
 * activity, and a second call throws.
 */
package co.evterix.shoe.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

public class AiScanShoeResultActivity_ViewBinding implements Unbinder {
  public AiScanShoeResultActivity target;

  @UiThread
  public AiScanShoeResultActivity_ViewBinding(AiScanShoeResultActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiScanShoeResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
