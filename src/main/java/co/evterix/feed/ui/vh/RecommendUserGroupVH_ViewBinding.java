/*
 * Binds a RecommendUserGroupVH. The constructor stores the RecyclerView with id recyclerView as
 * mRecyclerView, and routes debounced clicks on close_view to onCloseView and on update_view to
 * onChangeBatch. unbind clears mRecyclerView, detaches both listeners and nulls the references,
 * and it throws if the binding was already cleared.
 */
package co.evterix.feed.ui.vh;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class RecommendUserGroupVH_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  public RecommendUserGroupVH target;

  public View closeView;

  public View updateView;

  @UiThread
  public RecommendUserGroupVH_ViewBinding(final RecommendUserGroupVH target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close_view, "method 'onCloseView'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseView();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_view, "method 'onChangeBatch'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeBatch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendUserGroupVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Detaching the listeners keeps taps from calling onCloseView or onChangeBatch on a released
    // holder.
    closeView.setOnClickListener(null);
    closeView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
