/*
 * Connects RecommendCrewFragment's swipe layout and empty-view fields to views in the inflated
 * layout by id, failing if either is missing or has the wrong type. unbind clears both fields and
 * throws if it is called again.
 */
package co.evterix.crew.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.crew.R;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class RecommendCrewFragment_ViewBinding implements Unbinder {
  public RecommendCrewFragment target;

  @UiThread
  public RecommendCrewFragment_ViewBinding(RecommendCrewFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendCrewFragment target = this.target;
    // A cleared target means the bindings were already released, so a second unbind fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment checks these fields for null before updating views from late results.
    target.mSwipeRefreshLayout = null;
    target.mEmptyView = null;
  }
}
