/*
 * Shows a paged list of FriendV3 users loaded through NotFollowedViewModel, with pull-to-refresh
 * and pull-up loading. bindViews runs the setup in a fixed order: view binding, cache and view
 * model creation, adapter setup, observers, listeners, then the first load. Paging is keyed by a
 * timestamp: 0 asks for the first page, and each later page passes the dateline of the last loaded
 * item. The friends list and pageIndex are shared between the load calls and the observers, which
 * replace the list on page 0 and append to it otherwise. Follow and unfollow results from the view
 * model flip followStatus to 1 or -1 on matching entries.
 */
package co.evterix.user.fragment.friends;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.user.R;
import co.evterix.user.activity.MyFriendsActivity;
import co.evterix.user.adapter.FriendAdapter;
import co.evterix.user.bean.FriendV3;
import co.evterix.user.viewmodel.NotFollowedViewModel;

import app.loading.BaseLoading;
import app.user.cache2.FollowTimeCache;

import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 被关注的列表
 */
public class NotFollowedFragment extends FriendBaseFragment {
    @BindView(R.id.swipe_layout)
    public SwipeRefreshRecyclerView mSwipeRefreshLayout;

    @BindView(R.id.ll_empty_view)
    public LinearLayout mEmptyView;
    @BindView(R.id.tv_empty)
    public TextView mTvEmpty;

    /**
     * Only compared with 0: zero makes the list observer replace the list, while any other value
     * makes it append.
     */
    public int pageIndex = 0;
    /**
     * Holds every page loaded so far; the same list object is handed to the adapter after each
     * change.
     */
    public List<FriendV3> friends = new ArrayList<>();
    /**
     * Stores the time of the last first-page load that returned rows; that time is passed to the
     * adapter when it is built.
     */
    public FollowTimeCache timestampCache;
    public NotFollowedViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend_fans;
    }

    @Override
    public void bindViews(View rootView) {
        // Must run before initViews, since it fills the swipe layout and empty-view fields that
        // initViews uses.
        ButterKnife.bind(this, rootView);
        timestampCache = new FollowTimeCache();
        viewModel = ViewModelProviders.of(this)
                .get(NotFollowedViewModel.class)
                .bindLifecycle(this, new BaseLoading(getActivity()));

        initViews();
        observeViewModel();
        setListeners();
        // Runs last, so the adapter, observers and listeners are already set up when the first
        // page arrives.
        refresh();
    }

    /**
     * Resetting pageIndex makes the incoming result replace the current list instead of being
     * appended to it.
     */
    public void refresh() {
        pageIndex = 0;
        viewModel.loadNotFollowed(0);
    }

    public final void initViews() {
        mTvEmpty.setText("还没有关注你的人，可以试试多发布一些动态哦");


        // The cast requires the fragment to be hosted in MyFriendsActivity; any other host throws
        // ClassCastException here.
        adapter = new FriendAdapter(getActivity(), ((MyFriendsActivity) getActivity()).getSelectMode(), timestampCache.getNotFollowedTime(), 2);
        adapter.setListener(new ItemActionListener());
        // adapter and isSelectMode are inherited from FriendBaseFragment.
        adapter.setHideFollowState(isSelectMode);

        ListRecyclerView root = mSwipeRefreshLayout.getRootListView();
        root.setLayoutManager(new LinearLayoutManager(getContext()));
        root.removeEmptyView();
        root.setRecyclerAdapter(adapter);

        // The spinner shows until the first result arrives. Pull-up loading stays off until the
        // observer sees a non-empty page.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setLoadAutoEnabled(true);
        mSwipeRefreshLayout.setLoadEnabled(false);
    }

    public final void setListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                viewModel.loadNotFollowed(0);
            }
        });
        mSwipeRefreshLayout.setOnLoadListener(new PullUpSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                loadNextPage();
            }
        });
    }

    /**
     * Cursor-style paging: with 20 items loaded, the 20th item's dateline is sent as the cursor.
     * When the list is empty, no request is made.
     */
    public final void loadNextPage() {
        pageIndex++;
        if (friends.size() > 0) {
            long timestamp = friends.get(friends.size() - 1).getDateline();
            viewModel.loadNotFollowed(timestamp);
        }
    }

    public final void observeViewModel() {
        viewModel.getNotFollowedList().observe(this, new Observer<List<FriendV3>>() {
            @Override
            public void onChanged(@Nullable List<FriendV3> friendV3List) {
                // Both indicators stop on every result, whether it came from a refresh or a page
                // load.
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setLoading(false);

                // An empty page turns pull-up loading off, so reaching the end of the data stops
                // further load requests.
                if (friendV3List.size() < 1) {
                    mSwipeRefreshLayout.setLoadEnabled(false);
                } else {
                    mSwipeRefreshLayout.setLoadEnabled(true);
                }

                // The first page clears the old rows. The cache time is updated only when that
                // page has at least one row.
                if (pageIndex == 0) {
                    friends.clear();
                    if (friendV3List.size() > 0) {
                        timestampCache.setNotFollowedTime(System.currentTimeMillis());
                    }
                }

                friends.addAll(friendV3List);
                adapter.setFriends(friends);

                mEmptyView.setVisibility(friends.size() > 0 ? View.GONE : View.VISIBLE);

                // 加载下一页
                if (pageIndex == 0 && friendV3List.size() < 10) {
                    loadNextPage();
                }
            }
        });

        // Every entry whose followUid matches is set to 1, then the whole list is pushed to the
        // adapter again.
        viewModel.getFollowTarget().observe(this, new Observer<FriendV3>() {
            @Override
            public void onChanged(@Nullable FriendV3 friend) {
                for (int i = 0; i < friends.size(); i++) {
                    if (friends.get(i).getFollowUid() == friend.getFollowUid()) {
                        friends.get(i).setFollowStatus(1);
                    }
                }
                adapter.setFriends(friends);
            }
        });

        // Mirrors the follow observer, but sets matching entries to -1.
        viewModel.getUnfollowTarget().observe(this, new Observer<FriendV3>() {
            @Override
            public void onChanged(@Nullable FriendV3 friend) {
                for (int i = 0; i < friends.size(); i++) {
                    if (friends.get(i).getFollowUid() == friend.getFollowUid()) {
                        friends.get(i).setFollowStatus(-1);
                    }
                }
                adapter.setFriends(friends);
            }
        });
    }

    public class ItemActionListener implements FriendAdapter.OnFriendActionListener {
        @Override
        public void onFollowClick(View view, FriendV3 t) {
            // A status of -1 means not followed, so the click follows; any other status unfollows.
            if (t.getFollowStatus() == -1) {
                viewModel.follow(t);
            } else {
                viewModel.unfollow(t);
            }

            // The analytics label uses the same -1 test on t's status as the branch above.
            new AnalyticsManager.Builder<>()
                    .property("Tab名称", "粉丝")
                    .property("关注状态", t.getFollowStatus() == -1 ? "关注" : "取关")
                    .buildTrack("我的跑友-关注");
        }

        @Override
        public void onItemClick(View view, FriendV3 t) {
            if (handleFriendClick(view, t)) {

            }
        }
    }
}
