/*
 * Fills WeiboRunnerActivity's pull-to-refresh list field from the activity's content view when
 * ButterKnife.bind(this) runs in onCreate. unbind later nulls that field.
 */
package co.evterix.user.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.user.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class WeiboRunnerActivity_ViewBinding implements Unbinder {
  public WeiboRunnerActivity target;

  @UiThread
  public WeiboRunnerActivity_ViewBinding(WeiboRunnerActivity target, View source) {
    this.target = target;

    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.listView_pull, "field 'pullToRefreshListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeiboRunnerActivity target = this.target;
    // Unbind works only once: target is cleared first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshListView = null;
  }
}
