/*
 * Wires one comment-info row view to its holder using ButterKnife's view lookup utilities: the
 * constructor fills the reply-count and sort TextViews on the target and attaches a debounced
 * click on the sort layout that calls the target's onSort. unbind reverses this by nulling those
 * fields and detaching the click listener, and it can run only once per binding.
 */
package co.evterix.feed.activity.reply;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class CommentReplyListAdapter$CommentInfoVH_ViewBinding implements Unbinder {
  public CommentReplyListAdapter.CommentInfoVH target;

  public View viewLayoutSort;

  @UiThread
  public CommentReplyListAdapter$CommentInfoVH_ViewBinding(
      final CommentReplyListAdapter.CommentInfoVH target, View source) {
    this.target = target;

    View view;
    target.tv_reply_count = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'tv_reply_count'", TextView.class);
    target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    // The sort layout is kept only in viewLayoutSort, so unbind can remove its click listener
    // later.
    view = Utils.findRequiredView(source, R.id.layout_sort, "method 'onSort'");
    viewLayoutSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSort(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReplyListAdapter.CommentInfoVH target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_reply_count = null;
    target.tv_sort = null;

    viewLayoutSort.setOnClickListener(null);
    viewLayoutSort = null;
  }
}
