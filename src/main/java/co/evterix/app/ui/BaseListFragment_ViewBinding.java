/*
 * ButterKnife binding for BaseListFragment: the constructor finds the list and swipe layout in the
 * source view and assigns them to the target, failing if either id is missing or of the wrong
 * type. unbind nulls both fields and may run only once.
 */
package co.evterix.app.ui;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.base.R;
import co.evterix.app.widget.MySwipeRefreshLayout;

public class BaseListFragment_ViewBinding implements Unbinder {
  public BaseListFragment target;

  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFragment target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.swipeLayout = null;
  }
}
