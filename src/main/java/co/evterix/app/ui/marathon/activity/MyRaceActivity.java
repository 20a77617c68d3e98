/*
 * Builds the my-races screen from three independent loads started by load. The race figures come
 * through the view model's LiveData, and the first five signed-up and first five wished-for races
 * come straight from the API. Each result goes to its own adapter setter, so they can arrive in
 * any order. Pull-to-refresh repeats all three loads.
 */
package co.evterix.app.ui.marathon.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.model.MyRaceViewModel;
import co.evterix.app.ui.marathon.adapter.MyRaceAdapter;
import co.evterix.talk.bean.GlobalEventEntity;

import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;
import com.torvador.RouterActivity;

import app.api.ApiFactory;
import app.remote.api.RaceApi;
import app.rx.SafeSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

/**
 * My races: the user's race figures, the first five races signed up for and the first five wished for,
 * each group leading to its full list.
 */
@RouterActivity("my_races")
public class MyRaceActivity extends AppCompactBaseActivity {

    public MyRaceViewModel viewModel;
    public RaceApi raceApi;
    public MyRaceAdapter adapter;
    public SwipeRefreshRecyclerView mSwipeRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_sign);
        setTitle(R.string.my_races);
        mSwipeRefreshLayout = findViewById(R.id.swipe_layout);
        raceApi = ApiFactory.create(RaceApi.class);
        viewModel = new ViewModelProvider(this).get(MyRaceViewModel.class);

        adapter = new MyRaceAdapter(this);
        ListRecyclerView recyclerView = mSwipeRefreshLayout.getRootListView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The method reference makes a refresh rerun all three requests.
        mSwipeRefreshLayout.setOnRefreshListener(this::load);

        viewModel.getRaceInfo().observe(this, result -> {
            // Only the race-info answer stops the refresh spinner, whether or not it carries data;
            // the two list requests never touch it.
            mSwipeRefreshLayout.setRefreshing(false);
            // A null result or null data leaves the previously shown figures in place.
            if (result != null && result.data != null) {
                adapter.setRaceInfo(result.data);
            }
        });
        load();
    }

    public final void load() {
        viewModel.loadRaceInfo();
        // Page 1 with a limit of 5 gives the first five races for the registered group.
        addRxTask(raceApi.getUserRaceSigns(1, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<GlobalEventEntity>>() {
                    @Override
                    public void onNext(List<GlobalEventEntity> list) {
                        adapter.setSignRaces(list);
                    }
                }));
        // The same first-five request, for the wished-for group.
        addRxTask(raceApi.getUserWantRaces(1, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<GlobalEventEntity>>() {
                    @Override
                    public void onNext(List<GlobalEventEntity> list) {
                        adapter.setFollowedRaces(list);
                    }
                }));
    }
}
