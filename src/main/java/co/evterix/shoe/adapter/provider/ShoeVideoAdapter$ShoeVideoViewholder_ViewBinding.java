/*
 * Attaches a ShoeVideoAdapter.ShoeVideoViewholder to its inflated row. It looks up seven required
 * child views by id and stores each in the holder's public fields: the memo, author, like-count
 * and comment-count text views, the like and comment icons, and the SampleCoverVideo player.
 * unbind sets those fields back to null and detaches the holder.
 */
package co.evterix.shoe.adapter.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.priradex.videoplayer.video.view.SampleCoverVideo;
import co.evterix.shoe.R;

public class ShoeVideoAdapter$ShoeVideoViewholder_ViewBinding implements Unbinder {
  public ShoeVideoAdapter.ShoeVideoViewholder target;

  @UiThread
  public ShoeVideoAdapter$ShoeVideoViewholder_ViewBinding(
      ShoeVideoAdapter.ShoeVideoViewholder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing from the
    // layout or the view has another type. A layout mismatch therefore surfaces when the holder is
    // created, not later as a null field.
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    target.videoItem = Utils.findRequiredViewAsType(source, R.id.video_item, "field 'videoItem'", SampleCoverVideo.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoeVideoAdapter.ShoeVideoViewholder target = this.target;
    // Unbinding twice is rejected because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMemo = null;
    target.videoItem = null;
    target.tvAuthor = null;
    target.tvLikeCount = null;
    target.ivLike = null;
    target.tvCommentCount = null;
    target.ivComment = null;
  }
}
