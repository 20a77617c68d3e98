/*
 * Connects a DiscoverBrandsActivity to its layout by finding the recycler view and the
 * swipe-refresh layout in the source view and storing them on the activity. unbind clears those
 * fields and the held target.
 */
package co.evterix.feed.activity.brand;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class DiscoverBrandsActivity_ViewBinding implements Unbinder {
  public DiscoverBrandsActivity target;

  @UiThread
  public DiscoverBrandsActivity_ViewBinding(DiscoverBrandsActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils
        .findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipe_layout = Utils
        .findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverBrandsActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing quietly.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.swipe_layout = null;
  }
}
