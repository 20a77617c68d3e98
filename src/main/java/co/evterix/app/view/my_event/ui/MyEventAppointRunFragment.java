/*
 * Shows the user's appointment runs in a pull-to-refresh list that can also load more pages. A
 * presenter delivers joined classes page by page into showJoinedClasses, while a ViewModel
 * supplies the current bet task and the secondary activity tasks through two observed LiveData
 * fields, and both sources feed one adapter. Every path that changes the adapter then shows the
 * empty layout when the adapter's list count is 0. The refresh, load-more and result paths all
 * share the page field.
 */
package co.evterix.app.view.my_event.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import bet.presenter.BetClassPresenter2;
import bet.presenter.BetDetailContract;

import co.evterix.app.R;
import co.evterix.bet.bean.UserPartinBetClass;
import co.evterix.bet.ui.adapter.BetPartinAdapter;
import co.evterix.bet.viewmodel.BetRunViewModel;

import com.torvador.TorvaDor;
import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import java.util.List;

/**
 * 约跑
 */
public class MyEventAppointRunFragment extends BetUserBaseFragment {

    @BindView(R.id.swipe_layout)
    public SwipeRefreshRecyclerView swipeRefreshLayout;

    @BindView(R.id.layout_empty)
    public View layout_empty;

    @BindView(R.id.toolbar)
    public View toolbar;

    public BetPartinAdapter adapter;
    public BetDetailContract presenter;
    /**
     * The next page to request: it starts at 1, a refresh resets it to 1, and each
     * showJoinedClasses call advances it by one.
     */
    public int page = 1;
    public Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_bet_histroy, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each step is skipped when its field was never set.
        if (null != unbinder) {
            unbinder.unbind();
        }
        if (null != presenter) {
            presenter.unsubscribe();
        }
    }

    @OnClick(R.id.layout_empty)
    public void onEmptyClick() {
        TorvaDor.getInstance().startActivity(getActivity(), "priradex://bet_class_list");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.setVisibility(View.GONE);

        adapter = new BetPartinAdapter(getActivity());
        adapter.setPageName("我的活动-约定跑列表-跑班");
        ListRecyclerView rootListView = swipeRefreshLayout.getRootListView();
        rootListView.removeEmptyView();
        rootListView.setRecyclerAdapter(adapter);
        presenter = new BetClassPresenter2(this, this);
        viewModel = ViewModelProviders.of(this).get(BetRunViewModel.class);
        viewModel.loadBetTasks();
        viewModel.loadSecondaryActivityTasks();

        swipeRefreshLayout.setOnLoadListener(new PullUpSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for the current page, which showJoinedClasses has already
                // advanced past the last page shown.
                presenter.showDetail(page);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.showDetail(page);
            }
        });
        // The first load is posted to the view's queue. It shows the refresh spinner and asks for
        // page 1 directly, leaving the page field unchanged.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }
                presenter.showDetail(1);
            }
        });

        // Secondary tasks update the adapter and the empty layout only when the list is non-null
        // and non-empty; a null or empty result leaves both as they were.
        viewModel.secondaryActivityTasks.observe(this, activityTasks -> {
            if (activityTasks != null && activityTasks.size() > 0) {
                adapter.setActivityTasks(activityTasks);
                if (adapter.getListCount() == 0) {
                    layout_empty.setVisibility(View.VISIBLE);
                } else {
                    layout_empty.setVisibility(View.GONE);
                }
            }
        });

        //设置我的约跑
        viewModel.betTasks.observe(this, task -> {
            // Unlike the secondary tasks, a null task still updates the empty layout from the
            // adapter's current count.
            if (task != null) {
                adapter.setCurrentTask(task);
            }
            if (adapter.getListCount() == 0) {
                layout_empty.setVisibility(View.VISIBLE);
            } else {
                layout_empty.setVisibility(View.GONE);
            }
        });
    }

    public BetRunViewModel viewModel;

    @Override
    public void showJoinedClasses(List<UserPartinBetClass> betlist) {
        // Page 1 means a fresh load, so earlier items are cleared before the new ones are added;
        // later pages append to what is already shown.
        if (page == 1) {
            adapter.clearItems();
        }

        adapter.updatePartinClasses(page, betlist);

        // For example, a refresh sets page to 1, the result is added as page 1 and page becomes 2,
        // so the next load-more calls showDetail(2).
        page++;

        layout_empty.setVisibility(adapter.getListCount() == 0 ? View.VISIBLE : View.GONE);

        // Fewer than 10 items is taken as the last page and turns off load-more. A full page
        // turns it back on.
        if (betlist.size() < 10) {
            swipeRefreshLayout.setLoadEnabled(false);
            swipeRefreshLayout.setFooterViewShow(false);
        } else {
            swipeRefreshLayout.setLoadEnabled(true);
            swipeRefreshLayout.setFooterViewShow(true);
        }
    }

    @Override
    public void cancel() {
        // Stops both the refresh and the load-more spinners, and is skipped once unbinding has set
        // the field to null.
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setLoading(false);
        }
    }
}
