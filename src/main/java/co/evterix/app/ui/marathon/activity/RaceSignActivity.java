/*
 * Pages through the races the user signed up for: pull-to-refresh reloads page 1 and automatic
 * load-more asks for the next page. Each page that arrives either replaces or extends entities,
 * which is then handed to a RaceAdapter built with the registered-group style. The page field
 * advances only after a page has arrived.
 */
package co.evterix.app.ui.marathon.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.ui.marathon.adapter.RaceAdapter;
import co.evterix.talk.bean.GlobalEventEntity;

import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;
import com.torvador.RouterActivity;

import app.api.ApiFactory;
import app.remote.api.RaceApi;
import app.rx.SafeSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the "sign_event" route (my races' "more" on the registered group): every race the
 * user signed up for, a page at a time, shown as the registered group's rows.
 */
@RouterActivity("sign_event")
public class RaceSignActivity extends AppCompactBaseActivity {

    /** the registered group's row style (RaceGroupVH type 2) */
    public static final int TYPE_SIGN = 2;

    public RaceApi raceApi;
    public RaceAdapter adapter;
    public SwipeRefreshRecyclerView mSwipeRefreshLayout;
    public List<GlobalEventEntity> entities = new ArrayList<>();
    /**
     * The last page that loaded; load-more requests page + 1.
     */
    public int page = 1;
    /**
     * The page size sent with each request.
     */
    public int limit = 20;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_sign);
        setTitle(R.string.my_races_registered_race);
        mSwipeRefreshLayout = findViewById(R.id.swipe_layout);
        raceApi = ApiFactory.create(RaceApi.class);

        // TYPE_SIGN is the same value that RaceGroupVH uses for its registered group.
        adapter = new RaceAdapter(this, TYPE_SIGN);
        ListRecyclerView recyclerView = mSwipeRefreshLayout.getRootListView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(() -> loadPage(1));
        mSwipeRefreshLayout.setOnLoadListener(new PullUpSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // page moves only on success, so a failed load-more retries the same page; for
                // example, after page 2 loads and page 3 fails, the next pull asks for page 3
                // again.
                loadPage(page + 1);
            }
        });
        mSwipeRefreshLayout.setLoadAutoEnabled(true);

        loadPage(1);
    }

    public final void loadPage(int page) {
        addRxTask(raceApi.getUserRaceSigns(page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<GlobalEventEntity>>() {
                    @Override
                    public void onNext(List<GlobalEventEntity> list) {
                        // The parameter shadows the field, so the field is set through the outer
                        // instance.
                        RaceSignActivity.this.page = page;
                        // page 1 replaces the list, later pages are added below it
                        if (page == 1) {
                            entities.clear();
                        }
                        entities.addAll(list);
                        // The adapter is handed the whole accumulated list each time, not just the
                        // new page.
                        adapter.setEntities(entities);
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stops both indicators on failure so the list can be pulled again.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setLoading(false);
                    }
                }));
    }
}
