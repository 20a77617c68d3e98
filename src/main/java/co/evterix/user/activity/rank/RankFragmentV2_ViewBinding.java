/*
 * Connects RankFragmentV2's swipe-refresh layout and list to views found by id in its root view,
 * and unbind clears both fields.
 */
package co.evterix.user.activity.rank;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.user.R;

public class RankFragmentV2_ViewBinding implements Unbinder {
  public RankFragmentV2 target;

  @UiThread
  public RankFragmentV2_ViewBinding(RankFragmentV2 target, View source) {
    this.target = target;

    // Both views are required. A missing id or the wrong view type fails here, with the field name
    // in the error.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankFragmentV2 target = this.target;
    // Unbinding twice throws because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
