/*
 * Connects ShoeFollowedListFragment's refresh list and empty-state layout fields to their views,
 * failing if either view is missing or of the wrong type, and clears both fields on unbind.
 */
package co.evterix.shoe.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class ShoeFollowedListFragment_ViewBinding implements Unbinder {
  public ShoeFollowedListFragment target;

  @UiThread
  public ShoeFollowedListFragment_ViewBinding(ShoeFollowedListFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_shoe, "field 'mSwipeRefreshLayout'", SwipeRefreshRecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoeFollowedListFragment target = this.target;
    // Unbinding a second time throws, because the first call set target to null; the fields are
    // cleared only after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.ll_empty = null;
  }
}
