/*
 * Shows race live entries in a pull-to-refresh recycler list backed by MatchLiveViewModel.
 * onCreate binds the views, gets the view model, builds the list in initView and only then
 * registers the observers, because they write to the adapter. The first load and each pull-down
 * refresh both call loadMatchLives(1,100). A result replaces the adapter's items and an error
 * shows its message; either one stops the refresh and load indicators.
 */
package co.evterix.app.view.event.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.view.adapter.MatchLiveAdapter;
import co.evterix.middleware.bean.MatchLive;
import co.evterix.middleware.viewmodel.MatchLiveViewModel;

import com.torvador.RouterActivity;
import com.rallaria.pullupswiperefreshlayout.recycler.ListRecyclerView;
import com.rallaria.pullupswiperefreshlayout.recycler.SwipeRefreshRecyclerView;

import java.util.List;

@RouterActivity("match_live_list")
public class MatchLiveListActivity extends AppCompactBaseActivity {
    private MatchLiveViewModel viewModel;
    private MatchLiveAdapter adapter;
    private ListRecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipe_layout)
    SwipeRefreshRecyclerView mSwipeRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_live_list);
        setTitle(R.string.race_live);
        ButterKnife.bind(this);
        // Scoped to this activity, so the view model and its data survive recreation, while the
        // observers are registered again each time.
        viewModel = ViewModelProviders.of(this).get(MatchLiveViewModel.class);

        initView();
        observeData();
    }


    private void observeData(){
        viewModel.matchLiveData.observe(this, new Observer<List<MatchLive>>() {
            @Override
            public void onChanged(@Nullable List<MatchLive> matchLives) {
                // A null value leaves the spinner running; only the error observer reports
                // failure, and it stops the spinner.
                if(matchLives==null){
                    return;
                }
                adapter.setMatchLives(matchLives);
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setLoading(false);
            }
        });

        // Errors arrive through a separate LiveData on matchLiveData; the toast shows the
        // throwable's message text.
        viewModel.matchLiveData.getErrorData().observe(this,e->{
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setLoading(false);
        });
        // Requested after both observers are attached, so the first result or error reaches them.
        viewModel.loadMatchLives(1,100);
    }

    private void initView(){
        adapter = new MatchLiveAdapter(this);
        recyclerView = mSwipeRefreshLayout.getRootListView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.removeEmptyView();
        recyclerView.setRecyclerAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.loadMatchLives(1,100);
            }
        });

        // Automatic pull-up loading is switched on, but loading is then disabled, so only
        // pull-down refresh is active.
        mSwipeRefreshLayout.setLoadAutoEnabled(true);
        mSwipeRefreshLayout.setLoadEnabled(false);
    }
}
