/*
 * Binds BothFollowedFragment's swipe list, empty view, empty text and search click to the inflated
 * layout, and clears them again on unbind.
 */
package co.evterix.user.fragment.friends;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.evterix.user.R;

import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class BothFollowedFragment_ViewBinding implements Unbinder {
  public BothFollowedFragment target;

  public View searchFriendView;

  @UiThread
  public BothFollowedFragment_ViewBinding(final BothFollowedFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, naming the field in the
    // message.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.ll_empty_view, "field 'mEmptyView'");
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_search_followed_friend, "method 'searchFriend'");
    searchFriendView = view;
    // The debouncing listener stops quick repeated taps from calling searchFriend more than once.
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
    BothFollowedFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mEmptyView = null;
    target.mTvEmpty = null;

    // Removing the listener stops the view from calling into the fragment after unbind.
    searchFriendView.setOnClickListener(null);
    searchFriendView = null;
  }
}
