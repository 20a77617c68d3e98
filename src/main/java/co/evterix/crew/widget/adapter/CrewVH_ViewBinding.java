/*
 * Binds CrewVH on top of VH_ViewBinding: the superclass constructor runs first, and then clicks on
 * the item view go to onItemClick through a debouncing listener. unbind clears its own listener
 * before handing over to super.unbind.
 */
package co.evterix.crew.widget.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.crew.R;

public class CrewVH_ViewBinding extends VH_ViewBinding {
  public CrewVH target;

  public View itemClickView;

  @UiThread
  public CrewVH_ViewBinding(final CrewVH target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    itemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws before the superclass is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    itemClickView.setOnClickListener(null);
    itemClickView = null;

    super.unbind();
  }
}
