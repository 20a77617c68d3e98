/*
 * Shows a pull-to-refresh list of league events fetched from EventApi, keeping each event's read
 * state in a key-value store. onViewCreated creates the cache and the service, then initList wires
 * the adapter and listeners and posts the first load. loadEvents sorts the response by display
 * order, sets each read flag and moves ended events after running ones before the switch to the
 * main thread; there it filters by category and publish time and hands the list to the adapter.
 * Every request subscription is collected so onDestroyView can cancel it along with the view
 * bindings. Tapping an item marks it read and either shows a toast for an ended event or opens its
 * web page.
 */
package co.evterix.app.view.event.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.evterix.app.R;
import co.evterix.app.activity.tools.WebViewActivity;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.middleware.bean.Event;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.list.SwipeRefreshListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.api.AdvertUrls;
import app.api.ApiFactory;
import app.util.KeyValueStore;
import app.remote.api.EventApi;
import middleware.ui.event.EventListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;

public class CrewLeagueActivityFragment extends Fragment {
    /**
     * Placeholder the list shows when the adapter is empty; it is also added as a child of the
     * list container so that it fills the area.
     */
    private View emptyView;
    @BindView(R.id.list)
    SwipeRefreshListView list;
    private Unbinder unbinder;

    /**
     * Live request subscriptions; emptied and then set to null in onDestroyView.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    private EventListAdapter adapter;
    private KeyValueStore eventCache;
    private EventApi eventService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.swipe_refresh_load_layout_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Inflated without a parent, so the layout params below decide its size when it is added
        // to the list.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_league_empty, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        list.addView(emptyView, params);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Skips teardown when an earlier call has already released the subscriptions.
        if(subscriptions == null) {
            return;
        }
        for (Subscription sub : subscriptions) {
            sub.unsubscribe();
        }
        subscriptions.clear();
        subscriptions = null;
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cache and service are created before initList, because the posted first load calls
        // loadEvents and isRead, which use both.
        eventCache = KeyValueStore.of("events");
        eventService = ApiFactory.create(EventApi.class);
        initList();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 只保留类别为4且已发布的活动
     */
    void filterEvents(List<Event> eventList) {
        // Removal goes through the iterator, since removing from the list inside the loop would
        // throw ConcurrentModificationException. Publish time is in seconds: with now at 1000, an
        // event published at 1001 is dropped and one published at 1000 is kept.
        Iterator<Event> iterator = eventList.iterator();
        while (iterator.hasNext()) {
            Event event = iterator.next();
            if (event.getHd_category() != 4) {
                iterator.remove();
                continue;
            }
            if (event.getPub_time() > System.currentTimeMillis() / 1000) {
                iterator.remove();
            }
        }
    }


    private void loadEvents() {
        addSubscription(eventService
                .listEvents(0L)
                .doOnNext(new Action1<List<Event>>() {
                    @Override
                    public void call(List<Event> events) {
                        // Sorts by disp_order in descending order, so orders 3 and 5 give 5 first;
                        // this order then holds within each group below.
                        Collections.sort(events, new Comparator<Event>() {
                            @Override
                            public int compare(Event lhs, Event rhs) {
                                return rhs.getDisp_order() - lhs.getDisp_order();
                            }
                        });
                        List<Event> unEndEvents = new ArrayList<>();
                        List<Event> endEvents = new ArrayList<>();
                        // Seconds, matching end_time; an event whose end_time equals now still
                        // counts as running.
                        long now = System.currentTimeMillis() / 1000;
                        for (Event event : events) {
                            if (isRead(event)) {
                                event.setRead(1);
                            } else {
                                event.setRead(0);
                            }

                            if (now > event.end_time) {
                                endEvents.add(event);
                            } else {
                                unEndEvents.add(event);
                            }
                        }
                        // The same list object is refilled in place, running events first and
                        // ended ones after, so onNext receives the rewritten order.
                        events.clear();
                        events.addAll(unEndEvents);
                        events.addAll(endEvents);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Event>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the spinner stops; the adapter keeps whatever it showed
                        // before.
                        list.setRefreshing(false);
                    }

                    @Override
                    public void onNext(List<Event> events) {
                        list.setRefreshing(false);
                        // Filtering after the sort keeps the running-then-ended order among the
                        // events that remain.
                        filterEvents(events);
                        adapter.replaceEvents(events);
                    }
                }));
    }

    private void initList() {
        adapter = new EventListAdapter(getContext(), true, true);
        list.setRefreshing(false);
        list.getRootListView().setListEmptyView(emptyView);
        list.getRootListView().setAdapter(adapter);
        list.setOnRefreshListener(refreshListener);
        list.setOnLoadListener(loadListener);
        list.getRootListView().setSelector(android.R.color.transparent);
        list.getRootListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long arg3) {

                // The read flag is set on the item and stored under its id, then the adapter is
                // redrawn so the row shows as read at once.
                Event event = adapter.getItem(pos);
                markRead(event);
                adapter.notifyDataSetChanged();

                if (event.isEnd()) {
                    Toast.makeText(getActivity(), "活动已结束", Toast.LENGTH_SHORT).show();
                } else {
                    // 跳转h5
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // The page is addressed by event id under the advert base URL; the title and
                    // id also go along as extras.
                    String url = AdvertUrls.getBaseUrl() + "/huodong-click?hdid=" + event.hd_id;
                    intent.putExtra("url", url);
                    intent.putExtra("FROMACTIVITY", "RunningEventActivity");
                    intent.putExtra("contentTitle", event.getHd_title());
                    intent.putExtra("contentId", event.getHd_id());
                    getActivity().startActivity(intent);
                }
                new AnalyticsManager.Builder<>()
                        .property("名称", event.getHd_title())
                        .property("位置", pos + 1)
                        .buildTrack("跑团联赛列表");
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, pos);
            }
        });

        // The first load is posted so it runs after the view is attached; list is checked again
        // because unbinding may have cleared it before the runnable runs.
        list.post(new Runnable() {
            @Override
            public void run() {
                if(list != null) {
                    list.setRefreshing(true);
                    loadEvents();
                }
            }
        });

    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-down refresh repeats the whole fetch with the same argument each time.
            loadEvents();
        }
    };
    private PullUpSwipeRefreshLayout.OnLoadListener loadListener = new PullUpSwipeRefreshLayout.OnLoadListener() {
        @Override
        public void onLoad() {
        }
    };

    private boolean isRead(Event event) {
        // isRead and markRead build the same key, "event_" plus the event id, so a mark carries
        // over into later loads.
        String key = "event_" + event.getHd_id();
        return eventCache.getBoolean(key, false);
    }

    private void markRead(Event event) {
        event.setRead(1);
        String key = "event_" + event.getHd_id();
        eventCache.putBoolean(key, true);
    }

    private void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Each lifecycle override here and below calls super first, then reports the change to the
     * SensorsData tracker.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
