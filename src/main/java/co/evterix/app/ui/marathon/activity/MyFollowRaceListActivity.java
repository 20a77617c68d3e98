/*
 * Shows the user's followed races in a paged list, where pull-to-refresh and automatic load-more
 * both feed loadPage. Pages arrive on the main thread and either replace or extend entities, which
 * the adapter is then given. Tapping a row records it in unfollowing and asks the view model to
 * unfollow it; the follow-state observer removes that recorded race once the answer is false. The
 * unfollowing field is the only link between the click and the observer, so one pending unfollow
 * is tracked at a time.
 */
package co.evterix.app.ui.marathon.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.model.MatchDetailViewModel;
import co.evterix.app.ui.marathon.adapter.MyFollowRaceAdapter;
import co.evterix.talk.bean.GlobalEventEntity;

import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;
import com.torvador.RouterActivity;

import app.api.ApiFactory;
import app.loading.BaseLoading;
import app.remote.api.RaceApi;
import app.rx.SafeSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the "my_follow_race_list" route (my races' "more" on the favourite group): the
 * races the user wants to run, a page at a time; a row's delete unfollows the race and drops it.
 */
@RouterActivity("my_follow_race_list")
public class MyFollowRaceListActivity extends AppCompactBaseActivity {

    public RaceApi raceApi;
    public MatchDetailViewModel viewModel;
    public MyFollowRaceAdapter adapter;
    public SwipeRefreshRecyclerView mSwipeRefreshLayout;
    public List<GlobalEventEntity> entities = new ArrayList<>();
    /** the race whose unfollow is under way */
    public GlobalEventEntity unfollowing;
    /**
     * The last page that loaded; load-more asks for page + 1.
     */
    public int page = 1;
    public int limit = 20;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow_race_list);
        setTitle(R.string.my_races_favorite);
        mSwipeRefreshLayout = findViewById(R.id.swipe_layout);
        raceApi = ApiFactory.create(RaceApi.class);
        viewModel = ViewModelProviders.of(this).get(MatchDetailViewModel.class).bindLifecycle(this, new BaseLoading(this));

        adapter = new MyFollowRaceAdapter(this);
        adapter.setItemClickListener((view, position) -> {
            // The adapter position indexes entities directly, so the adapter must be showing this
            // same list in this order.
            unfollowing = entities.get(position);
            viewModel.unfollowEvent(unfollowing.getId());
        });
        ListRecyclerView recyclerView = mSwipeRefreshLayout.getRootListView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(() -> loadPage(1));
        mSwipeRefreshLayout.setOnLoadListener(new PullUpSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // page changes only in onNext, so a failed load-more leaves it as it was and the
                // next pull retries the same page; for example, a failed page 3 is requested
                // again.
                loadPage(page + 1);
            }
        });
        mSwipeRefreshLayout.setLoadAutoEnabled(true);

        // success(false) is the unfollow's answer: the race leaves the list
        viewModel.getFollowState().observe(this, result -> {
            // The null check on unfollowing ignores follow-state results that did not come from a
            // tap on this screen.
            if (result != null && Boolean.FALSE.equals(result.data) && unfollowing != null) {
                // remove(Object) drops the first element equal to the recorded race.
                entities.remove(unfollowing);
                unfollowing = null;
                adapter.setEntities(entities);
            }
        });

        loadPage(1);
    }

    public final void loadPage(int page) {
        addRxTask(raceApi.getUserWantRaces(page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<GlobalEventEntity>>() {
                    @Override
                    public void onNext(List<GlobalEventEntity> list) {
                        // The lambda's page parameter shadows the field, so the outer instance is
                        // named to store it.
                        MyFollowRaceListActivity.this.page = page;
                        // page 1 replaces the list, later pages are added below it
                        if (page == 1) {
                            entities.clear();
                        }
                        entities.addAll(list);
                        adapter.setEntities(entities);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Both indicators are reset, so whichever gesture started the load ends.
                        mSwipeRefreshLayout.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setLoading(false);
                    }
                }));
    }
}
