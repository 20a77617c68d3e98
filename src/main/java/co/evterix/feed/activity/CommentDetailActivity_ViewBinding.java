/*
 * ButterKnife binding for CommentDetailActivity: the base binding first binds feedCommentView,
 * then this one binds swipeRefreshView. unbind clears its own field before calling super.unbind.
 * Each level keeps its own target, so both guard against a second call.
 */
package co.evterix.feed.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import co.evterix.feed.R;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class CommentDetailActivity_ViewBinding extends BaseReplyActivity_ViewBinding {
  public CommentDetailActivity target;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
    super(target, source);
    this.target = target;

    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshView'", SwipeRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshView = null;

    super.unbind();
  }
}
