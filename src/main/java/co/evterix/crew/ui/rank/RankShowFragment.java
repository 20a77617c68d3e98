/*
 * Shows one crew rank list for the crew, node and cycle passed through newInstance arguments.
 * onViewCreated reads those arguments, registers with EventBus, creates a CrewV25RankPresenter
 * with itself as callback and builds the recycler and adapter. The first load starts there only
 * when cycle begins with "t"; otherwise it waits for a loadRankData call. The presenter answers
 * through showV25Rank, which caps the list at 100, hands it to the adapter and ends the refresh
 * spinner, while IdListHolder events redraw the rows.
 */
package co.evterix.crew.ui.rank;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.model.holder.ids.IdListHolder;
import crew.rank.presenter.CrewV25RankPresenter;
import app.crew.ui.contribution.V25RankCallback;
import co.evterix.crew.R;
import co.evterix.crew.bean.crew.rank.CrewV25RankMember;

import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankShowFragment extends RankBaseFragment implements V25RankCallback  {
    public SwipeRefreshRecyclerView rankRecyclerView;
    public RankShowAdapter rankAdapter;
    public CrewV25RankPresenter presenter;
    public UserProvider2 userService;
    /**
     * True until the first request; after that, loadRankData only requests again while the adapter
     * holds no members.
     */
    public boolean firstLoad = true;

    public int crewId;
    public int nodeId;
    public String cycle;
    public String rangeTitle;

    public static RankShowFragment newInstance(int id, int node, String title, String rtype) {

        Bundle args = new Bundle();
        args.putInt("crewid", id);
        args.putInt("nodeid", node);
        args.putString("cycle", rtype);
        args.putString("range_title", title);
        RankShowFragment fragment = new RankShowFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        crewId = getArguments().getInt("crewid");
        nodeId = getArguments().getInt("nodeid");
        cycle = getArguments().getString("cycle");
        rangeTitle = getArguments().getString("range_title");
        // Guarded because the view can be recreated while the fragment lives, and EventBus rejects
        // a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new CrewV25RankPresenter(this);
        userService = ProviderManager.userProvider();
        // initRecyclerView reads fragmentView, so it must follow super.onViewCreated, which sets
        // it.
        initRecyclerView();
        if (cycle.startsWith("t")) {
            loadRankData();
        }
    }


    /**
     * Rebinds all rows, so names and photos bound as loading can show once user data is available.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdListHolder holder) {
        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showV25Rank(List<Integer> ids, List<CrewV25RankMember> members, int myRank, boolean dataLoadOver) {
        // Cached entries for these ids are dropped before prefetching, so the rows pick up fresh
        // user data.
        userService.removeUsers(ids);
        userService.prefetchUsers(ids);
        /**
         * 最多100条数据直接截取就行了
         */
        List<CrewV25RankMember> maxMembers = null;
        if (members.size() > 100) {
            // subList returns a view of members, not a copy; 150 members become the first 100.
            maxMembers = members.subList(0, 100);
        } else {
            maxMembers = members;
        }

        rankRecyclerView.setRefreshing(false);
        rankRecyclerView.setLoading(false);
        rankAdapter.setMembers(maxMembers);
        rankAdapter.setMyRank(myRank);

        // Must come after setMembers and setMyRank, since it triggers the redraw that reads them.
        rankAdapter.markDataReady();
    }

    @Override
    public void loadRankData() {
        /**
         * 首次加载或本地数据为空时请求
         */
        if (firstLoad || rankAdapter.getMembers().size() == 0) {
            // The pull-to-refresh listener below skips this check and requests every time.
            presenter.loadRank(crewId, nodeId, cycle);
            firstLoad = false;
            rankRecyclerView.setRefreshing(true);
        }
    }

    // 初始化RecyclerView
    public void initRecyclerView() {
        rankRecyclerView = (SwipeRefreshRecyclerView) fragmentView.findViewById(R.id.rv_crew_rank);
        rankAdapter = new RankShowAdapter(getContext(), rangeTitle);
        // No footer is shown, which agrees with the adapter's footerCount of 0.
        rankRecyclerView.setFooterViewShow(false);
        rankRecyclerView.getRootListView().setRecyclerAdapter(rankAdapter);
        rankRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadRank(crewId, nodeId, cycle);
                rankRecyclerView.setRefreshing(true);
            }
        });

        rankRecyclerView.setOnLoadListener(new PullUpSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
            }
        });
    }

}
