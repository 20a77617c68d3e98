/*
 * Shows the user's own events in a pull-to-refresh list that is always loaded as one whole result,
 * with no paging. onCreateView inflates the layout, binds the list through ButterKnife and
 * attaches an empty-state view. onViewCreated then creates the presenter and adapter, wires the
 * listeners and posts the first refresh. The presenter answers through showEvents, which hands the
 * full list to the adapter, or through cancel; both stop the spinners. Tapping a row opens an
 * event web page built from its id, and the empty view's button opens RunningEventActivity on its
 * first tab.
 */
package co.evterix.app.view.my_event.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.evterix.app.R;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.view.event.ui.RunningEventActivity;
import co.evterix.middleware.bean.Event;

import com.torvador.TorvaDor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.list.SwipeRefreshListView;

import app.api.AdvertUrls;
import app.util.ResourceUtils;
import app.event.EventListView;
import app.event.presenter.EventListPresenter;
import app.event.presenter.EventListPresenterImpl;
import middleware.ui.event.EventListAdapter;

import java.util.List;

public class MyEventRunItem1Fragment extends AbstractLevel1Fragment implements EventListView {

    public Unbinder unbinder;

    /**
     * Created in onViewCreated, so it is null before that; onDestroyView unsubscribes it, which
     * assumes the view was fully created.
     */
    public EventListPresenter presenter;

    public EventListAdapter adapter;

    @BindView(R.id.list)
    public SwipeRefreshListView list;

    /**
     * Built in onCreateView, added as a child of the list container and also set as the inner
     * list's empty view, so it appears whenever the adapter has no rows.
     */
    public View emptyView;

    /**
     * A pull reloads the whole list through fetchEvents; no page counter is needed because
     * showEvents replaces everything.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            fetchEvents();
        }
    };

    // Paging is not supported for this list
    public PullUpSwipeRefreshLayout.OnLoadListener loadListener = new PullUpSwipeRefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
        }
    };

    @Override
    public void cancel() {
        // Both indicators are cleared because the list may be showing either one when the
        // presenter gives up.
        list.setRefreshing(false);
        list.setLoading(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootV = inflater.inflate(R.layout.swipe_refresh_load_layout_list, container, false);
        // Binding must come before initEmptyView's result is added, because list stays null until
        // ButterKnife assigns it.
        unbinder = ButterKnife.bind(this, rootV);
        initEmptyView();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        list.addView(emptyView, layoutParams);
        return rootV;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released before unbinding, which sets list back to null.
        presenter.unsubscribe();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedState) {
        super.onViewCreated(view, savedState);
        // The presenter exists only from here on, so fetchEvents must not run earlier; the first
        // call is the posted runnable below.
        presenter = new EventListPresenterImpl(this, this);
        adapter = new EventListAdapter(getContext());
        list.getRootListView().setListEmptyView(emptyView);
        list.getRootListView().setAdapter(adapter);
        list.setOnRefreshListener(refreshListener);
        list.setOnLoadListener(loadListener);
        // A transparent selector removes the row press highlight.
        list.getRootListView().setSelector(android.R.color.transparent);
        list.getRootListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Event item = adapter.getItem(position);
                // For an event with hd_id 42 this gives the base URL followed by
                // "/huodong-click?hdid=42&openSource=" and the fixed label.
                String url = AdvertUrls.getBaseUrl() + "/huodong-click?hdid=" + item.hd_id + "&openSource=活动";
                TorvaDor.getInstance().startActivity(getContext(), url);
                // position + 1 reports a 1-based rank, so the first row is sent as 1; hd_id + ""
                // turns the id into a string.
                AnalyticsManager.appClick("我的活动-活动列表-活动", item.hd_id + "", item.hd_title, position + 1, url);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Posting waits until the list is attached so the spinner can show; the null check skips
        // the load if the view was unbound before the runnable ran.
        list.post(new Runnable() {
            @Override
            public void run() {
                if (list != null) {
                    list.setRefreshing(true);
                    fetchEvents();

                }
            }
        });
    }


    @Override
    public void showEvents(List<Event> events) {
        // The whole result goes to the adapter in one call, matching the single-request loading,
        // and then both indicators are stopped.
        adapter.replaceEvents(events);
        list.setRefreshing(false);
        list.setLoading(false);
    }

    public final void initEmptyView() {
        // Inflated without a parent; its size comes from the layout params passed to addView in
        // onCreateView.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.my_event_empty, null);
        TextView leaveBtn = (TextView) emptyView.findViewById(R.id.btn_leave);
        TextView empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        // The empty argument array means the string is used with no format values.
        empty.setText(ResourceUtils.getString(R.string.find_activities, new Object[0]));
        leaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens RunningEventActivity with the "tab" extra set to 0.
                MyEventRunItem1Fragment.this.startActivity(new Intent(MyEventRunItem1Fragment.this.getActivity(), RunningEventActivity.class).putExtra("tab", 0));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The single load entry point, shared by the refresh listener and the first posted load.
     */
    public final void fetchEvents() {
        presenter.loadEvents();
    }

}
