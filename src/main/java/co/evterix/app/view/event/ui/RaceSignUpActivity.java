/*
 * Pages through the races open for sign-up. The page field records the page last asked for, so one
 * raceEvents observer can tell a refresh from a pull-up. The error observer steps page back after
 * a failed later page. loadPage must set page before requesting, because both observers read it
 * when the answer arrives.
 */
package co.evterix.app.view.event.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.model.RaceSignUpViewModel;
import co.evterix.app.view.adapter.EventSignUpAdapter;
import co.evterix.talk.bean.GlobalEventEntity;

import com.rallaria.pullupswiperefreshlayout.PullUpSwipeRefreshLayout;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;
import com.torvador.RouterActivity;

import app.loading.BaseLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the "sign_up_event" route: the races open for sign-up, a page at a time, with
 * pull-to-refresh and pull-up loading.
 */
@RouterActivity("sign_up_event")
public class RaceSignUpActivity extends AppCompactBaseActivity {

    /** the list of all races open for sign-up */
    public static final int TYPE_ALL = 0;

    public RaceSignUpViewModel viewModel;
    public EventSignUpAdapter adapter;
    public SwipeRefreshRecyclerView mSwipeRefreshLayout;
    /**
     * Grows across pages; the same list instance is handed to the adapter each time.
     */
    public List<GlobalEventEntity> entities = new ArrayList<>();
    /**
     * Set by loadPage before its request and read by both observers.
     */
    public int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_sign_up);
        setTitle(R.string.event_sign_up);
        mSwipeRefreshLayout = findViewById(R.id.swipe_layout);
        viewModel = ViewModelProviders.of(this).get(RaceSignUpViewModel.class).bindLifecycle(this, new BaseLoading(this));

        adapter = new EventSignUpAdapter(this, true);
        ListRecyclerView recyclerView = mSwipeRefreshLayout.getRootListView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRecyclerAdapter(adapter);

        // Asks for page 1, whose answer clears entities before the new rows are added.
        mSwipeRefreshLayout.setOnRefreshListener(() -> loadPage(1));
        mSwipeRefreshLayout.setOnLoadListener(new PullUpSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // After pages 1 and 2, this asks for 3. If page 3 fails, page drops back to 2 and
                // the next pull-up asks for 3 again.
                loadPage(page + 1);
            }
        });
        mSwipeRefreshLayout.setLoadAutoEnabled(true);

        viewModel.raceEvents.observe(this, list -> {
            // page 1 replaces the list, later pages are added below it
            if (page == 1) {
                entities.clear();
            }
            entities.addAll(list);
            adapter.setEntities(entities);
            // Both indicators are cleared because one answer may end either a refresh or a
            // pull-up.
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setLoading(false);
        });
        viewModel.raceEvents.getErrorLiveData().observe(this, e -> {
            // a failed later page is requested again on the next pull-up
            if (page > 1) {
                page--;
            }
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setLoading(false);
        });

        // Begins with page 1, which replaces the still-empty list.
        loadPage(1);
    }

    public final void loadPage(int page) {
        this.page = page;
        viewModel.loadRaceEvents(TYPE_ALL, page);
    }
}
