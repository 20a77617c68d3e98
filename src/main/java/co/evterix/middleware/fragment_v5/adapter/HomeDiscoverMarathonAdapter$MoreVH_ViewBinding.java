/*
 * Binds a MoreVH: only the item root is looked up, and its clicks go to onItemClick through a
 * debouncing listener. No view fields are assigned, so unbind only drops the target and detaches
 * that listener.
 */
package co.evterix.middleware.fragment_v5.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.middleware.R;

public class HomeDiscoverMarathonAdapter$MoreVH_ViewBinding implements Unbinder {
  public HomeDiscoverMarathonAdapter.MoreVH target;

  public View itemClickView;

  @UiThread
  public HomeDiscoverMarathonAdapter$MoreVH_ViewBinding(
      final HomeDiscoverMarathonAdapter.MoreVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    itemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind twice throws, because target is already null the second time.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    itemClickView.setOnClickListener(null);
    itemClickView = null;
  }
}
