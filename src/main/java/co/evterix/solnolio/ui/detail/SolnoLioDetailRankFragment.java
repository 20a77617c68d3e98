/*
 * Shows one route's 30-day check-in rank. newInstance stores the route id in the arguments,
 * onViewCreated asks a MonthCheckInPresenter to load it, and the presenter reports back through
 * MonthCheckinCallback. Each successful load builds a fresh SolnoLioRankAdapter from the data and
 * switches between the list and the empty view by that adapter's item count.
 */
package co.evterix.solnolio.ui.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.solnolio.R;
import co.evterix.solnolio.bean.MonthCheckInListBean;

import app.solnolio.presenter.MonthCheckInPresenter;
import domain.monthcheckin.MonthCheckinCallback;

/**
 * The route's check-in ranking of the last 30 days, with the user's own rank on top.
 */
public class SolnoLioDetailRankFragment extends Fragment implements MonthCheckinCallback {

    public RecyclerView recyclerView;
    public TextView emptyView;

    /**
     * Use this factory rather than the constructor: the id lives in the arguments, which are kept
     * when the system recreates the fragment.
     */
    public static SolnoLioDetailRankFragment newInstance(String domainId) {
        SolnoLioDetailRankFragment fragment = new SolnoLioDetailRankFragment();
        Bundle args = new Bundle();
        args.putString("domainId", domainId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_solnolio_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv_domain_rank);
        emptyView = view.findViewById(R.id.tv_domain_rank_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without a route id nothing is loaded, and both views keep whatever visibility the layout
        // gives them.
        if (getArguments() != null && getArguments().getString("domainId") != null) {
            new MonthCheckInPresenter(this).loadMonthCheckIns(getArguments().getString("domainId"));
        }
    }

    @Override
    public void onMonthCheckinLoaded(MonthCheckInListBean monthCheckinData) {
        // A null list means the callback arrived before onViewCreated set up the views; the result
        // is then dropped.
        if (recyclerView == null) {
            return;
        }
        SolnoLioRankAdapter adapter = new SolnoLioRankAdapter(monthCheckinData);
        // Emptiness is judged by the new adapter's own count, e.g. an adapter reporting 0 rows
        // shows the empty view and hides the list.
        boolean empty = adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onMonthCheckinError(Throwable throwable) {
        if (recyclerView == null) {
            return;
        }
        // Any error shows the empty view and hides the list, even if data from an earlier load was
        // on screen.
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
}
