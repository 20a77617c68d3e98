/*
 * Shows the list that FollowedViewModel loads as a paged, pull-to-refresh list, and keeps it in
 * step with follow and unfollow results. bindViews binds the views, creates the view model,
 * registers the observers and listeners, then requests the first page. Each page arrives through a
 * LiveData observer. When pageIndex is 0 it replaces the shared friends list, and otherwise it
 * appends to it. The next page uses the dateline of the last loaded row as its cursor.
 */
package co.evterix.user.fragment.friends;

import android.content.Intent;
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
import butterknife.OnClick;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.user.R;
import co.evterix.user.activity.SearchFollowedFriendActivity;
import co.evterix.user.adapter.FriendAdapter;
import co.evterix.user.bean.FriendV3;
import co.evterix.user.viewmodel.FollowedViewModel;

import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import app.loading.BaseLoading;

import java.util.ArrayList;
import java.util.List;

public class FollowedFragment extends FriendBaseFragment {

    @BindView(R.id.swipe_layout)
    public SwipeRefreshRecyclerView mSwipeRefreshLayout;
    @BindView(R.id.ll_empty_view)
    public LinearLayout mEmptyView;
    @BindView(R.id.tv_empty)
    public TextView mTvEmpty;

    public FollowedViewModel viewModel;
    /**
     * All loaded rows across pages; the whole list is passed to the adapter after every change.
     */
    public List<FriendV3> friends = new ArrayList<>();
    /**
     * 0 means the next result replaces friends, and any other value means it is appended.
     */
    public int pageIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend_follow;
    }

    @Override
    public void bindViews(View fragmentView) {
        ButterKnife.bind(this, fragmentView);
        viewModel = (FollowedViewModel) ViewModelProviders.of(this).get(FollowedViewModel.class).bindLifecycle(this, new BaseLoading(getActivity()));
        initViews();
        observeViewModel();
        bindListeners();
        // Called last, so the observers already exist when the first page arrives.
        reload();
    }

    /**
     * 重新载入数据
     */
    public void reload() {
        // Resetting to 0 makes the observer clear the old rows, and a cursor of 0 asks for the
        // first page.
        pageIndex = 0;
        viewModel.loadFollowed(0);
    }

    /**
     * 加载下一页数据
     */
    public final void loadNextPage() {
        // Raised before the request so the result is appended. Rows dated 900, 800, 700 ask for
        // rows after 700. With no rows, nothing is sent.
        ++pageIndex;
        if (friends.size() > 0) {
            long dateline = friends.get(friends.size() - 1).getDateline();
            viewModel.loadFollowed(dateline);
        }
    }

    /**
     * 绑定监听
     */
    public final void bindListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Does the same as reload.
                pageIndex = 0;
                viewModel.loadFollowed(0);
            }
        });
        mSwipeRefreshLayout.setOnLoadListener(new PullUpSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                loadNextPage();
            }
        });
    }

    public void initViews() {
        mTvEmpty.setText("没有关注的人，快去多关注一些人吧");
        // The hide flag takes isSelectMode as it is now, so setSelectOptions must run before the
        // view is built.
        adapter = new FriendAdapter(getActivity(), 0, 0, 1);
        adapter.setListener(new FollowItemListener());
        adapter.setHideFollowState(isSelectMode);
        ListRecyclerView listRecyclerView = mSwipeRefreshLayout.getRootListView();
        listRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listRecyclerView.removeEmptyView();
        listRecyclerView.setRecyclerAdapter(adapter);
        // 初始化刷新状态
        mSwipeRefreshLayout.setRefreshing(true);
        // The spinner shows until the first result. Pull-up loading stays off until a non-empty
        // page turns it on.
        mSwipeRefreshLayout.setLoadAutoEnabled(true);
        mSwipeRefreshLayout.setLoadEnabled(false);
    }

    @OnClick(R.id.rl_search_followed_friend)
    public void searchFriend(View searchFriend) {
        Intent intent = new Intent(getActivity(), SearchFollowedFriendActivity.class);
        intent.putExtra("isSelectMode", isSelectMode);
        // The search screen gets the same flags. Its OK result returns under request code 66 to
        // FriendBaseFragment.onActivityResult, which forwards it to the host.
        intent.putExtra("isFromRong", isFromRong);
        intent.putExtra("selectType", selectType);
        startActivityForResult(intent, 66);
    }

    /**
     * 将ViewModel的数据监听绑定到本页
     */
    public final void observeViewModel() {
        viewModel.getFollowedList().observe(this, new Observer<List<FriendV3>>() {
            @Override
            public void onChanged(@Nullable List<FriendV3> followedFriends) {
                // Every result stops both spinners. An empty page disables pull-up, so loading
                // stops at the end of the list.
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setLoading(false);
                if (followedFriends.size() < 1) {
                    mSwipeRefreshLayout.setLoadEnabled(false);
                } else {
                    mSwipeRefreshLayout.setLoadEnabled(true);
                }
                //从服务器获取数据刷新，要清空缓存
                if (pageIndex == 0) {
                    // A fresh first page discards the rows from earlier loads.
                    friends.clear();
                }
                friends.addAll(followedFriends);
                adapter.setFriends(friends);
                mEmptyView.setVisibility(friends.size() > 0 ? View.GONE : View.VISIBLE);
                // A first page under 10 rows triggers the next page at once. For example, 3 rows
                // set pageIndex to 1 and ask for rows after the 3rd row's dateline.
                if (pageIndex == 0 && followedFriends.size() < 10) loadNextPage();
            }
        });
        //取关
        viewModel.getUnfollowTarget().observe(this, new Observer<FriendV3>() {
            @Override
            public void onChanged(@Nullable FriendV3 friendV3) {
                // Removes the unfollowed friend's row by follow uid, then redraws.
                for (int i = 0; i < friends.size(); i++) {
                    if (friends.get(i).getFollowUid() == friendV3.getFollowUid()) {
                        friends.remove(i);
                    }
                }
                adapter.setFriends(friends);
            }
        });
        //关注
        viewModel.getFollowTarget().observe(this, new Observer<FriendV3>() {
            @Override
            public void onChanged(@Nullable FriendV3 friendV3) {
                // Sets status 1 on matching rows so the button shows as followed without a reload.
                for (int i = 0; i < friends.size(); i++) {
                    if (friends.get(i).getFollowUid() == friendV3.getFollowUid()) {
                        friends.get(i).setFollowStatus(1);
                    }
                }
                adapter.setFriends(friends);
            }
        });
    }

    /**
     * 关注监听
     */
    public class FollowItemListener implements FriendAdapter.OnFriendActionListener {
        public FollowItemListener() {}

        @Override
        public void onFollowClick(View v, FriendV3 friend) {
            // -1 means not followed, so the click follows; any other status unfollows. The result
            // returns through the follow or unfollow observer.
            if (friend.getFollowStatus() == -1) {
                viewModel.follow(friend);
            } else {
                viewModel.unfollow(friend);
            }

            // The tracked state comes from getFollowStatus() when the event is built.
            new AnalyticsManager.Builder<>()
                    .property("Tab名称", "关注")
                    .property("关注状态", friend.getFollowStatus() == -1 ? "关注" : "取关")
                    .buildTrack("我的跑友-关注");
        }

        @Override
        public void onItemClick(View v, FriendV3 friend) {
            // Chat-card and select modes are settled in the base class; otherwise the click goes
            // to UserOnClickListener.
            if (handleFriendClick(v, friend)) {
                return;
            }
        }
    }
}
