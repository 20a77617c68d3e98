/*
 * Runs one crew search when the screen opens and lists the results. The route keyword goes to
 * CrewSearchPresenter, which reports back through showCrewList. The adapter is given the stored
 * crew state before any result arrives.
 */
package co.evterix.crew.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.crew.R;
import co.evterix.crew.R2;
import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.widget.adapter.SearchCrewsAdapter;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.crew.presenter.CrewSearchContract;
import app.crew.presenter.CrewSearchPresenter;
import app.crew.ui.detail.CrewListListener;
import app.loading.BaseLoading;
import crew.cache.CrewStateStore;

import java.util.List;

/**
 * The crews whose name matches the route's keyword, when a search finds more than one; a tap opens
 * the crew (the user's own crew page for their crew).
 */
@RouterActivity("crew_find_multiple")
public class FindMultipleCrewsActivity extends AppCompactBaseActivity implements CrewListListener {

    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Stays empty if the route gives no keyword, and that empty value is still searched.
     */
    @RouterField("keyword")
    public String keyword = "";

    public SearchCrewsAdapter adapter;
    public CrewSearchContract presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_multiple_crews);
        setTitle(R.string.crew_find_multiple);
        ButterKnife.bind(this);
        TorvaDor.inject(this);

        adapter = new SearchCrewsAdapter();
        // The state is read once here, so it is not refreshed while the screen stays open.
        adapter.setCrewState(new CrewStateStore().getState());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        presenter = new CrewSearchPresenter(this, new BaseLoading(this));
        // Relies on TorvaDor.inject above having filled keyword first.
        presenter.search(keyword);
    }

    @Override
    public void showCrewList(List<CrewV2> list) {
        // Each result is handed to the adapter as a whole list.
        adapter.setCrews(list);
    }
}
