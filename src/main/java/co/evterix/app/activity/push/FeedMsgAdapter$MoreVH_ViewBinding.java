/*
 * Wires the root view of a MoreVH row to its onClick method through a debounced click listener,
 * and takes that wiring down again in unbind.
 */
package co.evterix.app.activity.push;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class FeedMsgAdapter$MoreVH_ViewBinding implements Unbinder {
  public FeedMsgAdapter.MoreVH target;

  public View viewItemView;

  @UiThread
  public FeedMsgAdapter$MoreVH_ViewBinding(final FeedMsgAdapter.MoreVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onClick'");
    viewItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws, so each binding is unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the view's reference to the holder, which the anonymous listener
    // keeps.
    viewItemView.setOnClickListener(null);
    viewItemView = null;
  }
}
