/*
 * Loads events from the event API, sorts them by display order from highest to lowest, and moves
 * events whose end time has passed behind the running ones. It also flags each event as read or
 * unread from a key-value store that uses keys of the form "event_<id>". Each load's subscription
 * is collected and then unsubscribed when the view is destroyed. Tapping a row marks it read, logs
 * an analytics click, and then either shows a toast for an ended event or opens its web page.
 * Subclasses get the rearranged list through onEventsLoaded before it is displayed.
 */
package co.evterix.middleware.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.ui.adapter.ItemListAdapter;
import app.api.AdvertUrls;
import app.api.ApiFactory;
import co.evterix.app.ui.BaseListFragment;
import app.util.KeyValueStore;
import co.evterix.app.util.analytics.AnalyticsManager;
import app.remote.api.EventApi;
import middleware.ui.event.EventListAdapter;
import co.evterix.middleware.R;
import co.evterix.middleware.bean.Event;

import com.torvador.GActivityCenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observer;
import rx.Subscription;

public abstract class RunningEventFragment extends BaseListFragment<Event> {

    public EventApi eventService;
    public List<Event> events = new ArrayList<>();
    public KeyValueStore readStore;

    @Override
    public ItemListAdapter<Event> getListAdapter() {
        return new EventListAdapter(getContext(), true);
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadEvents, isEventRead and markRead all rely on readStore and eventService, so they
        // must not run before onCreate has assigned them.
        readStore = KeyValueStore.get("events");
        eventService = ApiFactory.create(EventApi.class);
    }

    @Nullable
    @Override
    public View createHeaderView() {
        return null;
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

    @Override
    public View createEmptyView(LayoutInflater inflater) {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.my_event_empty, null);
        TextView btnLeave = (TextView) emptyView.findViewById(R.id.btn_leave);
        btnLeave.setVisibility(View.GONE);
        return emptyView;
    }

    /**
     * onDestroyView sets this list to null, and addSubscription recreates it, so a load started
     * after the view is rebuilt is still tracked.
     */
    public List<Subscription> subscriptions = new ArrayList<>();

    public final void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new ArrayList<>();
        }
        subscriptions.add(subscription);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
            subscriptions.clear();
            subscriptions = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Event yyevent = getItem(position);
        markRead(yyevent);
        // Rebinds the rows so the read flag just set by markRead shows at once.
        adapter.notifyDataSetChanged();
        // Category 2 logs under a separate label, and the position is sent one-based, so the first
        // row is reported as 1.
        AnalyticsManager.appClick(yyevent.hd_category==2 ? "赛事-推荐赛事" :"跑步活动-活动列表-活动"
                ,String.valueOf(yyevent.hd_id)
                ,yyevent.hd_title
                ,position+1,yyevent.jump_url);
        if (yyevent.isEnd()) {
            Toast.makeText(getActivity(), "活动已结束", Toast.LENGTH_SHORT).show();
        } else {
            GActivityCenter.WebViewActivity()
                    .url(AdvertUrls.getBaseUrl() + "/huodong-click?hdid=" + yyevent.hd_id)
                    .fromActivity("RunningEventActivity")
                    .contentId(yyevent.getHd_id() + "")
                    .contentTitle(yyevent.getHd_title())
                    .openSource("活动")
                    .start(parent.getContext());
        }
    }

    @Override
    public void onRefresh() {
        loadEvents();
    }

    public final void loadEvents() {
        // The list is reordered in place inside doOnNext, so onNext receives the same list object
        // with the final order already applied.
        addSubscription(eventService.listEvents(0L).doOnNext(new Action1<List<Event>>() {
            @Override
            public void call(List<Event> yyevents) {

                Collections.sort(yyevents, new Comparator<Event>() {
                    @Override
                    public int compare(Event yyevent, Event t1) {
                        //disporder 倒序排列
                        return t1.getDisp_order() - yyevent.getDisp_order();
                    }
                });
                List<Event> validEvents = new ArrayList<>();
                List<Event> invalidEvents = new ArrayList<>();
                // Current time in seconds, to match end_time; an event whose end_time equals now
                // still counts as running.
                long now = System.currentTimeMillis() / 1000;
                for (Event yyevent : yyevents) {
                    if (isEventRead(yyevent)) {
                        yyevent.setRead(1);
                    } else {
                        yyevent.setRead(0);
                    }

                    // Both groups keep the sorted order because events are appended in iteration
                    // order.
                    if (now > yyevent.end_time) {
                        invalidEvents.add(yyevent);
                    } else {
                        validEvents.add(yyevent);
                    }
                }
                // Running events are written back first and ended ones after them.
                yyevents.clear();
                yyevents.addAll(validEvents);
                yyevents.addAll(invalidEvents);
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
                        e.printStackTrace();
                        // After a failed load the message is shown and the list falls back to the
                        // empty view.
                        showError(e.getMessage());
                        showEmptyState();
                    }

                    @Override
                    public void onNext(List<Event> yyevents) {
                        // The subclass hook runs before the adapter receives the items, and events
                        // then mirrors what is displayed.
                        onEventsLoaded(yyevents);
                        setItems(yyevents, false);
                        events.clear();
                        events.addAll(yyevents);
                    }
                })
        );
    }

    public abstract void onEventsLoaded(List<Event> yyevents);

    public final boolean isEventRead(Event yyevent) {
        // markRead writes the same key, so the key format must stay identical in both places.
        String key = "event_" + yyevent.getHd_id();
        return readStore.getBoolean(key, false);
    }

    public final void markRead(Event yyevent) {
        yyevent.setRead(1);
        String key = "event_" + yyevent.getHd_id();
        readStore.putBoolean(key, true);
    }


}
