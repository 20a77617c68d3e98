/*
 * Connects FeedTagTypeFragment to its layout: the constructor finds swipe_layout in source and
 * assigns it to mSwipeRefreshLayout, and it fails if that view is absent or is not a
 * SwipeRefreshRecyclerView.
 */
package co.evterix.app.ui.picture;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class FeedTagTypeFragment_ViewBinding implements Unbinder {
  public FeedTagTypeFragment target;

  @UiThread
  public FeedTagTypeFragment_ViewBinding(FeedTagTypeFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the stored target makes a second unbind throw instead of passing silently.
    FeedTagTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
  }
}
