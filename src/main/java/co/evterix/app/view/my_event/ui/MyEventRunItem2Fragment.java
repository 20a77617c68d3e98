/*
 * Lists the user's crew events page by page, with pull-to-refresh and load-more, backed by
 * MyCrewEventPresenter and CrewEventAdapter. The fields page and loadedPage hold the paging state
 * shared by the refresh and load listeners, the EventBus handler and showCrewEvents. A page-0
 * result clears the adapter before adding rows, later pages append, and a page shorter than 20
 * rows turns load-more off. The fragment registers with the default EventBus in onCreateView and
 * unregisters in onDestroyView, reloading from page 0 whenever a join/cancel event is posted. Row
 * taps open a crew event detail route unless the event has ended, and the empty view's button
 * opens the crew's event list or shows a dialog.
 */
package co.evterix.app.view.my_event.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.evterix.app.R;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.domain.CrewEventV3;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.list.SwipeRefreshListView;

import app.util.QueryParams;
import app.util.ResourceUtils;
import app.adapter.CrewEventAdapter;
import app.event.MyCrewEventView;
import app.event.presenter.MyCrewEventPresenter;
import app.event.presenter.MyCrewEventPresenterImpl;
import crew.cache.CrewStateStore;
import app.extra.CrewEventJoinCancelEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyEventRunItem2Fragment extends AbstractLevel1Fragment implements MyCrewEventView {

    public Unbinder unbinder;
    @BindView(R.id.list)
    public SwipeRefreshListView list;

    public CrewEventAdapter adapter;

    public MyCrewEventPresenter presenter;

    /**
     * Index of the last requested page; refresh and join/cancel events reset it to 0, and
     * load-more sets it to one past the last loaded page before requesting.
     */
    public int page = 0;

    /**
     * Page number of the last result that reached showCrewEvents. After pages 0 and 1 arrive it is
     * 1, so the next load-more asks for page 2.
     */
    private int loadedPage = 0;

    public View emptyView;

    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page = 0;
            // The presenter may still be null if a pull happens before onViewCreated has created
            // it.
            if (presenter != null) presenter.loadMyCrewEvents(page);
        }
    };

    public PullUpSwipeRefreshLayout.OnLoadListener loadListener = new PullUpSwipeRefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
            // The page is derived from the last loaded page, so a failed load is requested again.
            page = loadedPage + 1;
            if (presenter != null) presenter.loadMyCrewEvents(page);
        }
    };

    @Override
    public void cancel() {
        // list is null once the view is unbound, and the presenter may still call cancel then, so
        // this becomes a no-op.
        if (list != null) {
            list.setRefreshing(false);
            list.setLoading(false);
        }
    }

    @Override
    public void showCrewEvents(List<CrewEventV3> events) {
        // Page 0 marks a fresh load (first load, refresh or bus event), so old rows are dropped.
        // Otherwise rows are appended: page 1 with 20 rows follows page 0 and keeps load-more on,
        // while page 2 with 7 rows turns it off.
        if (page == 0) adapter.clearEvents();
        adapter.addEvents(events);
        // Recorded only when a result arrives, so loadedPage never runs ahead of what the adapter
        // holds.
        loadedPage = page;
        // A full page of 20 means more may follow
        if (events.size() >= 20) {
            list.setLoadEnabled(true);
        } else list.setLoadEnabled(false);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The empty view is added straight to the root view here, before binding assigns list.
        View rootV = inflater.inflate(R.layout.swipe_refresh_load_layout_list, null);
        initEmptyView();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup) rootV).addView(emptyView, layoutParams);
        unbinder = ButterKnife.bind(this, rootV);
        // Registration here is paired with the unregister in onDestroyView; registering the same
        // subscriber twice without unregistering makes EventBus throw.
        EventBus.getDefault().register(this);
        return rootV;
    }

    /**
     * Any CrewEventJoinCancelEvent post reloads from page 0 so joins and cancellations show up; it runs on the
     * main thread because it touches the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCrewEventJoinCancelEvent(CrewEventJoinCancelEvent event) {

        page = 0;
        // Same null guard as the refresh listener, since an event can arrive after onCreateView
        // registers but before onViewCreated creates the presenter.
        if (presenter != null) presenter.loadMyCrewEvents(page);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedState) {
        super.onViewCreated(view, savedState);
        // The presenter is created only after binding, so the listeners and the posted load can
        // reach it.
        presenter = new MyCrewEventPresenterImpl(this, this);
        list.getRootListView().setListEmptyView(emptyView);
        adapter = new CrewEventAdapter(getContext());
        list.getRootListView().setAdapter(adapter);
        list.setOnLoadListener(loadListener);
        list.setOnRefreshListener(refreshListener);
        list.getRootListView().setSelector(android.R.color.transparent);
        list.getRootListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrewEventV3 item = adapter.getItem(position);

                // An ended event only shows a short toast and does not navigate; the tracking call
                // after the branch runs in both cases.
                if (item.isEnd()) {
                    Toast.makeText(getContext(), "活动已结束", Toast.LENGTH_SHORT).show();
                } else {
                    QueryParams params = new QueryParams();
                    params.put("crew_id", item.crewid);
                    params.put("event_id", item.eventId);
                    // The query built from crew_id and event_id is appended to the detail route,
                    // which is started for a result with request code 0.
                    String eventDetailUrl = params.toQueryString();
                    TorvaDor.getInstance().startActivityForResult(getActivity(), "priradex://crew_event_detail?" + eventDetailUrl, 0);
                    // position + 1 gives a 1-based rank; the URL argument is empty because the
                    // route is not sent.
                    AnalyticsManager.appClick("我的活动-跑团活动列表-跑团活动", item.eventId + "", item.sponsorName, position + 1, "");
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // The first load on a new view always starts from page 0.
        page = 0;
        // Resetting loadedPage as well means the first load-more on a recreated view asks for page
        // 1.
        loadedPage = 0;
        list.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the spinner can show once the list is attached; page is 0 here, so the
                // result replaces any rows.
                list.setRefreshing(true);
                presenter.loadMyCrewEvents(page);

            }
        });
    }

    public final void initEmptyView() {
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.my_event_empty, null);
        TextView empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        TextView leaveBtn = (TextView) emptyView.findViewById(R.id.btn_leave);
        // The empty argument array means the string is used with no format values.
        empty.setText(ResourceUtils.getString(R.string.find_crew_activities, new Object[0]));
        leaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Crew state is read on each tap rather than once when the view is built.
                CrewStateV2 crewState = new CrewStateStore().getState();
                // With a crew, the crew event list route opens with the crew id and node id;
                // without one, a dialog with a single dismiss button is shown.
                if (crewState.hasCrew())
                    TorvaDor.getInstance().startActivity(getContext(), "priradex://crew_event_list?crew_id=" + crewState.crewid + "&node_id=" + crewState.nodeId);
                else {
                    new MaterialDialog.Builder(getContext())
                            .title(R.string.tips)
                            .content("暂无参加跑团")
                            .negativeText(R.string.ok)
                            .negativeColorRes(R.color.black)
                            .show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
