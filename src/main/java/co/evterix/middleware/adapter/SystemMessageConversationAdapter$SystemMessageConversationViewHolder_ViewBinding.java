/*
 * Binds the eight view fields of a SystemMessageConversationViewHolder to views with matching ids
 * inside a row's root view, and clears them again. Besides the shared time, avatar, title, picture
 * and content views, it also binds the "more" row, the bubble container and the picture wrapper
 * that the adapter toggles per message. Unbind nulls every field plus the stored target, and a
 * second call throws IllegalStateException.
 */
package co.evterix.middleware.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.evterix.feed.widget.FeedReTextView;
import co.evterix.middleware.R;

public class SystemMessageConversationAdapter$SystemMessageConversationViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; nulled by unbind so a repeated unbind can be detected.
   */
  public SystemMessageConversationAdapter.SystemMessageConversationViewHolder target;

  @UiThread
  public SystemMessageConversationAdapter$SystemMessageConversationViewHolder_ViewBinding(
      SystemMessageConversationAdapter.SystemMessageConversationViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is missing under
    // source or the view has another class.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FeedReTextView.class);
    target.ivContentPicture = Utils.findRequiredViewAsType(source, R.id.iv_content_picture, "field 'ivContentPicture'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    target.llMessageContent = Utils.findRequiredViewAsType(source, R.id.ll_message_content, "field 'llMessageContent'", LinearLayout.class);
    // The picture wrapper is bound as a ConstraintLayout, so the layout must use that class for
    // this id.
    target.layout_content_picture = Utils.findRequiredViewAsType(source, R.id.layout_content_picture, "field 'layout_content_picture'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageConversationAdapter.SystemMessageConversationViewHolder target = this.target;
    // A null target means unbind already ran on this binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field keeps the holder from holding the row's views after unbinding.
    target.tvTime = null;
    target.ivHeader = null;
    target.tvTitle = null;
    target.ivContentPicture = null;
    target.tvContent = null;
    target.rlMore = null;
    target.llMessageContent = null;
    target.layout_content_picture = null;
  }
}
