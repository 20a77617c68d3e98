/*
 * Binds the "no comments" placeholder row. The whole row, found by R.id.itemView, forwards
 * debounced clicks to NoCommentVH.onItemClick. unbind removes that listener and throws if it has
 * already run.
 */
package co.evterix.feed.activity.reply;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class FeedDetailAdapter$NoCommentVH_ViewBinding implements Unbinder {
  public FeedDetailAdapter.NoCommentVH target;

  public View itemView;

  @UiThread
  public FeedDetailAdapter$NoCommentVH_ViewBinding(FeedDetailAdapter.NoCommentVH target,
      View source) {
    this.target = target;

    View view;
    // Throws if the inflated layout has no view with this id.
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
    FeedDetailAdapter.NoCommentVH target = this.target;
    // A second unbind fails here because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    itemView.setOnClickListener(null);
    itemView = null;
  }
}
