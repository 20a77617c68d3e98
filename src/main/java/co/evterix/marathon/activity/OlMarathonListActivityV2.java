/*
 * Shows the online marathons in one RecyclerView, fed from two independent sources. The view
 * model's cached list fills the adapter's current items, and a separate history request fills its
 * history items; either may arrive first. A tap on the history row folds or unfolds the history,
 * depending on the state the adapter reports with the click.
 */
package co.evterix.marathon.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.marathon.R;
import co.evterix.marathon.ui.OlMarathonAdapterV2;
import co.evterix.marathon.viewmodel.OLMarathonViewModel;

import com.torvador.RouterActivity;

import app.loading.BaseLoading;
import app.rx.SafeSubscriber;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The online marathons: the current ones first (racing ones on top), then the history, which
 * the history row folds and unfolds.
 */
@RouterActivity("olMarathonList")
public class OlMarathonListActivityV2 extends AppCompactBaseActivity {

    public RecyclerView recyclerView;
    public OlMarathonAdapterV2 adapter;
    public OLMarathonViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ol_marathon_list_v2);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OlMarathonAdapterV2();
        adapter.setClickListener(new OlMarathonAdapterV2.OnHistoryClickListener() {
            @Override
            public void onHistoryClick(View v, int position, boolean expanded) {
                // The adapter passes its current state, and the branch inverts it: a tap on an
                // unfolded history folds it, and a tap on a folded one unfolds it.
                if (expanded) {
                    adapter.collapseHistory();
                } else {
                    adapter.expandHistory();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // bindLifecycle ties the view model to this page and a loading indicator. The observer is
        // registered before loadCachedList is called, and each later emission replaces the current
        // items.
        viewModel = ViewModelProviders.of(this).get(OLMarathonViewModel.class).bindLifecycle(this, new BaseLoading(this));
        viewModel.cachedList.observe(this, list -> adapter.setCurrentItems(list));
        viewModel.loadCachedList();

        // History comes straight from the api rather than through LiveData and is moved to the
        // main thread before the adapter is touched. Only onNext is overridden, so a failed
        // request leaves the history items unchanged here.
        viewModel.api.listHistory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<OLMarathonV2>>() {
                    @Override
                    public void onNext(List<OLMarathonV2> history) {
                        adapter.setHistoryItems(history);
                    }
                });
    }
}
