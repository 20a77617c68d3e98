/*
 * Binds the activity's SwipeRefreshRecyclerView and empty-state LinearLayout from its content
 * view, checking each id and class. unbind nulls both, and calling it twice throws because target
 * is cleared first.
 */
package co.evterix.appeal.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.appeal.R;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class AppealedListActivity_ViewBinding implements Unbinder {
  public AppealedListActivity target;

  @UiThread
  public AppealedListActivity_ViewBinding(AppealedListActivity target, View source) {
    this.target = target;

    // Throws if recyclerview is missing or is not a SwipeRefreshRecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", SwipeRefreshRecyclerView.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealedListActivity target = this.target;
    // Only the first unbind gets past this check, since target is set to null right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.layout_empty = null;
  }
}
