/*
 * Extends the base row binding for comment rows with click handlers for like, god comment, the
 * more menu and item taps, plus long-press handlers on the row and on its text. The superclass
 * constructor runs first and binds the shared fields and the user-click listeners. This
 * constructor then attaches the extra listeners and keeps each view, so unbind can detach them
 * before handing over to the superclass, which clears the shared part.
 */
package co.evterix.feed.activity.reply;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class BaseCommentReplyAdapter$CommentVH_ViewBinding extends BaseCommentReplyAdapter$BaseCommentReplayVH_ViewBinding {
  /**
   * Declared separately from the superclass target, so each level tracks its own bound state.
   */
  public BaseCommentReplyAdapter.CommentVH target;

  public View likeLayoutView;

  public View godCommentView;

  public View itemClickView;

  public View memoClickView;

  public View moreView;

  @UiThread
  public BaseCommentReplyAdapter$CommentVH_ViewBinding(final BaseCommentReplyAdapter.CommentVH target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_like, "method 'onLike'");
    likeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLike(p0);
      }
    });
    // The superclass has already stored this view in tv_god_comment; only the click listener is
    // added here.
    view = Utils.findRequiredView(source, R.id.tv_god_comment, "method 'onGiveGodComment'");
    godCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiveGodComment(p0);
      }
    });
    // The same view gets both a debounced click listener and a long-click listener; the long-click
    // result is returned, so the holder decides whether the press is consumed.
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemClick' and method 'onLongClick'");
    itemClickView = view;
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
    // The message text gets the same pair of handlers as the whole row, so tapping or pressing the
    // text acts like the row.
    view = Utils.findRequiredView(source, R.id.tv_memo, "method 'onItemClick' and method 'onLongClick'");
    memoClickView = view;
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
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMore(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Checked before the superclass call, so a repeated unbind throws here first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    likeLayoutView.setOnClickListener(null);
    likeLayoutView = null;
    godCommentView.setOnClickListener(null);
    godCommentView = null;
    itemClickView.setOnClickListener(null);
    itemClickView.setOnLongClickListener(null);
    itemClickView = null;
    memoClickView.setOnClickListener(null);
    memoClickView.setOnLongClickListener(null);
    memoClickView = null;
    moreView.setOnClickListener(null);
    moreView = null;

    // Runs last, after this level's listeners are gone, and clears the shared fields and the
    // avatar and name listeners.
    super.unbind();
  }
}
