/*
 * Lists the shoes the user follows, paged through ShoeViewModel with a cursor instead of page
 * numbers. Every request goes through loadPage, and every reply arrives in the observer set up by
 * observeData. That observer replaces the list or, when page is above 0, appends to what the
 * adapter holds. The page counter is shared state: onResume and pull-down reset it to 0, pull-up
 * increments it, and the observer reads it. An empty result hides the list and shows the empty
 * view.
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

import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.adapter.ShoeFollowListAdapter;
import co.evterix.shoe.bean.Shoe;
import co.evterix.shoe.viewmodel.ShoeViewModel;

import com.torvador.TorvaDor;
import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

public class ShoeFollowedListFragment extends Fragment {
    @BindView(R2.id.srl_shoe)
    public SwipeRefreshRecyclerView mSwipeRefreshLayout;
    @BindView(R2.id.ll_empty)
    public LinearLayout ll_empty;

    public ShoeFollowListAdapter adapter;
    /**
     * 0 marks the first request; any other value only means "append" and is never sent to the view
     * model.
     */
    public int page = 0;

    public ShoeViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_shoe_follow, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume from the first page, so returning to the screen refreshes
        // the data.
        page = 0;
        loadPage();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        TorvaDor.inject(this);

        viewModel = ViewModelProviders.of(this).get(ShoeViewModel.class);

        setupViews();
        // The observer is tied to the view lifecycle, so replies that come after the view is
        // destroyed are not delivered.
        observeData();
    }

    public final void setupViews() {
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setLoadAutoEnabled(true);
        mSwipeRefreshLayout.setLoadEnabled(true);
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        mSwipeRefreshLayout.setOnLoadListener(loadListener);

        adapter = new ShoeFollowListAdapter(getContext());
        ListRecyclerView recyclerView = mSwipeRefreshLayout.getRootListView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.removeEmptyView();
        recyclerView.setRecyclerAdapter(adapter);
    }

    public final void observeData() {
        viewModel.shoes.observe(getViewLifecycleOwner(), list -> {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setLoading(false);
            mSwipeRefreshLayout.setLoadAutoEnabled(true);
            mSwipeRefreshLayout.setFooterViewShow(true);

            // Fewer than 10 items means the end was reached; loading stays off until a new reply
            // of 10 or more arrives, which turns it back on.
            if (list.size() < 10) {
                mSwipeRefreshLayout.setLoadEnabled(false);
            } else {
                mSwipeRefreshLayout.setLoadEnabled(true);
            }

            if (page > 0) {
                // The adapter's current shoes go before the new page, so the reply list itself
                // becomes the full list given to setShoes.
                list.addAll(0, adapter.getShoes());
            }

            // Checked after merging, so an empty later page keeps the list visible, while an empty
            // first page shows the empty view.
            ll_empty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
            adapter.setShoes(list);
        });
    }

    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page = 0;
            loadPage();
        }
    };

    public PullUpSwipeRefreshLayout.OnLoadListener loadListener = new PullUpSwipeRefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
            page++;
            loadPage();
        }
    };

    public final void loadPage() {
        int start = 0;
        // For later pages the cursor is the user-concern id of the last shoe shown: if that shoe's
        // id is 57, the request starts from 57. The first page, or an empty adapter, starts from
        // 0.
        if (page != 0 && adapter.getShoes().size() > 0) {
            Shoe oldShoe = adapter.getShoes().get(adapter.getShoes().size() - 1);
            start = oldShoe.getUserConcernId();
        }
        int pageSize = 10;
        viewModel.loadUserFollows(start, pageSize);
    }
}
