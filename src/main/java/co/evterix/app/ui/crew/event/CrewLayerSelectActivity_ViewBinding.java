/*
 * Assigns the breadcrumb and content RecyclerViews of the layer picker from its layout by id,
 * failing with an exception if either id is missing or is not a RecyclerView. unbind clears both
 * fields and throws if the bindings were already cleared.
 */
package co.evterix.app.ui.crew.event;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

public class CrewLayerSelectActivity_ViewBinding implements Unbinder {
  public CrewLayerSelectActivity target;

  @UiThread
  public CrewLayerSelectActivity_ViewBinding(CrewLayerSelectActivity target, View source) {
    this.target = target;

    target.rv_select = Utils.findRequiredViewAsType(source, R.id.rv_layer_select, "field 'rv_select'", RecyclerView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_layer_content, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrewLayerSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_select = null;
    target.rv_content = null;
  }
}
