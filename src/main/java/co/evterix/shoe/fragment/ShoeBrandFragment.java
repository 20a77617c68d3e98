/*
 * Shows a paged list of shoes for one sort type, with the fetching done by the host
 * ShoeListActivity. The fragment asks for pages through the activity's loadShoes, and showShoeList
 * takes in each page of results. setupViews wires the pull-to-refresh list, the adapter, the "no
 * more" footer and item clicks before loadData starts the first request. Refresh always asks for
 * page 1. Pull-up works out the next page from how many shoes the adapter holds, assuming 10 per
 * page.
 */
package co.evterix.shoe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.shoe.R;
import co.evterix.shoe.R2;
import co.evterix.shoe.activity.ShoeDetailActivityV2;
import co.evterix.shoe.activity.ShoeListActivity;
import co.evterix.shoe.adapter.ShoeListAdapter;
import co.evterix.shoe.bean.Shoe;

import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.list.ListViewV2;
import com.rallaria.pullupswiperefreshlayout.list.SwipeRefreshListView;

import app.rx.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ShoeBrandFragment extends Fragment {
    @BindView(R2.id.swiperefreshlistview_shoe_brand)
    public SwipeRefreshListView mSwipeRefreshListView;

    public ShoeListAdapter adapter;
    /**
     * Read from the arguments and passed unchanged to every loadShoes call; a value of 3 also lets
     * showShoeList show the end-of-list footer text.
     */
    public int sortType;
    public View footerView;
    public View footerText;
    public ListViewV2 listView;

    public Unbinder unbinder;

    /**
     * Puts the sort type in the arguments bundle, which survives fragment recreation;
     * onViewCreated reads it back under the same key.
     */
    public static ShoeBrandFragment newInstance(int sortType) {
        ShoeBrandFragment instance = new ShoeBrandFragment();
        Bundle args = new Bundle();
        args.putInt("sortType", sortType);
        instance.setArguments(args);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_shoe_list, null);
        // The Unbinder is kept so onDestroyView can clear the bound list field; calling unbind a
        // second time throws.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (adapter != null) {
            adapter.clearListener();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            sortType = getArguments().getInt("sortType");
        }
        setupViews();
        loadData();
    }

    public final void setupViews() {
        adapter = new ShoeListAdapter(getContext(), new ArrayList<Shoe>());
        mSwipeRefreshListView.setLoadAutoEnabled(true);
        mSwipeRefreshListView.setLoadEnabled(true);
        mSwipeRefreshListView.setOnRefreshListener(refreshListener);
        mSwipeRefreshListView.setOnLoadListener(loadListener);

        listView = mSwipeRefreshListView.getRootListView();
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        footerView = getLayoutInflater().inflate(R.layout.view_shoe_list_footer_no_more, null, false);
        footerText = footerView.findViewById(R.id.footer_text);
        footerText.setVisibility(View.GONE);
        // Added as a non-selectable footer whose text stays hidden until showShoeList gets a short
        // page for sort type 3.
        listView.addFooterView(footerView, null, false);

        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int pos, View view) {
                // The adapter's item id for the row is used as the index into its shoe list; the
                // click is logged with a 1-based position, so row 0 is reported as 1.
                Shoe shoe = adapter.getShoes().get((int) adapter.getItemId(pos));
                AnalyticsManager.appClick("品牌跑鞋列表-跑鞋", "" + shoe.shoeId, shoe.shoeName, pos + 1, "");
                Intent intent = new Intent(getContext(), ShoeDetailActivityV2.class);
                intent.putExtra("shoe_id", shoe.shoeId);
                startActivityForResult(intent, 1);
            }
        });
    }

    public final void loadData() {
        // The host must be a ShoeListActivity or the cast throws; the spinner turned on here is
        // turned off again in showShoeList.
        mSwipeRefreshListView.setRefreshing(true);
        ((ShoeListActivity) getActivity()).loadShoes(1, sortType);
    }

    /**
     * Takes one page of results. It first resets the refresh and load state, then turns pull-up
     * off when fewer than 10 shoes came back, taking that as the last page. For later pages the
     * shoes already shown go in front of the new ones, so the list passed in must be mutable and
     * ends up as the full list.
     */
    public void showShoeList(int page, final List<Shoe> shoes) {
        mSwipeRefreshListView.setRefreshing(false);
        mSwipeRefreshListView.setLoading(false);
        mSwipeRefreshListView.setLoadAutoEnabled(true);
        mSwipeRefreshListView.setLoadEnabled(true);
        footerText.setVisibility(View.GONE);
        mSwipeRefreshListView.setFooterViewShow(true);

        if (shoes.size() < 10) {
            mSwipeRefreshListView.setLoadEnabled(false);
            if (sortType == 3) {
                footerText.setVisibility(View.VISIBLE);
                mSwipeRefreshListView.setFooterViewShow(false);
            }
        }

        if (page > 1) {
            shoes.addAll(0, adapter.getShoes());
        }
        adapter.setShoes(shoes);
    }

    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            ((ShoeListActivity) getActivity()).loadShoes(1, sortType);
        }
    };

    public PullUpSwipeRefreshLayout.OnLoadListener loadListener = new PullUpSwipeRefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
            // Integer division assumes pages of 10: with 20 shoes shown this asks for page 3.
            int page = (adapter.getShoes().size() / 10) + 1;
            ((ShoeListActivity) getActivity()).loadShoes(page, sortType);
        }
    };
}
