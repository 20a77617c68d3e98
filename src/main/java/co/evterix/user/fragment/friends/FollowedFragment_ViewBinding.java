/*
 * Binds FollowedFragment's swipe list, empty view, empty text and search click to the inflated
 * layout, and releases them on unbind.
 */
package co.evterix.user.fragment.friends;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.user.R;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class FollowedFragment_ViewBinding implements Unbinder {
  public FollowedFragment target;

  public View searchFriendView;

  @UiThread
  public FollowedFragment_ViewBinding(final FollowedFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshRecyclerView.class);
    // The empty view is cast to LinearLayout here, so the layout must use that type for
    // ll_empty_view.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mEmptyView'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    // Looked up by id only, since it is used just to attach the click listener.
    view = Utils.findRequiredView(source, R.id.rl_search_followed_friend, "method 'searchFriend'");
    searchFriendView = view;
    // Debounced, so quick repeated taps call searchFriend only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.searchFriend(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowedFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mEmptyView = null;
    target.mTvEmpty = null;

    // Removing the listener stops the view from reaching the fragment after unbind.
    searchFriendView.setOnClickListener(null);
    searchFriendView = null;
  }
}
