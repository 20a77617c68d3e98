/*
 * Wires a FeedCommentViewV2 to its inflated layout. The constructor finds each required child
 * under source, stores it in the target's fields, and attaches listeners that forward text
 * changes, touches and clicks to the target's handler methods. The View references kept in this
 * binding's own fields exist so that unbind can detach exactly those listeners later. Construct it
 * on the UI thread once the layout is in place, and call unbind at most once, because a second
 * call throws.
 */
package co.evterix.feed.widget;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.feed.R;

public class FeedCommentViewV2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a repeated unbind is detected.
   */
  public FeedCommentViewV2 target;

  public View viewEditText;

  /**
   * Kept so that unbind removes exactly this watcher from the edit text; other watchers on it,
   * such as the one FeedEditText adds itself, stay attached.
   */
  public TextWatcher editTextWatcher;

  public View viewTextView;

  public View viewIvLike;

  public View viewTvCommentCount;

  public View viewIvShare;

  public View viewIvExpression;

  public View viewIvComment;

  public View viewBtnSend;

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public FeedCommentViewV2_ViewBinding(final FeedCommentViewV2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing or the view has another type, so a layout without one of these ids fails here rather
    // than later.
    target.layout_edit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layout_edit'", ViewGroup.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", ViewGroup.class);
    // The editText view is looked up once and reused for the field, the text watcher and the touch
    // listener, and the description string lists all three uses so that a missing id reports each
    // of them.
    view = Utils.findRequiredView(source, R.id.editText, "field 'editText', method 'onEditTextChange', and method 'onEditTouch'");
    target.editText = Utils.castView(view, R.id.editText, "field 'editText'", FeedEditText.class);
    viewEditText = view;
    // Only onTextChanged is forwarded to the target; the before and after callbacks do nothing.
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onEditTextChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    // The result of onEditTouch is returned unchanged, so when it returns true the edit text's own
    // touch handling, such as focus and cursor placement, does not run.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onEditTouch(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView, "field 'textView' and method 'onTextView'");
    target.textView = Utils.castView(view, R.id.textView, "field 'textView'", TextView.class);
    viewTextView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's re-enable
    // step has run on the main thread, so a quick double tap reaches onTextView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'onLike'");
    target.iv_like = Utils.castView(view, R.id.iv_like, "field 'iv_like'", ImageView.class);
    viewIvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLike(p0);
      }
    });
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    // tv_comment_count here and iv_comment further down both call the same onCommentClick handler.
    view = Utils.findRequiredView(source, R.id.tv_comment_count, "field 'tv_comment_count' and method 'onCommentClick'");
    target.tv_comment_count = Utils.castView(view, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    viewTvCommentCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick(p0);
      }
    });
    target.layout_feed_info = Utils.findRequiredViewAsType(source, R.id.layout_feed_info, "field 'layout_feed_info'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onShare'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare(p0);
      }
    });
    target.layout_translationY = Utils.findRequiredViewAsType(source, R.id.layout_translationY, "field 'layout_translationY'", ViewGroup.class);
    target.layout_expression = Utils.findRequiredViewAsType(source, R.id.layout_expression, "field 'layout_expression'", FeedExpressionSelectorViewV2.class);
    view = Utils.findRequiredView(source, R.id.iv_expression, "field 'iv_expression' and method 'onExpression'");
    target.iv_expression = Utils.castView(view, R.id.iv_expression, "field 'iv_expression'", ImageView.class);
    viewIvExpression = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpression(p0);
      }
    });
    // btn_send and iv_comment are bound only as click targets and no target field holds them, so
    // this binding's own fields are the only references unbind can use to clear their listeners.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onSend'");
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "method 'onCommentClick'");
    viewIvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedCommentViewV2 target = this.target;
    // A null target means unbind already ran, so a second call fails here with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the target's view fields so that the target no longer holds these views once it is
    // unbound.
    target.layout_edit = null;
    target.layout_bottom = null;
    target.editText = null;
    target.textView = null;
    target.iv_like = null;
    target.tv_like_count = null;
    target.tv_comment_count = null;
    target.layout_feed_info = null;
    target.iv_share = null;
    target.layout_translationY = null;
    target.layout_expression = null;
    target.iv_expression = null;

    ((TextView) viewEditText).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    viewEditText.setOnTouchListener(null);
    viewEditText = null;
    viewTextView.setOnClickListener(null);
    viewTextView = null;
    viewIvLike.setOnClickListener(null);
    viewIvLike = null;
    viewTvCommentCount.setOnClickListener(null);
    viewTvCommentCount = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvExpression.setOnClickListener(null);
    viewIvExpression = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewIvComment.setOnClickListener(null);
    viewIvComment = null;
  }
}
