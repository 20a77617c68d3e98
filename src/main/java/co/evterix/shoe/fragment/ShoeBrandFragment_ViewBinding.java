/*
 * Connects ShoeBrandFragment's annotated list field to its view. The constructor looks the view up
 * in the inflated layout and fails if it is missing or of the wrong type, and unbind clears the
 * field again.
 */
package co.evterix.shoe.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.shoe.R;

import com.rallaria.pullupswiperefreshlayout.list.SwipeRefreshListView;

public class ShoeBrandFragment_ViewBinding implements Unbinder {
  public ShoeBrandFragment target;

  @UiThread
  public ShoeBrandFragment_ViewBinding(ShoeBrandFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshListView = Utils.findRequiredViewAsType(source, R.id.swiperefreshlistview_shoe_brand, "field 'mSwipeRefreshListView'", SwipeRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoeBrandFragment target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshListView = null;
  }
}
