/*
 * Shows one contribution ranking for the crew, node and cycle given in its arguments, fetched page
 * by page through a presenter. Pull-down refresh resets the presenter's page and reloads, and
 * pull-up asks for the next page. The presenter answers through showContributionRank, which
 * replaces or appends the adapter's members. An EventBus subscription redraws the list whenever an
 * IdListHolder event is posted.
 */
package co.evterix.crew.ui.rank;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.crew.ui.contribution.ContributionRankCallback;
import app.model.holder.ids.IdListHolder;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.rank.CrewContributionRankMember;
import crew.rank.presenter.CrewContributionRankPresenter;

import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 贡献
 */
public class ContributionRankShowFragment extends RankBaseFragment implements ContributionRankCallback {
    public SwipeRefreshRecyclerView listView;
    public ContributionRankShowAdapter adapter;
    public CrewContributionRankPresenter presenter;
    public int crewId;
    public int nodeId;
    public String rangeTitle;
    public String cycle;
    public UserProvider2 rankHelper;
    /**
     * Starts true so the first loadRankData fetches; cleared as soon as a request is sent.
     */
    public boolean needsRefresh = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdListHolder holder) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        crewId = getArguments().getInt("crewid");
        nodeId = getArguments().getInt("nodeid");
        cycle = getArguments().getString("cycle");
        rangeTitle = getArguments().getString("range_title");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A presenter left from an earlier view is unsubscribed before a new one replaces it.
        if (presenter != null) {
            presenter.unsubscribe();
        }
        presenter = new CrewContributionRankPresenter(this);
        rankHelper = ProviderManager.userProvider();
        // Must follow reading the arguments, since the adapter is built with rangeTitle.
        initListView();
        // Only a cycle beginning with "t" loads here; the others wait for loadRankData, which the
        // parent pager calls when their page is selected.
        if (cycle.startsWith("t")) {
            loadRankData();
        }
    }

    @Override
    public void loadRankData() {
        // Selecting the page again does not refetch once data exists, but an empty member list
        // still triggers a new request.
        if (needsRefresh || adapter.getMembers().size() == 0) {
            presenter.loadContributionRank(crewId, nodeId, cycle);
            needsRefresh = false;
            listView.setRefreshing(true);
            listView.setLoadEnabled(true);
            listView.setFooterViewShow(true);
        }
    }

    public void initListView() {
        listView = (SwipeRefreshRecyclerView) fragmentView.findViewById(R.id.rv_crew_rank);

        adapter = new ContributionRankShowAdapter(getContext(), rangeTitle);

        listView.setFooterViewShow(true);
        listView.getRootListView().setRecyclerAdapter(adapter);

        listView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The presenter's page is reset first, so the request starts again from its first
                // page.
                presenter.resetPage();
                presenter.loadContributionRank(crewId, nodeId, cycle);
                listView.setRefreshing(true);
                listView.setLoadEnabled(true);
                listView.setFooterViewShow(true);
            }
        });

        listView.setOnLoadListener(new PullUpSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                presenter.loadContributionRank(crewId, nodeId, cycle);
                listView.setLoading(true);
            }
        });
    }

    public static ContributionRankShowFragment newInstance(int crewId, int nodeId, String rangeTitle, String cycle) {
        Bundle args = new Bundle();
        args.putInt("crewid", crewId);
        args.putInt("nodeid", nodeId);
        args.putString("cycle", cycle);
        args.putString("range_title", rangeTitle);
        ContributionRankShowFragment fragment = new ContributionRankShowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showContributionRank(List<Integer> iDs, List<CrewContributionRankMember> members, int myRank, boolean isRefresh) {
        // Cached users for these ids are dropped and prefetched, so member rows can show current
        // user data.
        rankHelper.removeUsers(iDs);
        rankHelper.prefetchUsers(iDs);
        listView.setRefreshing(false);
        listView.setLoading(false);
        // An empty page turns off pull-up loading and hides the footer.
        if (members != null && members.size() < 1) {
            listView.setLoadEnabled(false);
            listView.setFooterViewShow(false);
        }
        // This is the adapter's own members list, so clearing and adding edit it in place;
        // setMembers is still needed to rebuild the adapter's items.
        List<CrewContributionRankMember> list = adapter.getMembers();
        if (isRefresh) {
            list.clear();
        }
        list.addAll(members);
        adapter.setMembers(list);
        // The rank is set after setMembers, which works because the header reads the myRank field
        // at bind time; markDataLoaded then shows the header and redraws all rows.
        adapter.setMyRank(myRank);
        adapter.markDataLoaded();
    }
}
