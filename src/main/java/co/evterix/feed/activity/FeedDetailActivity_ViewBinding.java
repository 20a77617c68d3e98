/*
 * Connects the views in FeedDetailActivity's layout to its fields and click handlers. The
 * constructor looks up each required view by id, stores it in the activity, and for the follow
 * button, avatar, nickname and error layout it keeps the view and adds a debounced click listener.
 * unbind undoes this in reverse order. A second unbind throws, because target9 is already null.
 */
package co.evterix.feed.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.base.widget.VipUserHeadViewV2;
import co.evterix.base.widget.VipUserNickNameView;
import co.evterix.feed.R;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class FeedDetailActivity_ViewBinding extends BaseReplyActivity_ViewBinding {
  public FeedDetailActivity target9;

  public View followButtonView;

  public View avatarView;

  public View nameView;

  public View errorView;

  @UiThread
  public FeedDetailActivity_ViewBinding(FeedDetailActivity target, View source) {
    super(target, source);

    this.target9 = target;

    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshView'", SwipeRefreshRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btn_follow' and method 'onFollow'");
    target.btn_follow = Utils.castView(view, R.id.btn_follow, "field 'btn_follow'", Button.class);
    followButtonView = view;
    // The debounced listener sends taps to onFollow. The avatar and the nickname both go to
    // onUserClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollow(p0);
      }
    });
    target.layout_user = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'layout_user'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onUserClick'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", VipUserHeadViewV2.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onUserClick'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", VipUserNickNameView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'onError'");
    target.layout_error = Utils.castView(view, R.id.layout_error, "field 'layout_error'", ViewGroup.class);
    errorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onError(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedDetailActivity target = this.target9;
    // Only the first unbind can get past this check, because the target is cleared right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target9 = null;

    target.swipeRefreshView = null;
    target.btn_follow = null;
    target.layout_user = null;
    target.iv_avatar = null;
    target.tv_name = null;
    target.layout_error = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    followButtonView.setOnClickListener(null);
    followButtonView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    errorView.setOnClickListener(null);
    errorView = null;

    // The superclass unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
