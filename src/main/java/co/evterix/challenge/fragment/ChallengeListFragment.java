/*
 * Shows the user's challenges in a pull-to-refresh RecyclerView, fed by LiveData from
 * ChallengeListViewModel. onViewCreated binds the views, creates the handler and sets up the list,
 * registers the observers, then calls viewModel.init() and refresh(). Each result stops the
 * spinner and then either fills the adapter (the challenge list, or paged events) or shows the
 * empty layout. After the adapter is first created, ChallengeFragmentHandler ticks every second
 * and repaints the rows while the page is resumed. The resumed and userVisible flags decide when
 * banner exposure is tracked, and the adapter, events and entity fields are shared by the
 * observers, the history toggle and the handler.
 */
package co.evterix.challenge.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.exception.MyException;
import app.loading.BaseLoading;
import co.evterix.app.ui.BaseFragment;
import app.util.WeakHandler;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.util.analytics.AnalyticsProperty;
import co.evterix.challenge.R;
import co.evterix.challenge.bean.challenge.ChallengeEventEntity;
import co.evterix.challenge.bean.challenge.ChallengeListEntity;
import co.evterix.challenge.bean.challenge.CompleteChallengeEntity;
import app.challenge.store.ChallengeDbStore;
import app.challenge.ui.ChallengeViewHelper;
import co.evterix.challenge.viewmodel.ChallengeListViewModel;
import co.evterix.challenge.widget.ChallengeFinishOnListDialog;

import com.rallaria.refreshlayout.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChallengeListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = ChallengeListFragment.class.getSimpleName();

    @BindView(R.id.layout_challenge_list_no_data)
    public LinearLayout layout_no_data;
    @BindView(R.id.recyclerview_challenge_list)
    public RecyclerView mRecyclerViewChallengeList;
    @BindView(R.id.swipelayout_challenge_list)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set from setUserVisibleHint and read in onPause, so exposure is tracked on pause only while
     * the page is shown.
     */
    public boolean userVisible;
    /**
     * Starts true and is flipped by onResume and onPause; refreshItems and each handler tick check
     * it before repainting rows.
     */
    public boolean resumed = true;
    /**
     * Counts the event pages shown. At 0 the next showEvents replaces the adapter's list;
     * otherwise it appends to it. It is increased after every showEvents call.
     */
    public int pageIndex = 0;
    /**
     * The list passed to the adapter by showChallengeList; the history toggle adds or removes the
     * cancelled entries in place.
     */
    public List<ChallengeEventEntity> events;
    /**
     * The latest challenge list. The eventsData observer calls entity.size(), so challengeListData
     * must have delivered before any events page arrives.
     */
    public ChallengeListEntity entity;

    public ChallengeListViewModel viewModel;

    public ChallengeListAdapter adapter;
    public SpaceItemDecoration itemDecoration;
    public LinearLayoutManager layoutManager;
    public ChallengeFragmentHandler handler;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.challenge_list_activity, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives
        // configuration changes; bindLifecycle ties its loading UI to a BaseLoading built on this
        // view's context.
        viewModel = (ChallengeListViewModel) ViewModelProviders.of(this).get(ChallengeListViewModel.class).bindLifecycle(this, new BaseLoading(view.getContext()));

        ChallengeDbStore dbStore = new ChallengeDbStore();
        // Created before the observers are registered, because showEvents and showChallengeList
        // post the first tick to it.
        handler = new ChallengeFragmentHandler(this);
        initViews();
        observeViewModel();

        viewModel.init();
        // The same refresh is used by pull-down (onRefresh) and by the countdown listener.
        viewModel.refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // When a pager hides this page, exposure is tracked here; onPause covers the case where
        // the page is still shown.
        if (!isVisibleToUser) {
            trackBannerExposure();
        }
    }

    public final void initViews() {
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_blue_bright);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The decoration is kept in a field so onDestroy can remove the same instance.
        itemDecoration = new SpaceItemDecoration((int) getResources().getDimension(R.dimen.dp_25));
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewChallengeList.setLayoutManager(layoutManager);
        mRecyclerViewChallengeList.addOnScrollListener(scrollListener);
        // With no animator, the notifyItemRangeChanged that runs each second does not play a
        // change animation.
        mRecyclerViewChallengeList.setItemAnimator(null);
        // Posted so the spinner is set after the layout pass rather than on a view that is not yet
        // laid out.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));

    }

    public void observeViewModel() {
        viewModel.challengeListData.observe(this, entity -> {
            stopRefresh();
            showChallengeList(entity);
        });

        viewModel.challengeListData.getErrorData().observe(this, e -> {
            stopRefresh();
            onLoadError(e);
        });

        viewModel.eventsData.observe(this, events -> {
            stopRefresh();
            // On the first page, an empty challenge list shows the no-data layout instead of the
            // events.
            if (pageIndex == 0 && entity.size() == 0) {
                showNoData();
            } else {
                showEvents(events);
            }
        });

        viewModel.eventsData.getErrorData().observe(this, e -> {
            // A failed events load only stops the spinner; no message is shown.
            stopRefresh();
        });

        viewModel.completeChallengeData.observe(this, entity -> {
            showCompleteDialog(entity);
        });

    }

    /**
     * banner曝光统计
     */
    public final void trackBannerExposure() {
        // Sends one bannerlist_exposure event carrying the adapter's item count. It returns early
        // without a context or adapter, and any exception is caught and printed so tracking cannot
        // break the page.
        try {
            if (getContext() == null || adapter == null) {
                return;
            }
            int count = adapter.getItemCount();
            AnalyticsManager.Builder analyticsManager = new AnalyticsManager.Builder<>(new AnalyticsProperty.BANNERLIST_EXPOSURE("挑战列表页", count));
            analyticsManager.buildTrackV2("bannerlist_exposure");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNoData() {
        layout_no_data.setVisibility(View.VISIBLE);
    }

    public void stopRefresh() {
        // Posted to the same view queue as the setRefreshing(true) from initViews, so it always
        // runs after it and the spinner ends off.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));

    }

    public void refreshItems() {
        if (adapter != null && resumed) {
            // Rebinds every row with payload 3 as a partial change; with 5 events it covers
            // positions 0 to 4. It does nothing while paused or before an adapter exists.
            adapter.notifyItemRangeChanged(0, adapter.getEvents().size(), 3);
        }

    }

    /**
     * Stops the spinner and the progress dialog. Only a MyException shows its message as a toast;
     * other errors pass silently.
     */
    public void onLoadError(Throwable e) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        dismissProgressDialog();
        if (e instanceof MyException) {
            showToast(e.getMessage());
        }
    }

    /**
     * When an item's countdown ends, the whole list is reloaded.
     */
    public ChallengeViewHelper.CountdownFinishListener refreshListener = new ChallengeViewHelper.CountdownFinishListener() {
        @Override
        public void onFinish() {
            viewModel.refresh();
        }
    };

    public void showEvents(List<ChallengeEventEntity> events) {
        if (events == null) {
            return;
        }

        // The first call builds the adapter in mode 2 and starts the one-second tick. Later calls
        // either replace the list (pageIndex 0) or drop the adapter's last item and then append.
        // Example: with 10 items and a page of 5, index 9 is removed and 5 are added, giving 14.
        if (adapter == null) {
            adapter = new ChallengeListAdapter(getContext(), events, refreshListener, 2);
            mRecyclerViewChallengeList.setAdapter(adapter);
            handler.sendEmptyMessageDelayed(ChallengeFragmentHandler.MSG_PROGRESS_REFRESH, 1000);
        } else {
            if (pageIndex == 0) {
                adapter.getEvents().clear();
                adapter.appendEvents(events);
            } else {
                adapter.getEvents().remove(adapter.getItemCount() - 1);
                adapter.appendEvents(events);
            }
        }
        // Increased even when the page is empty.
        pageIndex += 1;

        boolean enableLoadMore = events.size() > 0;
    }


    /**
     * Copies the not-cancelled challenges into a new events list. On the first call it builds the
     * adapter in mode 1 with a history toggle; on later calls it refills the adapter and keeps
     * history open if it was expanded.
     */
    public void showChallengeList(ChallengeListEntity entity) {
        if (entity == null) {
            return;
        }
        this.entity = entity;
        layout_no_data.setVisibility(View.GONE);
        events = new ArrayList<>();
        events.addAll(entity.getNotCancelList());

        if (adapter == null) {
            adapter = new ChallengeListAdapter(getContext(), events, refreshListener, 1);
            adapter.setToggleListener(new ChallengeListAdapter.OnHistoryToggleListener() {
                @Override
                public void onToggle(final boolean isOpen) {
                    int scrollToPosition = -1;
                    if (isOpen) {
                        //得到锚点位置,如果锚点位置不存在则不滚动
                        scrollToPosition = events.size() - 2 >= 0 ? events.size() : -1;
                        events.addAll(ChallengeListFragment.this.entity.getCancelList());
                    } else {
                        // removeAll drops every entry that equals any cancelled entity, so it
                        // depends on the entities' equals.
                        events.removeAll(ChallengeListFragment.this.entity.getCancelList());
                    }
                    adapter.refreshEvents(events);
                    final int finalScrollToPosition = scrollToPosition;
                    // Posted so the scroll runs after the adapter change has been laid out.
                    mRecyclerViewChallengeList.post(() -> {
                        if (finalScrollToPosition != -1) {
                            mRecyclerViewChallengeList.smoothScrollToPosition(finalScrollToPosition);
                        }
                    });
                }
            });
            mRecyclerViewChallengeList.setAdapter(adapter);
            handler.sendEmptyMessageDelayed(ChallengeFragmentHandler.MSG_PROGRESS_REFRESH, 1000);
        } else {
            // Re-adds the cancelled entries so an expanded history stays open across a refresh.
            if (adapter.isExpanded()) {
                events.addAll(entity.getCancelList());
            }
            // The adapter's own list is cleared before the new events are passed in.
            adapter.getEvents().clear();
            adapter.refreshEvents(events);
        }
    }


    public void showCompleteDialog(CompleteChallengeEntity entity) {
        new ChallengeFinishOnListDialog(getActivity(), entity).show();
    }

    /**
     * Pull-to-refresh is enabled only when the list is scrolled to its very top (offset 0), so a
     * pull in mid-list scrolls the list instead.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (recyclerView.computeVerticalScrollOffset() == 0) {
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                mSwipeRefreshLayout.setEnabled(false);
            }
        }
    };

    public boolean isPageResumed() {
        return resumed;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause so the handler's next tick skips the repaint.
        resumed = false;
        super.onPause();
        if (userVisible) {
            trackBannerExposure();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        if (mRecyclerViewChallengeList != null) {
            mRecyclerViewChallengeList.removeOnScrollListener(scrollListener);
            scrollListener = null;
            mRecyclerViewChallengeList.removeItemDecoration(itemDecoration);
            itemDecoration = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        EventBus.getDefault().unregister(this);
        refreshListener = null;
    }

    @Override
    public void onRefresh() {
        viewModel.refresh();
    }

    // Re-posts itself every second and refreshes the list items while the page is resumed
    public class ChallengeFragmentHandler extends WeakHandler<ChallengeListFragment> {
        /**
         * The only message type; any other message is passed to super and not re-posted.
         */
        public static final int MSG_PROGRESS_REFRESH = 1;

        public ChallengeFragmentHandler(ChallengeListFragment challengeFragment) {
            super(challengeFragment);
        }

        @Override
        public void dispatchMessage(Message msg, ChallengeListFragment targetApi) {
            super.dispatchMessage(msg, targetApi);
            if (msg.what == MSG_PROGRESS_REFRESH) {
                if (targetApi.isPageResumed()) {
                    targetApi.refreshItems();
                }
                sendEmptyMessageDelayed(MSG_PROGRESS_REFRESH, 1000);
            }
        }
    }


    /**
     * Puts spacing below every item and also above the first one, so all gaps match. Example: with
     * spacing 25, item 0 gets 25 above and below, and the others get 25 below.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = spacing;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing;
            }
        }
    }
}
