/*
 * A deprecated abstract base for a pull-to-refresh, load-more feed list of posts. onCreateView
 * inflates and binds the layout only once, then reuses it. onViewCreated registers observers on
 * feedData and starts a refresh. Refresh and load-more call loadData with mode 0 or 1; subclasses
 * fill feedData, and its observer sends results to onFeedsLoaded or onNoMoreData before ending the
 * spinner. The fragment registers with EventBus from onCreate to onDestroy, and its handlers
 * update the adapter for comment, reply, like, follow and feed-change events.
 */
package co.evterix.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.evterix.app.bean.User;
import co.evterix.app.domain.Feed;
import co.evterix.app.eventbus.FeedChangeEvent;
import co.evterix.app.eventbus.LikeChangeEvent;
import co.evterix.app.listener.RecyclerOnScrollListener;
import co.evterix.app.ui.BaseFragment;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.app.widget.TopBar;
import co.evterix.feed.R;
import co.evterix.feed.bean.feed.FeedsResult;
import co.evterix.feed.ui.adapter.FeedsAdapter;
import co.evterix.topic.fragment.TopicMainFragment;

import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.core.UserManager;
import app.util.Logger;
import app.util.ScreenUtils;
import app.util.KeyValueStore;
import app.util.KeyboardUtils;
import app.util.ListUtils;
import app.callback2.Listener;
import app.feed.view.FeedListView;
import app.model.holder.follow.UserFollowCounts;
import feed.comment.cache.CommentKey;
import feed.comment.cache.CommentSnapshot;
import feed.comment.cache.DeleteReplyEvent;
import feed.comment.cache.ReplySnapshot;
import visibility.callback.LinearRecyclerHelper;

import com.google.gson.Gson;
import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 跑友圈动态
 *
 */
@Deprecated
public abstract class FeedFragment extends BaseFragment implements FeedListView, TopBar.TopBarListener, Listener {

    /**
     * Outlives the fragment's view: initRecycler builds it only when null, and onDestroyView
     * releases its holders.
     */
    public FeedsAdapter feedAdapter;
    public SwipeRefreshRecyclerView refreshRecycler;
    public ListRecyclerView listView;
    public String topTitle = "";

    /**
     * Created in onCreate, so it exists before observeData runs in onViewCreated.
     */
    public RxLiveData<FeedsResult> feedData;
    public UserProvider2 feedRepository;

    /**
     * Compared with the current user's uid in loadUserInfo; a match skips the follow-status
     * lookup.
     */
    public int userId;

    /**
     * 加载结果回调
     */
    public OnFeedResultListener resultListener;
    /**
     * 下拉刷新时的额外回调
     */
    public SwipeRefreshLayout.OnRefreshListener refreshCallback;
    /**
     * 上次刷新或加载更多的时间
     */
    public long lastRefreshTime;

    /**
     * Used both for the user's pull and for the first load started by onViewCreated. It stamps the
     * time, loads page 0, then calls the optional extra callback.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            lastRefreshTime = System.currentTimeMillis();
            loadData(0);
            if (refreshCallback != null)
                refreshCallback.onRefresh();

        }
    };

    /**
     * Counts load-mores for analytics; only the first five on a follow feed that is not a
     * TopicMainFragment are tracked.
     */
    public int loadMoreCount = 1;
    public PullUpSwipeRefreshLayout.OnLoadListener loadListener = new PullUpSwipeRefreshLayout.OnLoadListener() {

        @Override
        public void onLoad() {
            lastRefreshTime = System.currentTimeMillis();
            // Example: loads 1 to 5 send counts 1 to 5, and loadMoreCount ends at 6, after which
            // tracking stops. loadData(1) still runs on every load.
            if (FeedFragment.this instanceof FeedFollowFragment && !(FeedFragment.this instanceof TopicMainFragment) && loadMoreCount <= 5) {
                new AnalyticsManager.Builder<>().property("加载次数", loadMoreCount++)
                        .buildTrack("跑友动态-加载次数");
            }
            loadData(1);
        }
    };

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (feedAdapter == null)
                return;

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (feedAdapter == null)
                return;
            // Passes each scroll-state change to the adapter so it can react to the new position
            // of the items.
            feedAdapter.onFeedsPositionChanged(newState);
        }
    };

    public RecyclerOnScrollListener pagingScrollListener = new RecyclerOnScrollListener() {

        {
            // Runs when the fragment is constructed and sets the "double tap dynamic" flag to
            // true; onTopBarTitleClick sets it back to false.
            KeyValueStore.getInstance().putBoolean("double tap dynamic", true);
        }

        @Override
        public void onLoadMore() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView intoRect, int dx, int dy) {
            super.onScrolled(intoRect, dx, dy);
            // Hands every scroll to onListScrolled, which does nothing here and can be overridden
            // by subclasses.
            onListScrolled(intoRect, dx, dy);
        }
    };

    /**
     * Subclasses that add observers must call this first so feedData is observed.
     */
    @CallSuper
    public void observeData() {

        feedData.observe(getViewLifecycleOwner(), feedsResult -> {
            if (resultListener != null) {
                resultListener.onResult(feedsResult);
            }

            List<Feed> feedList = feedsResult.getFeedList();
            // An empty page counts as no more data in either load mode, so onFeedsLoaded is never
            // called with an empty list.
            if (feedList.size() > 0) {
                onFeedsLoaded(feedList, feedsResult.getLoadMode());
            } else {
                onNoMoreData();
            }

            finishRefresh();
        });

        feedData.getErrorLiveData().observe(getViewLifecycleOwner(), throwable -> {
            onLoadError(throwable);
        });
    }

    public void finishRefresh() {
        refreshRecycler.setRefreshing(false);
        refreshRecycler.setLoading(false);
    }

    /**
     * Shows a toast only while the fragment is visible, and hides the load-more footer.
     */
    public void onNoMoreData() {
        showNoMoreToast();
        refreshRecycler.setFooterViewShow(false);
    }

    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    /**
     * 初始化列表相关内容
     */
    public void initRecycler() {


        refreshRecycler.setOnRefreshListener(refreshListener);
        refreshRecycler.setOnLoadListener(loadListener);

        // The adapter is created only once. The visibility helper is attached only with a
        // LinearLayoutManager, so other layout managers get no item-visibility listener.
        if (feedAdapter == null) {
            feedAdapter = createAdapter();
            if (listView.getLayoutManager() instanceof LinearLayoutManager) {
                feedAdapter.setListener(new LinearRecyclerHelper(
                        (LinearLayoutManager) listView.getLayoutManager(),
                        listView));
            }
        }


        refreshRecycler.getPullUpSwipeRefreshLayout().setEnabled(true);
        listView.addOnScrollListener(pagingScrollListener);
        listView.addOnScrollListener(scrollListener);
        listView.setVerticalScrollBarEnabled(false);
        listView.setRecyclerAdapter(feedAdapter);
        // Calls stopVideoPlayback on down, up, cancel and the first move of each gesture. The
        // first flag resets on up or cancel. Returning false lets the list still scroll and click.
        listView.setOnTouchListener(new View.OnTouchListener() {
            public boolean first = true;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL
                        || (first && event.getAction() == MotionEvent.ACTION_MOVE)) {
                    stopVideoPlayback();
                    if (first && event.getAction() == MotionEvent.ACTION_MOVE) {
                        first = false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        first = true;
                    }

                }
                return false;
            }
        });

    }

    public FeedsAdapter createAdapter() {
        return new FeedsAdapter(getActivity(), this, this);
    }

    /**
     * 布局文件ID
     */
    public int getLayoutId() {
        return R.layout.fragment_feed_r;
    }

    public void showNoMoreToast() {
        if (isVisible())
            showToast(R.string.feed_topic_no_more_hottopic_feed);
    }

    public void onFeedsLoaded(List<Feed> feedList, int mode) {
        if (mode == 0) {
            // Mode 0 replaces the whole list and clears the video helper listener first; any other
            // mode appends to the end.
            refreshRecycler.setRefreshing(false);
            feedAdapter.getVideoHelper().setListener(null);
            feedAdapter.safeSetFeeds(feedList);
        } else {
            feedAdapter.appendFeeds(feedList);
        }
    }

    public void onLoadError(Throwable throwable) {
        refreshRecycler.setRefreshing(false);
        refreshRecycler.setLoading(false);
    }

    /**
     * Each comment and reply event below refreshes the adapter rows of view type 7.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommentEvent(CommentSnapshot event) {
        feedAdapter.notifyViewTypeChanged(7);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCommentEvent(CommentKey event) {
        feedAdapter.notifyViewTypeChanged(7);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteReplyEvent(DeleteReplyEvent event) {
        feedAdapter.notifyViewTypeChanged(7);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyEvent(ReplySnapshot event) {
        feedAdapter.notifyViewTypeChanged(7);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedData = new RxLiveData<>();
        // Registered here and unregistered in onDestroy, so events also reach the fragment while
        // its view is destroyed; handlers that use feedAdapter without a null check depend on it
        // being set.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("user")) {
            String userStr = bundle.getString("user");
            User mUser = new Gson().fromJson(userStr, User.class);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        feedRepository = ProviderManager.userProvider();
        ScreenUtils.getScreenHeight(getActivity());
        // The view is inflated, bound and wired only once, with no parent, and then reused on
        // later calls.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            bindViews(this.rootView);
            initRecycler();
        }

        // A reused view may still be attached to an old container, and Android will not add a view
        // that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);

        return rootView;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    public void stopVideoPlayback() {
        // Returns early when getPosition is 1. This class returns 0, so it hides the soft
        // keyboard.
        if (getPosition() == 1) {
            return;
        }
        KeyboardUtils.hideKeyboardFromActivity(getActivity());
    }

    /**
     * Does nothing here. Subclasses load the first page for mode 0 and the next page for mode 1,
     * and deliver results through feedData.
     */
    public void loadData(int mode) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (feedAdapter != null) {
            // Releases the holders of this view because the adapter outlives the view and is reused by
            // createAdapter.
            feedAdapter.releaseHolders(listView);
        }
    }

    /**
     * Returns 0 when there is no adapter yet.
     */
    public long getLastFeedId() {
        if (feedAdapter != null) {
            return this.feedAdapter.getLastFid();
        } else {
            return 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStatusChangeEvent(UserFollowCounts event) {
        feedAdapter.updateFollowStatus(event.getFollowStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedChangeEvent(FeedChangeEvent event) {

        if (feedAdapter == null) {
            return;
        }

        // State 2 removes one feed, 4 clears the list, and 3 rebinds one feed when fid > 0 or
        // refreshes the whole adapter otherwise. Other states are ignored here.
        switch (event.getState()) {
            case 2:
                feedAdapter.removeFeed(event.getFid());
                break;
            case 4:
                feedAdapter.safeSetFeeds(new ArrayList<>());
                break;
            case 3:
                if (event.getFid() > 0)
                    feedAdapter.notifyFeedChanged(event.getFid());
                else
                    feedAdapter.refresh(true);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeChangeEvent(LikeChangeEvent event) {
        feedAdapter.refreshFeedItems(event.getFid(), event.isLiked());
    }

    @Override
    public void onLowMemory() {
        Logger.info("onLowMemory()");
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        // Called before super.onPause; also stops a spinner still showing from a refresh that has
        // not finished.
        stopVideoPlayback();
        if (refreshRecycler != null)
            refreshRecycler.setRefreshing(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        stopVideoPlayback();
        // Posted so it runs after the list has laid out; the visible range is reported only when
        // there are feeds and a LinearLayoutManager.
        listView.post(() -> {
            // 按当前可见的item范围通知adapter
            if (!feedAdapter.getFeeds().isEmpty()
                    && listView.getLayoutManager() instanceof LinearLayoutManager) {

                feedAdapter.getAdapterHelper().onItemsVisible(feedAdapter.getListener(),
                        ((LinearLayoutManager) listView.getLayoutManager())
                                .findFirstVisibleItemPosition(),
                        ((LinearLayoutManager) listView.getLayoutManager())
                                .findLastVisibleItemPosition()
                );

            }
        });
        // Rebinds every row on resume.
        if (feedAdapter != null)
            feedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onTopBarLeftClick() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onTopBarRightClick() {

    }

    @Override
    public void onTopBarTitleClick() {
        if (listView != null) {
            RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
            // Jumps to the top with no offset for linear or staggered layouts; any other layout
            // manager leaves the list where it is.
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
            }
            KeyValueStore.getInstance().saveBoolean("double tap dynamic", false);
            // The activity title changes only when topTitle is not empty.
            if (!TextUtils.isEmpty(topTitle)) {
                getActivity().setTitle(topTitle);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are registered before the first load so its result is delivered.
        observeData();

        // The spinner is shown by hand because calling onRefresh directly does not show it.
        refreshRecycler.setRefreshing(true);
        refreshListener.onRefresh();
    }

    public void bindViews(View view) {
        refreshRecycler = view.findViewById(R.id.recycler_view_feed_r);
        listView = refreshRecycler.getRootListView();
        // No item animator, so inserts and updates show without animation.
        listView.setItemAnimator(null);

        // 缓存 feed cell
        RecyclerView.RecycledViewPool viewPool = listView.getRecycledViewPool();
        // Keeps up to 100 recycled holders of view type 6.
        viewPool.setMaxRecycledViews(6, 100);

        if (listView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) listView.getLayoutManager()).setSmoothScrollbarEnabled(true);
        }
    }

    @Override
    public SwipeRefreshRecyclerView getRecyclerView() {
        return refreshRecycler;
    }

    public void loadUserInfo(List<Feed> feedList) {
        // Skips the lookup when userId is the current user's uid.
        if (userId == UserManager.getUserInfo().getUid()) {
            return;
        }

        if (feedList.size() > 0) {
            // Collects the user of each feed, then each user's uid.
            List<Integer> uidList = ListUtils.pluckFieldValuesAs(ListUtils.pluckFieldValuesAs(feedList, "user", User.class), "uid", int.class);
            // Boxing makes this remove by value, not by index, and it removes only the first match
            // of the current user's uid.
            uidList.remove(Integer.valueOf(UserManager.getUserInfo().getUid()));
            // Observed with the fragment as owner; each status update is passed to the adapter.
            feedRepository.observeFollowStatus(uidList).observe(this, userFollowStatus -> {
                feedAdapter.updateFollowStatuses(userFollowStatus);
            });
        }
    }

    /**
     * Receives every successful FeedsResult before it is sent to onFeedsLoaded or onNoMoreData.
     */
    public interface OnFeedResultListener {
        void onResult(FeedsResult feedsResult);
    }
}
