/*
 * Looks up the avatar, name and divider views in a like row and assigns them to the holder's
 * fields. It also sends clicks on the row's itemView child to the holder's onItemView. unbind
 * undoes all of this and can run only once.
 */
package co.evterix.feed.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.feed.R;

public class FeedAllLikesActivity$LikeUsersAdapter$LikeVH_ViewBinding implements Unbinder {
  public FeedAllLikesActivity.LikeUsersAdapter.LikeVH target;

  public View itemView;

  @UiThread
  public FeedAllLikesActivity$LikeUsersAdapter$LikeVH_ViewBinding(
      final FeedAllLikesActivity.LikeUsersAdapter.LikeVH target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted string names the field in that error.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", VipUserHeadViewV2.class);
    target.tv_friend_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_friend_name'", TextView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    view = Utils.findRequiredView(source, R.id.itemView, "method 'onItemView'");
    // The clicked view is kept so that unbind can detach its listener later.
    itemView = view;
    // DebouncingOnClickListener collapses rapid repeat taps into a single onItemView call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedAllLikesActivity.LikeUsersAdapter.LikeVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail at the check above.
    this.target = null;

    target.iv_avatar = null;
    target.tv_friend_name = null;
    target.view_line = null;

    itemView.setOnClickListener(null);
    itemView = null;
  }
}
