/*
 * Connects the fragment's pull-to-refresh list field to its view in an inflated layout and clears
 * it again on unbind, following the ButterKnife binding pattern.
 */
package co.evterix.other.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.other.R;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class TalkCategoryFragmentV2_ViewBinding implements Unbinder {
  public TalkCategoryFragmentV2 target;

  @UiThread
  public TalkCategoryFragmentV2_ViewBinding(TalkCategoryFragmentV2 target, View source) {
    this.target = target;

    target.mSwipeRefreshListView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshRecyclerView, "field 'mSwipeRefreshListView'", SwipeRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkCategoryFragmentV2 target = this.target;
    // A second unbind() throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshListView = null;
  }
}
