/*
 * ButterKnife binding for BaseReplyActivity: the constructor looks up the required feedCommentView
 * in the source view and assigns it, and unbind clears it again.
 */
package co.evterix.feed.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.feed.R;
import co.evterix.feed.widget.FeedCommentViewV2;

public class BaseReplyActivity_ViewBinding implements Unbinder {
  public BaseReplyActivity target;

  @UiThread
  public BaseReplyActivity_ViewBinding(BaseReplyActivity target, View source) {
    this.target = target;

    target.feedCommentView = Utils.findRequiredViewAsType(source, R.id.feedCommentView, "field 'feedCommentView'", FeedCommentViewV2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a repeated unbind fails the check above with
    // IllegalStateException.
    this.target = null;

    target.feedCommentView = null;
  }
}
