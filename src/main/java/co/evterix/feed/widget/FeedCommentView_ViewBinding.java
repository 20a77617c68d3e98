/*
 * Connects a FeedCommentView to its layout. The constructor resolves required child views into the
 * target's fields and routes clicks on the comment input, the send button and the emoji icon to
 * the target's handlers. unbind reverses this by nulling those fields and detaching the three
 * click listeners, and it may be called only once.
 */
package co.evterix.feed.widget;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class FeedCommentView_ViewBinding implements Unbinder {
  public FeedCommentView target;

  public View viewEdtCommentSend;

  public View viewBtnCommentSend;

  public View viewIvExpression;

  @UiThread
  public FeedCommentView_ViewBinding(final FeedCommentView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view has the wrong type.
    target.layout_comment_send = Utils.findRequiredViewAsType(source, R.id.layout_comment_send, "field 'layout_comment_send'", RelativeLayout.class);
    target.layout_comment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layout_comment'", RelativeLayout.class);
    // The comment input gets a click listener here rather than a text watcher, so taps on it call
    // onEditText and text changes are not forwarded by this binding.
    view = Utils.findRequiredView(source, R.id.edt_comment_send, "field 'edt_comment_send' and method 'onEditText'");
    target.edt_comment_send = Utils.castView(view, R.id.edt_comment_send, "field 'edt_comment_send'", FeedEditText.class);
    viewEdtCommentSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditText(p0);
      }
    });
    // btn_comment_like is only stored on the target; this binding attaches no listener to it.
    target.btn_comment_like = Utils.findRequiredViewAsType(source, R.id.btn_comment_like, "field 'btn_comment_like'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_comment_send, "field 'btn_comment_send' and method 'onSend'");
    target.btn_comment_send = Utils.castView(view, R.id.btn_comment_send, "field 'btn_comment_send'", Button.class);
    viewBtnCommentSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view passed to doClick is dropped because onSend, like onExpressionClick
        // below, takes no arguments.
        target.onSend();
      }
    });
    target.layout_expression = Utils.findRequiredViewAsType(source, R.id.layout_expression, "field 'layout_expression'", FeedExpressionSelectorViewV2.class);
    // iv_expression is bound only for its click and is not stored on the target, so
    // viewIvExpression is the reference unbind uses to clear its listener.
    view = Utils.findRequiredView(source, R.id.iv_expression, "method 'onExpressionClick'");
    viewIvExpression = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpressionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedCommentView target = this.target;
    // The first call sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_comment_send = null;
    target.layout_comment = null;
    target.edt_comment_send = null;
    target.btn_comment_like = null;
    target.btn_comment_send = null;
    target.layout_expression = null;

    viewEdtCommentSend.setOnClickListener(null);
    viewEdtCommentSend = null;
    viewBtnCommentSend.setOnClickListener(null);
    viewBtnCommentSend = null;
    viewIvExpression.setOnClickListener(null);
    viewIvExpression = null;
  }
}
