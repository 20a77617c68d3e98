/*
 * Binds the seven view fields of a FeedMessageHolder to the views with matching ids inside a row's
 * root view, and clears them again. The constructor looks up each id under source and casts it to
 * the field's type. Unbind nulls every field and the stored target, so a second unbind call throws
 * IllegalStateException instead of running twice.
 */
package co.evterix.middleware.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.feed.widget.FeedReTextView;
import co.evterix.middleware.R;

public class SystemMessageConversationAdapter$FeedMessageHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  public SystemMessageConversationAdapter.FeedMessageHolder target;

  @UiThread
  public SystemMessageConversationAdapter$FeedMessageHolder_ViewBinding(
      SystemMessageConversationAdapter.FeedMessageHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FeedReTextView.class);
    target.ivContentPicture = Utils.findRequiredViewAsType(source, R.id.iv_content_picture, "field 'ivContentPicture'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnSee = Utils.findRequiredViewAsType(source, R.id.btn_see, "field 'btnSee'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageConversationAdapter.FeedMessageHolder target = this.target;
    // A null target means unbind already ran on this binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the holder outlive its views without keeping them
    // reachable through these fields.
    target.tvTime = null;
    target.ivHeader = null;
    target.tvTitle = null;
    target.ivContentPicture = null;
    target.tvContent = null;
    target.btnSee = null;
    target.btnShare = null;
  }
}
