/*
 * Shows the list that BothFollowedViewModel loads as a paged, pull-to-refresh list, and keeps that
 * list in step with follow and unfollow results. bindViews binds the views, creates the view
 * model, registers the observers and listeners, then asks for the first page. Each page arrives
 * through a LiveData observer. When pageIndex is 0 it replaces the shared friends list, and
 * otherwise it appends to it. The next page is requested using the dateline of the last loaded
 * row. The newest dateline of a fresh first page is stored in FollowTimeCache and compared with
 * the value stored before, to decide whether the host's tab is marked.
 */
package co.evterix.user.fragment.friends;

import android.content.Intent;
import android.view.View;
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
import co.evterix.user.activity.MyFriendsActivity;
import co.evterix.user.activity.SearchFollowedFriendActivity;
import co.evterix.user.adapter.FriendAdapter;
import co.evterix.user.bean.FriendV3;
import co.evterix.user.viewmodel.BothFollowedViewModel;

import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import app.loading.BaseLoading;
import app.util.TimeUtils;
import app.user.cache2.FollowTimeCache;

import java.util.ArrayList;
import java.util.List;

public class BothFollowedFragment extends FriendBaseFragment {

    @BindView(R.id.swipe_layout)
    public SwipeRefreshRecyclerView mSwipeRefreshLayout;
    @BindView(R.id.ll_empty_view)
    public View mEmptyView;
    @BindView(R.id.tv_empty)
    public TextView mTvEmpty;

    /**
     * Page counter: 0 means the next result replaces friends, and any other value means the result
     * is appended.
     */
    public BothFollowedViewModel viewModel;
    public int pageIndex = 0;
    /**
     * Rows gathered across all pages; the whole list is passed to the adapter after every change.
     */
    public List<FriendV3> friends = new ArrayList<>();
    public FollowTimeCache userHelper;
    /**
     * Filled in initViews from getBothFollowedTime, so it holds the dateline stored by an earlier
     * first-page load; 0 skips the tab-update check.
     */
    public long currentUserId;
    public long friendUserId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_friend_follow;
    }

    @Override
    public void bindViews(View fragmentView) {
        ButterKnife.bind(this, fragmentView);
        // Created before initViews, which reads the stored time from it.
        userHelper = new FollowTimeCache();
        viewModel = (BothFollowedViewModel) ViewModelProviders.of(this).get(BothFollowedViewModel.class).bindLifecycle(this,new BaseLoading(getActivity()));
        initViews();
        observeViewModel();
        bindListeners();
        // Called last so the observers already exist when the first page arrives.
        reload();
    }

    /**
     * 重新载入数据
     */
    public void reload() {
        // Resetting to 0 makes the observer clear the old rows, and a cursor of 0 asks for the
        // first page.
        pageIndex = 0;
        if (viewModel != null) {
            viewModel.loadBothFollowed(0);
        }
    }

    /**
     * 加载下一页数据
     */
    public final void loadNextPage() {
        // Raised before the request so the arriving page is appended. The cursor is the dateline
        // of the last row: rows dated 500, 400, 300 ask for the page after 300. With no rows,
        // nothing is requested.
        ++pageIndex;
        if (friends.size() > 0) {
            long dateline = friends.get(friends.size() - 1).getDateline();
            viewModel.loadBothFollowed(dateline);
        }
    }

    /**
     * 绑定监听
     */
    public final void bindListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Does the same as reload, but without the null check on viewModel.
                pageIndex = 0;
                viewModel.loadBothFollowed(0);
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
     * 初始化RecyclerView
     */
    public final void initViews() {
        mTvEmpty.setText("没有互相关注，快去多关注一些人吧");
        // The host must be MyFriendsActivity, or this cast throws.
        friendUserId = ((MyFriendsActivity) getActivity()).getFriendUserId();
        currentUserId = userHelper.getBothFollowedTime();
        // The hide flag takes isSelectMode as it is at this moment, so setSelectOptions has to run
        // before the view is built.
        adapter = new FriendAdapter(getActivity(), friendUserId, currentUserId, 0);
        adapter.setListener(new FollowItemListener());
        adapter.setHideFollowState(isSelectMode);
        ListRecyclerView listRecyclerView = mSwipeRefreshLayout.getRootListView();
        listRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listRecyclerView.removeEmptyView();
        listRecyclerView.setRecyclerAdapter(adapter);
        // 初始化刷新状态
        mSwipeRefreshLayout.setRefreshing(true);
        // The spinner shows until the first result arrives. Pull-up loading stays off until a
        // non-empty page turns it on in the observer.
        mSwipeRefreshLayout.setLoadAutoEnabled(true);
        mSwipeRefreshLayout.setLoadEnabled(false);
    }

    /**
     * 将ViewModel的数据监听绑定到本页
     */
    public final void observeViewModel() {
        viewModel.getBothFollowedList().observe(this, new Observer<List<FriendV3>>() {
            @Override
            public void onChanged(@Nullable List<FriendV3> bothFollowedFriends) {
                // Every result stops both spinners, empty or not. An empty page turns pull-up
                // loading off, so no further request comes from the bottom of the list.
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setLoading(false);
                if (bothFollowedFriends.size() < 1) {
                    mSwipeRefreshLayout.setLoadEnabled(false);
                } else {
                    mSwipeRefreshLayout.setLoadEnabled(true);
                }
                //从服务器获取数据刷新，要清空缓存
                if (pageIndex == 0) {
                    friends.clear();
                    if (bothFollowedFriends.size()>0){
                        // The first row's dateline is stored for the next visit. It is also
                        // checked against the previously stored value, and
                        // TimeUtils.isWithinWindow decides whether tab 0 of the host is marked as
                        // updated.
                        final long dateline = bothFollowedFriends.get(0).getDateline();
                        userHelper.setBothFollowedTime(dateline);
                        if (pageIndex != 1 && currentUserId != 0 &&  TimeUtils.isWithinWindow(dateline, currentUserId, friendUserId) ) {
                            ((MyFriendsActivity) getActivity()).markTabUpdated(0);
                        }
                    }
                }
                friends.addAll(bothFollowedFriends);
                adapter.setFriends(friends);
                mEmptyView.setVisibility(friends.size() > 0 ? View.GONE : View.VISIBLE);
                // A short first page pulls the next one at once. With 4 rows, pageIndex becomes 1
                // and a request goes out for rows after the 4th row's dateline, and that result is
                // appended.
                if (pageIndex == 0 && bothFollowedFriends.size() < 10) loadNextPage();
            }
        });
        //取关
        viewModel.getUnfollowTarget().observe(this, new Observer<FriendV3>() {
            @Override
            public void onChanged(@Nullable FriendV3 friendV3) {
                // Drops the row whose follow uid matches the unfollowed friend, then redraws.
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
                // Marks matching rows as followed (status 1) so the button updates without a
                // reload.
                for (int i = 0; i < friends.size(); i++) {
                    if (friends.get(i).getFollowUid() == friendV3.getFollowUid()) {
                        friends.get(i).setFollowStatus(1);
                    }
                }
                adapter.setFriends(friends);
            }
        });
    }

    @OnClick(R.id.rl_search_followed_friend)
    public void searchFriend(View searchFriend) {
        Intent intent = new Intent(getActivity(), SearchFollowedFriendActivity.class);
        // The search screen gets the same mode flags. Its OK result comes back under request code
        // 66 to FriendBaseFragment.onActivityResult, which forwards it to the host.
        intent.putExtra("isSelectMode", isSelectMode);
        intent.putExtra("isFromRong", isFromRong);
        intent.putExtra("selectType", selectType);
        startActivityForResult(intent, 66);
    }

    /**
     * 关注监听
     */
    public class FollowItemListener implements FriendAdapter.OnFriendActionListener {
        public FollowItemListener() {}

        @Override
        public void onFollowClick(View v, FriendV3 friend) {
            // A status of -1 means not followed, so the click follows; any other status unfollows.
            // The outcome comes back through the follow or unfollow observer above.
            if (friend.getFollowStatus() == -1) {
                viewModel.follow(friend);
            } else {
                viewModel.unfollow(friend);
            }

            // The tracked label is read from getFollowStatus() at the moment the event is built.
            new AnalyticsManager.Builder<>()
                    .property("Tab名称", "互相关注")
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
