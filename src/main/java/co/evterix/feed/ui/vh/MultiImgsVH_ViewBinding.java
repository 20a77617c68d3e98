/*
 * Binds a MultiImgsVH. The constructor stores the rv_img RecyclerView on the holder and routes
 * debounced clicks on the itemView id to onItemView. unbind clears that field, detaches the
 * listener and drops the references, and it throws if called twice.
 */
package co.evterix.feed.ui.vh;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class MultiImgsVH_ViewBinding implements Unbinder {
  public MultiImgsVH target;

  /**
   * This field belongs to the binding, separate from the holder's own itemView, and is kept so
   * unbind can detach its listener.
   */
  public View itemView;

  @UiThread
  public MultiImgsVH_ViewBinding(final MultiImgsVH target, View source) {
    this.target = target;

    View view;
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemView'");
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiImgsVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImg = null;

    itemView.setOnClickListener(null);
    itemView = null;
  }
}
