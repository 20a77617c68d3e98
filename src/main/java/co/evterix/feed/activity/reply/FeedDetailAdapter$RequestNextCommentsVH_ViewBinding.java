/*
 * Binds the "request next comments" row. Its R.id.itemView view forwards debounced clicks to
 * RequestNextCommentsVH.onItemClick, which asks the load-more listener for the next page. unbind
 * detaches the listener and throws on a second call.
 */
package co.evterix.feed.activity.reply;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class FeedDetailAdapter$RequestNextCommentsVH_ViewBinding implements Unbinder {
  public FeedDetailAdapter.RequestNextCommentsVH target;

  public View itemView;

  @UiThread
  public FeedDetailAdapter$RequestNextCommentsVH_ViewBinding(
      FeedDetailAdapter.RequestNextCommentsVH target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks this id, so the row always ends up with a click
    // handler.
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick'");
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedDetailAdapter.RequestNextCommentsVH target = this.target;
    // A null target means unbind already ran, so the cleanup is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    itemView.setOnClickListener(null);
    itemView = null;
  }
}
