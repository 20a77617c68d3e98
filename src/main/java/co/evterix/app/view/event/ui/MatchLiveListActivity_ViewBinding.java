/*
 * Binds the toolbar and the swipe layout of MatchLiveListActivity from the given root view;
 * findRequiredViewAsType fails when either id is missing or has the wrong type. unbind clears both
 * fields and the target, so a second call throws IllegalStateException.
 */
package co.evterix.app.view.event.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.app.R;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class MatchLiveListActivity_ViewBinding implements Unbinder {
  private MatchLiveListActivity target;

  @UiThread
  public MatchLiveListActivity_ViewBinding(MatchLiveListActivity target, View source) {
    this.target = target;

    // The string names the field in the error raised when the view is absent or of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchLiveListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mSwipeRefreshLayout = null;
  }
}
