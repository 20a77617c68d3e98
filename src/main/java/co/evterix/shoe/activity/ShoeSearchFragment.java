package co.evterix.shoe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.shoe.R;
import co.evterix.shoe.adapter.ShoeListAdapter;
import co.evterix.shoe.bean.Shoe;

import java.util.ArrayList;
import java.util.List;

import app.rx.ItemClickListener;
import app.shoe.add.SearchPresenter;
import app.shoe.screen.ShoeListView;

/**
 * One tab of the shoe search: the shoes matching the keyword in the tab's sort order (2: most
 * popular, 1: new arrivals). Each result is reported back to ShoeSearchActivity.refreshSearchState.
 */
public class ShoeSearchFragment extends Fragment implements ShoeListView {

    public int sortType;
    public ShoeListAdapter adapter;
    public SearchPresenter presenter;

    public static ShoeSearchFragment newInstance(int sortType) {
        ShoeSearchFragment fragment = new ShoeSearchFragment();
        Bundle args = new Bundle();
        args.putInt("sortType", sortType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shoe_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            sortType = getArguments().getInt("sortType");
        }
        presenter = new SearchPresenter(this);
        adapter = new ShoeListAdapter(getContext(), new ArrayList<Shoe>());
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int pos, View v) {
                Shoe shoe = adapter.getShoes().get(pos);
                AnalyticsManager.appClick("跑鞋搜索页-跑鞋", "" + shoe.shoeId, shoe.shoeName, pos + 1, "");
                Intent intent = new Intent(getContext(), ShoeDetailActivityV2.class);
                intent.putExtra("shoe_id", shoe.shoeId);
                startActivity(intent);
            }
        });
        ListView listView = view.findViewById(R.id.lv_shoe_search);
        listView.setAdapter(adapter);
    }

    public void search(String keyword) {
        presenter.searchShoes(keyword, sortType);
    }

    public List<Shoe> getItems() {
        return adapter == null ? new ArrayList<Shoe>() : adapter.getShoes();
    }

    @Override
    public void setShoes(List<Shoe> shoes) {
        adapter.setShoes(shoes);
        if (getActivity() instanceof ShoeSearchActivity) {
            ((ShoeSearchActivity) getActivity()).refreshSearchState();
        }
    }

    @Override
    public void showError(String msg) {
        if (getActivity() instanceof ShoeSearchActivity) {
            ((ShoeSearchActivity) getActivity()).refreshSearchState();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }
}
