/*
 * Shows the event list for one crew and node, whose ids arrive as router query fields, with
 * pull-to-refresh and an optional create button. onCreate binds views, injects the ids, registers
 * on the EventBus, shows or hides the create button from the stored crew state, then turns on the
 * spinner and asks the presenter for cached events and then fresh ones. The presenter answers
 * through showEventList, appendEvents and showMessage, each of which stops the spinner. A
 * successful create-or-edit event posted on the bus triggers a reload. The EventBus registration
 * made in onCreate is dropped in onDestroy.
 */
package co.evterix.crew.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import app.analytics.PageTracker;
import app.util.QueryParams;
import co.evterix.app.widget.MySwipeRefreshLayout;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.bean.crew.CrewEventV2;
import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.bean.crew.event.CrewEventCreateOrEditEvent;
import crew.cache.CrewStateStore;
import crew.event.cache.EventStatusCache;
import crew.event.presenter.CrewEventListPresenter;
import crew.event.presenter.CrewEventListView;
import app.crew.ui.event.EventsCallback;
import co.evterix.crew.widget.adapter.CrewEventListAdapter;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouterActivity("crew_event_list")
public class CrewEventListActivity extends AppCompactBaseActivity implements EventsCallback, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R2.id.swipe_layout)
    public MySwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R2.id.view_empty)
    public View view_empty;

    @BindView(R2.id.tv_crew_event_list_no_data_tip)
    public TextView tv_crew_event_list_no_data_tip;

    @BindView(R2.id.btn_create_app_event)
    public TextView btn_create_app_event;

    /**
     * Set by TorvaDor.inject from the "crew_id" query parameter; it stays 0 if the route does not
     * carry it.
     */
    @RouterField("crew_id")
    public int mCrewId = 0;
    @RouterField("node_id")
    public int mNodeId = 0;

    public CrewEventListAdapter eventListAdapter;
    public CrewEventListView crewEventPresenter;

    public boolean isLeaderOrAsst;  // 俱乐部统帅或者副统帅
    /**
     * Null and empty lists are handled the same way: the empty view is shown with a tip chosen by
     * role, but the list is still passed to the adapter so any older rows are replaced.
     */
    @Override
    public void showEventList(List<CrewEventV2> events) {
        if (events == null || events.size() == 0) {
            view_empty.setVisibility(View.VISIBLE);

            if (isLeaderOrAsst) {
                tv_crew_event_list_no_data_tip.setText(R.string.crew_event_list_no_data_leader_tip);
            } else {
                tv_crew_event_list_no_data_tip.setText(R.string.crew_event_list_no_data_member_tip);
            }
        } else {
            view_empty.setVisibility(View.GONE);
        }
        eventListAdapter.updateEvents(events);
        swipeRefreshLayout.setRefreshing(false);

        // Runs after every display, including an empty one, so this crew and node count as read
        // once the list has been shown.
        EventStatusCache eventStatusCache = new EventStatusCache();
        eventStatusCache.markRead(mCrewId,mNodeId);
    }

    /**
     * The create-or-edit screen reports back through the bus, which onCrewEventCreateOrEditEvent
     * listens for, so the list reloads without this screen waiting for a result.
     */
    @OnClick(R2.id.btn_create_app_event)
    public void createEvent() {
        PageTracker.trackEvent(getContext(), "crew_event_create");

        QueryParams params = new QueryParams();
        params.put("crew_id", mCrewId);
        params.put("node_id", mNodeId);
        String query = params.toQueryString();

        TorvaDor.getInstance().startActivity(this, "priradex://crew_event_create_or_edit?" + query);
    }

    /**
     * Unlike showEventList, this leaves the empty view and the read mark as they are.
     */
    @Override
    public void appendEvents(List<CrewEventV2> events) {
        eventListAdapter.updateEvents(events);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Every presenter message stops the spinner; only an exact match of this one message also
     * closes the screen.
     */
    @Override
    public void showMessage(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        showToast(msg);

        if("不存在data字段".equals(msg)){
            finish();
        }
    }

    /**
     * Must run after ButterKnife.bind, because the bound view fields are null before that.
     */
    public final void initEventList() {
        swipeRefreshLayout.setOnRefreshListener(this);

        eventListAdapter = new CrewEventListAdapter();
        recyclerView.setAdapter(eventListAdapter);
    }

    /**
     * Order matters: views are bound before they are used, and TorvaDor.inject runs before mCrewId
     * and mNodeId are read, so the role check and the loads see the routed ids rather than 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crew_event_list_v2);
        setTitle(R.string.crew_event);
        getTitleView().setTextColor(Color.parseColor("#FFFFFF"));

        ButterKnife.bind(this);
        TorvaDor.inject(this);
        EventBus.getDefault().register(this);

        crewEventPresenter = new CrewEventListPresenter(this);

        CrewStateV2 crewState = new CrewStateStore().getState();
        isLeaderOrAsst = crewState.isLeaderOrAsstInCrew(mCrewId);
        // The create button and the empty tip use different tests: a node manager who is not
        // leader or assistant sees the button but gets the member tip when the list is empty.
        if (isLeaderOrAsst || crewState.isNodeManager()) {
            btn_create_app_event.setVisibility(View.VISIBLE);
        } else {
            btn_create_app_event.setVisibility(View.GONE);
        }
        initEventList();

        // The spinner is turned on before loading and is switched off by whichever presenter
        // callback arrives.
        swipeRefreshLayout.setRefreshing(true);

        // Cached events are requested first so something can show before the network answer, which
        // goes through the same callbacks.
        crewEventPresenter.loadLocalEvents(mCrewId, mNodeId);
        crewEventPresenter.loadEventList(mCrewId, mNodeId);
    }

    /**
     * MAIN thread mode lets this touch the UI; failed create-or-edit events cause no reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCrewEventCreateOrEditEvent(CrewEventCreateOrEditEvent event) {
        if (event.isSuccess()) {
            crewEventPresenter.loadEventList(mCrewId, mNodeId);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        crewEventPresenter.loadEventList(mCrewId, mNodeId);
    }

    /**
     * Unlike showMessage, this does not stop the refresh spinner.
     */
    @Override
    public void showCustomExceptionToast(Throwable e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

}
