/*
 * Shows one class's paged ranking and the current user's own rank inside a pull-up-to-load list.
 * onAttach creates the adapter, onCreate configures it from the arguments set by newInstance, and
 * onViewCreated wires the load listener, attaches the adapter, builds the presenter and requests
 * page 1 and the own rank. The presenter answers through showRankList and showRank, and both
 * refresh the empty placeholder. pageIndex is shared by three parts: showRankList advances it
 * after each page, the pull-up listener requests it, and reload resets it to 1.
 */
package co.evterix.bet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.loading.PullUpRecyclerLoading;
import app.provider.ProviderManager;
import app.provider.UserProvider2;
import app.util.ListUtils;
import co.evterix.bet.R;
import co.evterix.bet.R2;
import co.evterix.bet.bean.BetRank;
import bet.presenter.BetRankContract;
import bet.presenter.BetRankPresenter;
import co.evterix.bet.ui.adapter.BetRankAdapter;
import bet.view.RankCallback;

import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import java.util.List;

/**
 * 打卡排行榜
 */
public class BetRankFragment extends BetClassDetailFragment implements RankCallback {
    /**
     * Filled by ButterKnife.bind in onCreateView through the generated binding, and null until
     * then.
     */
    @BindView(R2.id.swipeRefreshView)
    public SwipeRefreshRecyclerView mSwipeRefreshView;
    @BindView(R2.id.layout_no_rank)
    public LinearLayout layout_no_rank;
    /**
     * Taken from the swipe view in onViewCreated and returned by getScrollableView, so it is null
     * before the view exists.
     */
    public ListRecyclerView recyclerView;

    /**
     * Created in onAttach so that onCreate can configure it before any view exists.
     */
    public BetRankAdapter adapter;
    public BetRankContract presenter;

    public int classId;

    /**
     * Next page to request; the first page is 1, and showRankList treats any value of 1 or less as
     * a fresh list.
     */
    public int pageIndex = 1;

    /**
     * The keys written here must match those read in onCreate, which reads the arguments without a
     * null check, so the fragment has to be created through this method.
     */
    public static BetRankFragment newInstance(int classId,int classStatus,int runNum,int completeNum) {
        Bundle args = new Bundle();
        args.putInt("classId", classId);
        args.putInt("classStatus", classStatus);
        args.putInt("runNum", runNum);
        args.putInt("fullCompleteNum", completeNum);
        BetRankFragment fragment = new BetRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public UserProvider2 viewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        adapter = new BetRankAdapter(context);
        viewModel = ProviderManager.userProvider();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        classId = getArguments().getInt("classId");
        int classStatus = getArguments().getInt("classStatus");
        int runNum = getArguments().getInt("runNum");
        int completeNum = getArguments().getInt("fullCompleteNum");

        // The user's own row is shown only when the status equals 41.
        adapter.setShowSelf(classStatus == 41);
        adapter.setMaxProgress(runNum);
        adapter.setCompleteCount(completeNum);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bet_rank, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshView.setFooterViewShow(true);
        mSwipeRefreshView.setLoadEnabled(true);
        // Pull-up loading requests pageIndex, which showRankList has already moved past the last
        // page shown.
        mSwipeRefreshView.setOnLoadListener(new PullUpSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                presenter.loadClassRank(classId, pageIndex);
            }
        });

        recyclerView = mSwipeRefreshView.getRootListView();
        recyclerView.removeEmptyView();
        recyclerView.setRecyclerAdapter(adapter);
        recyclerView.setAdapter(adapter);

        // Built only after the views are bound, because its loading view wraps the swipe layout.
        // The load listener and reload both use it, so reload must not run before onViewCreated.
        presenter = new BetRankPresenter(this, new PullUpRecyclerLoading(mSwipeRefreshView));
        presenter.loadClassRank(classId, 1); // 加载排行榜
        presenter.loadTopRank(classId); // 加载自己排名

    }

    @Override
    public void showRankList(List<BetRank> list) {
        if (list.size() > 0 ) {
            // Collects the uid of each row and watches those users for this fragment's lifecycle,
            // redrawing the whole list whenever their data changes; an empty page skips this.
            List<Integer> ids =  ListUtils.pluckFieldValuesAs(list, "uid", int.class);
            viewModel.observeUsers(ids).observe(this, it -> adapter.notifyDataSetChanged());
        }
        
        // Page 1 replaces the adapter's rows, and later pages are appended.
        if (pageIndex <= 1) {
            adapter.setLoadedList(list);
        } else {
            adapter.addRanks(list);
        }

        // A page shorter than 10 rows is taken as the last one and turns pull-up loading off. For
        // example, pages of 10 and then 4 rows leave loading on after the first and off after the
        // second, with pageIndex ending at 3.
        if (list.size() < 10) {
            mSwipeRefreshView.setFooterViewShow(false);
            mSwipeRefreshView.setLoadEnabled(false);
        } else {
            mSwipeRefreshView.setFooterViewShow(true);
            mSwipeRefreshView.setLoadEnabled(true);
        }
        pageIndex++;
        updateEmptyView();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * The placeholder depends on the adapter's display count, so it is rechecked after the list
     * changes and after the own rank changes.
     */
    public final void updateEmptyView() {
        if (adapter.getDisplayCount() == 0) {
            layout_no_rank.setVisibility(View.VISIBLE);
        } else {
            layout_no_rank.setVisibility(View.GONE);
        }
    }

    public void reload() {
        // Reset before the request so that the next showRankList replaces rows rather than
        // appending them. Loading stays off until that page arrives, and showRankList turns it
        // back on only if the page is full.
        this.pageIndex = 1;
        mSwipeRefreshView.setFooterViewShow(false);
        mSwipeRefreshView.setLoadEnabled(false);
        presenter.loadClassRank(classId, 1);
        presenter.loadTopRank(classId);
    }

    @Override
    public void showRank(BetRank betRank) {
        adapter.setMyRank(betRank);
        updateEmptyView();
    }


}
