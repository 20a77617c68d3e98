/*
 * Lists the user's online marathons in a swipe-refresh list view, with an empty view that links to
 * the marathon list screen. onCreateView inflates the layout, builds the empty view and adds it to
 * the root before binding. onViewCreated creates the presenter and adapter, wires the listeners
 * and posts the first load. Results arrive through the OlMarathonCallback methods, and of these
 * only showRaces changes the adapter.
 */
package co.evterix.app.view.my_event.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.adapter.OLMarathonAdapter;
import app.event.ui.MarathonPresenter;
import app.event.ui.MarathonView;
import app.marathon.listener.OlMarathonCallback;
import app.util.ResourceUtils;

import co.evterix.app.R;
import co.evterix.app.bean.olmarathon.OLMarathonV2;

import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.list.SwipeRefreshListView;

import java.util.List;

/**
 * 线上马列表
 */
public class MyEventOnlineMarathonFragment extends AbstractLevel1Fragment implements OlMarathonCallback {
    @BindView(R.id.list)
    public SwipeRefreshListView list;

    public MarathonView presenter;
    public OLMarathonAdapter adapter;
    /**
     * This class only ever sets it to 0, so refresh and the first load both request page 0, and
     * each showRaces call clears the adapter before adding.
     */
    public int page = 0;
    public View emptyView;
    public Unbinder unbinder;

    public SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page = 0;
            loadPage(page);
        }
    };

    /**
     * The pull-up load listener has an empty body, so pulling up requests nothing.
     */
    public PullUpSwipeRefreshLayout.OnLoadListener onLoadListener = new PullUpSwipeRefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.swipe_refresh_load_layout_list, null);
        // The empty view must exist before it is added to the root here, and before onViewCreated
        // passes it to setListEmptyView. The root view is cast to ViewGroup, so the layout's root
        // must be one.
        initEmptyView();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup) view).addView(emptyView, layoutParams);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new MarathonPresenter(this, this);
        list.getRootListView().setListEmptyView(emptyView);
        adapter = new OLMarathonAdapter(getContext());
        adapter.setShowButton(true);
        list.getRootListView().setAdapter(adapter);
        list.setOnRefreshListener(onRefreshListener);
        list.setOnLoadListener(onLoadListener);
        list.getRootListView().setSelector(android.R.color.transparent);

        // Posted so the refresh spinner and the first request run from the list's message queue,
        // after onViewCreated returns.
        list.post(new Runnable() {
            @Override
            public void run() {
                list.setRefreshing(true);
                loadPage(page);
            }
        });
    }

    public final void initEmptyView() {
        // Inflated with no parent, so the layout's own root layout params are not applied;
        // onCreateView supplies match-parent params when it adds the view.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.my_event_empty, null);
        final TextView btn_leave = (TextView) emptyView.findViewById(R.id.btn_leave);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(ResourceUtils.getString(R.string.find_marathon));
        btn_leave.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         @SensorsDataInstrumented
                                         public void onClick(View v) {
                                             TorvaDor.getInstance().startActivity(getActivity(), "priradex://olMarathonList");
                                             SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                         }
                                     }
        );
    }

    /**
     * The page argument shadows the field; the callers shown pass the field's value, which is 0.
     */
    public void loadPage(int page) {
        presenter.loadMarathonsByYear(page);
    }

    @Override
    public void cancel() {
        // Returns early once unbind has set list to null; otherwise it stops both spinners.
        if (list == null) return;
        list.setRefreshing(false);
        list.setLoading(false);
    }

    @Override
    public void showRaces(List<OLMarathonV2> marathonV2s) {
        // For example, a refresh with page 0 clears the old marathons and then appends the new
        // list, so the adapter holds only the latest result.
        if (page == 0) {
            adapter.clearMarathons();
        }
        adapter.addMarathons(marathonV2s);
    }

    @Override
    public void showHistory(List<OLMarathonV2> marathonV2s) {

    }

    @Override
    public void onRacesLoadFailed() {

    }
}
