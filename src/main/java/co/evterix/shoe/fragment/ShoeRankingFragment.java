/*
 * Shows a shoe ranking filtered by a row of type tags, loaded in two stages through ShoeViewModel.
 * onViewCreated requests the tags, and the tags observer picks one and requests its first ranking
 * page, which the ranking observer then shows. The fields shoeTypeId, shoeTypeName and page hold
 * the current selection and are read by refresh, pull-up and the observers. Every path that
 * changes the tag also resets page to 1. The starting tag comes from the subtab argument set in
 * newInstance.
 */
package co.evterix.shoe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.widget.FlowLayout;
import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.adapter.ShoeRankingListAdapter;
import co.evterix.shoe.bean.ShoeRankingTag;
import co.evterix.shoe.viewmodel.ShoeViewModel;

import com.torvador.TorvaDor;
import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import shoe.adapter.ShoeRankingTagAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShoeRankingFragment extends Fragment {
    @BindView(R2.id.shoe_keyword_tagview)
    public FlowLayout keyWordTagView;
    @BindView(R2.id.srl_shoe)
    public SwipeRefreshRecyclerView mSwipeRefreshLayout;
    @BindView(R2.id.ll_empty)
    public LinearLayout ll_empty;

    public ShoeViewModel viewModel;
    public ShoeRankingListAdapter adapter;
    /**
     * Starts at 1; a value above 1 tells the ranking observer to append to the items shown rather
     * than replace them.
     */
    public int page = 1;
    public List<ShoeRankingTag> tags = new ArrayList<>();
    /**
     * Index of the tag to select when the tags arrive; it is kept within the tag list at that
     * point.
     */
    public int subTab;
    /**
     * Stays 0 until the tags arrive, so a refresh before then requests ranking type 0.
     */
    public int shoeTypeId;
    public String shoeTypeName;
    public ShoeRankingTagAdapter tagAdapter;
    public ListRecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_shoe_ranking, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        TorvaDor.inject(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            subTab = bundle.getInt("subtab");
        }

        viewModel = ViewModelProviders.of(this).get(ShoeViewModel.class);

        initViews();
        observeData();
        // Only the tags are requested here; the first ranking request is made by the tags observer
        // once a tag is selected.
        viewModel.loadRankingTags();
    }

    public final void initViews() {
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setLoadAutoEnabled(true);
        mSwipeRefreshLayout.setLoadEnabled(true);
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        mSwipeRefreshLayout.setOnLoadListener(loadListener);

        adapter = new ShoeRankingListAdapter(getContext());
        recyclerView = mSwipeRefreshLayout.getRootListView();
        recyclerView.removeEmptyView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mSwipeRefreshLayout.getContext()));
        recyclerView.setRecyclerAdapter(adapter);
        keyWordTagView.setItemClickListener(new TagClickListener());
    }

    public class TagClickListener implements FlowLayout.OnItemClickListener {

        @Override
        public void onItemClick(int position) {
            shoeTypeId = tags.get(position).getShoeTypeId();
            shoeTypeName = tags.get(position).getShoeTypeName();
            // Switching tags resets paging to 1, so the reply replaces the list instead of being
            // appended to the previous tag's items.
            page = 1;
            viewModel.loadRanking(shoeTypeId, page);
        }
    }

    public final void observeData() {
        viewModel.rankingTags.observe(getViewLifecycleOwner(), list -> {
            // A null or empty tag reply changes nothing, so no ranking is loaded and the spinner
            // started in initViews keeps running.
            if (list != null && list.size() > 0) {
                tags = list;
                // Clamps the start index to the last tag: subtab 5 with 3 tags selects index 2.
                subTab = subTab > list.size() - 1 ? list.size() - 1 : subTab;
                tagAdapter = new ShoeRankingTagAdapter(getContext(), tags);
                keyWordTagView.setAdapterAndSelection(tagAdapter, subTab);
                shoeTypeId = tags.get(subTab).getShoeTypeId();
                shoeTypeName = tags.get(subTab).getShoeTypeName();
                page = 1;
                viewModel.loadRanking(shoeTypeId, page);//加载当前选中的Tag
            }
        });

        viewModel.rankingList.observe(getViewLifecycleOwner(), list -> {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setLoading(false);
            mSwipeRefreshLayout.setLoadAutoEnabled(true);
            mSwipeRefreshLayout.setLoadEnabled(true);
            mSwipeRefreshLayout.setFooterViewShow(true);

            // A page of fewer than 10 items is taken as the last one. Pull-up stays off and the
            // footer stays hidden until a reply of 10 or more, because both are turned back on
            // above.
            if (list.size() < 10) {
                mSwipeRefreshLayout.setLoadEnabled(false);
                mSwipeRefreshLayout.setFooterViewShow(false);
            }

            if (page > 1) {
                // The items already shown go ahead of the new page in the reply list, which then
                // holds all pages loaded so far.
                list.addAll(0, adapter.getNews());
            }

            ll_empty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
            adapter.setNewsWithKeyword(list, shoeTypeName);
        });
    }

    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page = 1;
            viewModel.loadRanking(shoeTypeId, page);
        }
    };

    public PullUpSwipeRefreshLayout.OnLoadListener loadListener = new PullUpSwipeRefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
            page ++;
            viewModel.loadRanking(shoeTypeId, page);
        }
    };

    public static ShoeRankingFragment newInstance(int tabPos) {
        ShoeRankingFragment instance = new ShoeRankingFragment();
        Bundle args = new Bundle();
        args.putInt("subtab", tabPos);
        instance.setArguments(args);
        return instance;
    }
}
