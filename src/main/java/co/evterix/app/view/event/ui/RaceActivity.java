/*
 * Fills one pull-to-refresh list from five separate loads. The month's race calendar and the open
 * sign-up races come through RaceSignUpViewModel, and race articles come through
 * EventArticleViewModel. The recommended live race and the recommended race events are fetched
 * directly as Rx requests. Each result goes to its own EventAdapter setter, so the sections fill
 * in independently and in whatever order they arrive. loadAll runs once from onCreate and again on
 * each pull.
 */
package co.evterix.app.view.event.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.model.EventArticleViewModel;
import co.evterix.app.model.RaceSignUpViewModel;
import co.evterix.app.view.adapter.EventAdapter;
import co.evterix.middleware.bean.Event;
import co.evterix.middleware.bean.MatchLive;

import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;
import com.torvador.RouterActivity;

import app.api.ApiFactory;
import app.loading.BaseLoading;
import app.remote.api.EventApi;
import app.remote.api.LiveRaceApi;
import app.rx.SafeSubscriber;
import app.util.KeyValueStore;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the "offline_event" route (the discover page's races): this month's race calendar,
 * the recommended live race, race articles, races open for sign-up and the recommended race events,
 * in one list; pull to refresh reloads them all.
 */
@RouterActivity("offline_event")
public class RaceActivity extends AppCompactBaseActivity {

    /** the event category of the recommended races ("赛事-推荐赛事") */
    public static final int CATEGORY_RACE = 2;
    /** the column of race articles the list's "more" link opens */
    public static final int SUBJECT_EVENT_ARTICLE = 1;

    public RaceSignUpViewModel signUpViewModel;
    public EventArticleViewModel articleViewModel;
    public LiveRaceApi liveRaceApi;
    public EventApi eventApi;
    public KeyValueStore readStore;

    public SwipeRefreshRecyclerView mSwipeRefreshLayout;
    public EventAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race);
        setTitle(R.string.event);
        mSwipeRefreshLayout = findViewById(R.id.swipe_layout);

        // Each view model gets its own BaseLoading, and bindLifecycle drops its pending requests
        // when this activity is destroyed.
        signUpViewModel = ViewModelProviders.of(this).get(RaceSignUpViewModel.class).bindLifecycle(this, new BaseLoading(this));
        articleViewModel = ViewModelProviders.of(this).get(EventArticleViewModel.class).bindLifecycle(this, new BaseLoading(this));
        liveRaceApi = ApiFactory.create(LiveRaceApi.class);
        eventApi = ApiFactory.create(EventApi.class);
        // Holds one read flag per event under the key "event_" plus its id, which toRaceEvents
        // reads.
        readStore = KeyValueStore.get("events");

        adapter = new EventAdapter(this);
        ListRecyclerView recyclerView = mSwipeRefreshLayout.getRootListView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRecyclerAdapter(adapter);
        // A pull reruns all five requests, not only the one that stops the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(this::loadAll);

        signUpViewModel.raceCanadarInfo.observe(this, adapter::setRaceInfo);
        // Only the sign-up races end the refresh, here on success and at the error observer below
        // on failure. The other four loads never touch the spinner.
        signUpViewModel.raceEvents.observe(this, list -> {
            adapter.setSignUpEvents(list);
            mSwipeRefreshLayout.setRefreshing(false);
        });
        signUpViewModel.raceEvents.getErrorLiveData().observe(this, e -> mSwipeRefreshLayout.setRefreshing(false));
        // Articles reach the adapter as soon as the view model has them, with no effect on the
        // refresh state.
        articleViewModel.getTalkItems().observe(this, adapter::setArticles);

        loadAll();
    }

    public final void loadAll() {
        signUpViewModel.loadCanadarInfo();
        // Only the first page of all open races is shown here.
        signUpViewModel.loadRaceEvents(RaceSignUpActivity.TYPE_ALL, 1);
        articleViewModel.loadTalks(SUBJECT_EVENT_ARTICLE, 0, 1, 20);
        // Runs on the io thread and delivers on the main thread, so the adapter is only touched
        // there. Only onNext is overridden, so nothing in this activity reacts to a failure.
        addRxTask(liveRaceApi.recommend()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<MatchLive>() {
                    @Override
                    public void onNext(MatchLive matchLive) {
                        adapter.setMatchLive(matchLive);
                    }
                }));
        // Every event is fetched, and the recommended races are picked out on the device by
        // toRaceEvents.
        addRxTask(eventApi.listEvents(0L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<Event>>() {
                    @Override
                    public void onNext(List<Event> events) {
                        adapter.setMarathonEvents(toRaceEvents(events));
                    }
                }));
    }

    /**
     * The recommended races among all events, each marked read as the list's card stores it.
     */
    public final List<Event> toRaceEvents(List<Event> events) {
        // Keeps the input order and returns an empty list for empty input. For example, categories
        // [2, 1, 2] with ids 7, 8 and 9, and a stored "event_7" of true, give the events with ids
        // 7 and 9 with read set to 1 and 0.
        List<Event> races = new ArrayList<>();
        for (Event event : events) {
            if (event.getHd_category() != CATEGORY_RACE) continue;
            // Sets read on the given objects themselves, so the caller's list sees the new values
            // too.
            event.setRead(readStore.getBoolean("event_" + event.getHd_id(), false) ? 1 : 0);
            races.add(event);
        }
        return races;
    }
}
