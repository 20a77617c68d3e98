/*
 * Connects a reply row's views to click handlers on its holder, building on the base reply
 * binding, which the superclass constructor sets up first. Five views get debounced click
 * listeners: like, see-more, more, the row itself and the memo text, and the last two share
 * onItemClick and onLongClick. Each view is stored in a field so that unbind can detach exactly
 * those listeners. unbind then hands over to the base unbind, so the base bindings are released
 * after this class's own listeners.
 */
package co.evterix.feed.activity.reply;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class CommentReplyListAdapter$ReplyVH_ViewBinding extends BaseCommentReplyAdapter$BaseCommentReplayVH_ViewBinding {
  public CommentReplyListAdapter.ReplyVH target;

  public View viewItemView;

  public View viewMore;

  public View viewMemo;

  public View viewSeeMore;

  public View viewLayoutLike;

  @UiThread
  public CommentReplyListAdapter$ReplyVH_ViewBinding(final CommentReplyListAdapter.ReplyVH target,
      View source) {
    // The superclass binds the shared reply fields before this constructor adds the row-specific
    // listeners.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_like, "method 'onLike'");
    viewLayoutLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLike(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_more, "method 'onSeeMore'");
    viewSeeMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeMore(p0);
      }
    });
    // The row itself and tv_memo below both route taps to onItemClick and long presses to
    // onLongClick, so the same action runs whichever of the two is touched.
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick' and method 'onLongClick'");
    viewItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // The holder's boolean result is passed straight back, so returning true from onLongClick
    // consumes the long press.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_memo, "method 'onItemClick' and method 'onLongClick'");
    viewMemo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onMore'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMore(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentReplyListAdapter.ReplyVH target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewLayoutLike.setOnClickListener(null);
    viewLayoutLike = null;
    viewSeeMore.setOnClickListener(null);
    viewSeeMore = null;
    viewItemView.setOnClickListener(null);
    viewItemView.setOnLongClickListener(null);
    viewItemView = null;
    viewMemo.setOnClickListener(null);
    viewMemo.setOnLongClickListener(null);
    viewMemo = null;
    viewMore.setOnClickListener(null);
    viewMore = null;

    // The base unbind runs last, after this class has detached its own five listeners.
    super.unbind();
  }
}
