/*
 * Shows the steps of the session picked by wid in WarmUpListAdapter. They come from
 * WarmUpRepository when a list is saved there; otherwise WarmUpPresenter2 loads them and calls
 * back onListLoaded, which saves them and shows them. The start button routes to the working
 * screen with the same wid and open_mode, then closes this list.
 */
package co.evterix.warmup.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.warmup.R;
import co.evterix.warmup.bean.WarmUp;
import co.evterix.warmup.bean.WarmUpList;
import co.evterix.warmup.ui.WarmUpListAdapter;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import app.loading.BaseLoading;
import app.warmup.ui.WarmUpListListener;
import warmup.player.WarmUpPresenter;
import warmup.player.WarmUpPresenter2;
import warmup.prefs.WarmUpRepository;

/**
 * The movements of one warm-up (wid 1) or strength session (wid 2). The saved list is shown; with
 * none saved it is fetched and saved first. Unless opened from a running session
 * (disableDownload), a start button opens the session itself.
 */
@RouterActivity("warm_up_list")
public class WarmUpListActivity extends AppCompactBaseActivity implements WarmUpListListener {

    @RouterField("wid")
    public int wid;
    @RouterField("disableDownload")
    public boolean disableDownload;
    @RouterField("open_mode")
    public int open_mode;

    public RecyclerView recyclerView;
    public TextView tv_start;
    public WarmUpListAdapter adapter;
    public WarmUpRepository repository;
    public WarmUpPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvaDor.inject(this);
        setContentView(R.layout.activity_warm_up_list);
        // The intent extras are read again after injection, each falling back to the injected
        // value, so a plain Intent carrying these keys also works.
        wid = getIntent().getIntExtra("wid", wid);
        disableDownload = getIntent().getBooleanExtra("disableDownload", disableDownload);
        open_mode = getIntent().getIntExtra("open_mode", open_mode);
        // Any wid other than 1 gets the strength title.
        setTitle(wid == 1 ? R.string.warmup : R.string.strength);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_warm_up_list);
        tv_start = (TextView) findViewById(R.id.tv_warm_up_start);
        adapter = new WarmUpListAdapter(wid);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        tv_start.setVisibility(disableDownload ? View.GONE : View.VISIBLE);
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TorvaDor.getInstance().startActivity(WarmUpListActivity.this,
                        "priradex://warmup_working?wid=" + wid + "&open_mode=" + open_mode);
                finish();
            }
        });

        repository = new WarmUpRepository();
        // The check is on the whole saved list, not on this wid's session; showWarmUp skips a null
        // session, so the list then stays empty and nothing is fetched.
        if (repository.getWarmUpList() != null) {
            showWarmUp(repository.getWarmUp(wid));
        } else {
            presenter = new WarmUpPresenter2(this, new BaseLoading(this));
            presenter.loadWarmUp(wid);
        }
    }

    @Override
    public void onListLoaded(WarmUpList warmUpList) {
        // The list is saved before it is read back, so later openings take the saved copy instead
        // of loading again.
        repository.saveWarmUpList(warmUpList);
        showWarmUp(repository.getWarmUp(wid));
    }

    public final void showWarmUp(WarmUp warmUp) {
        if (warmUp != null) {
            adapter.updateData(wid, warmUp.getSteps());
        }
    }

    @Override
    public void onDestroy() {
        // presenter is set only when the list had to be loaded, hence the null check.
        if (presenter != null) {
            presenter.unsubscribe();
        }
        super.onDestroy();
    }
}
