/*
 * Wires the views of one comment or reply row to the fields and click handlers of its view holder,
 * and undoes that wiring on unbind. The constructor finds each required view in the row and
 * assigns it to the holder's field. For the avatar and the name it also keeps the view and
 * attaches a debouncing click listener that calls the holder's user-click handler, so that
 * listener can be removed later. unbind may run only once: it nulls the target, every holder field
 * and both listener views, and a second call throws.
 */
package co.evterix.feed.activity.reply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.base.widget.VipUserNickNameView;
import co.evterix.feed.R;
import co.evterix.feed.widget.FeedReTextView;

public class BaseCommentReplyAdapter$BaseCommentReplayVH_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind checks it to detect a repeated call.
   */
  public BaseCommentReplyAdapter.BaseCommentReplayVH target;

  /**
   * Kept only so unbind can remove the click listener set on the avatar view.
   */
  public View avatarClickView;

  public View nameClickView;

  @UiThread
  public BaseCommentReplyAdapter$BaseCommentReplayVH_ViewBinding(
      final BaseCommentReplyAdapter.BaseCommentReplayVH target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the row and uses this description in the
    // message; the same view is then cast to the field's type.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onUserClick'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", VipUserHeadViewV2.class);
    avatarClickView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one quick double tap cannot
    // fire onUserClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onUserClick'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", VipUserNickNameView.class);
    nameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick(p0);
      }
    });
    target.tv_creator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'tv_creator'", TextView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    target.tv_memo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tv_memo'", FeedReTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_see_more = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'tv_see_more'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    // The divider is kept as a plain View, so no type cast is checked.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.tv_god_comment = Utils.findRequiredViewAsType(source, R.id.tv_god_comment, "field 'tv_god_comment'", TextView.class);
    target.iv_god_comment_label = Utils.findRequiredViewAsType(source, R.id.iv_god_comment_label, "field 'iv_god_comment_label'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCommentReplyAdapter.BaseCommentReplayVH target = this.target;
    // Bindings are one-shot, so a second unbind fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_creator = null;
    target.iv_like = null;
    target.tv_like_count = null;
    target.tv_memo = null;
    target.tv_time = null;
    target.tv_see_more = null;
    target.iv_more = null;
    target.view_line = null;
    target.tv_god_comment = null;
    target.iv_god_comment_label = null;

    // Listeners are detached before the references are dropped, so the row views no longer call
    // back into the holder.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    nameClickView.setOnClickListener(null);
    nameClickView = null;
  }
}
