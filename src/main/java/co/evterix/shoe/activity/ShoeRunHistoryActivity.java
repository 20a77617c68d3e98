/*
 * Shows the run records linked to one shoe, given by the routed "shoe_id" field. onCreate injects
 * that field, wires the list and its adapter, then calls loadRecords. loadRecords fetches the
 * records off the main thread and hands them to showRecords on the main thread. showRecords either
 * sorts and shows them or puts an empty view over the screen. Tapping a row opens that record's
 * detail screen through the router.
 */
package co.evterix.shoe.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.core.UserManager;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import app.api.misc.RunRecordApi;
import co.evterix.app.domain.RunRecord;
import app.util.QueryParams;
import co.evterix.shoe.R;
import shoe.adapter.ShoeRecordAdapter;

import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscriber;

@RouterActivity("shoe_run_history")
public class ShoeRunHistoryActivity extends AppCompactBaseActivity {

    /**
     * Filled by TorvaDor.inject in onCreate, so it is only valid after that call; loadRecords
     * reads it at the end of onCreate.
     */
    @RouterField("shoe_id")
    public int userShoeId;

    public ListView listView;

    public ShoeRecordAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
        setTitle(R.string.shoe_run_history);
        // Must run before loadRecords(userShoeId) below, or the id would still be its default 0.
        TorvaDor.inject(this);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new ShoeRecordAdapter(this);
        listView.setAdapter(adapter);
        // Only RunRecord items open the detail screen, with its fid, fraud flag, record type and
        // the current user's uid sent as query parameters. The analytics tracking call after the
        // check runs for every click.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = adapter.getItem(position);
            if (item != null && item instanceof RunRecord) {
                RunRecord record = (RunRecord) item;
                QueryParams query = new QueryParams();
                query.put("fid", record.getFid());
                query.put("is_fraud", record.getIs_fraud());
                query.put("uid", UserManager.getUserInfo().getUid());
                query.put("type", record.getRunType());
                TorvaDor.getInstance().startActivityForResult(this, "priradex://record?" + query.toQueryString(), 0);
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
        listView.setDividerHeight(0);
        loadRecords(userShoeId);
    }

    /**
     * The request runs on the IO scheduler and its callbacks come back on the main thread, so
     * showRecords may touch views. The progress dialog shown here is dismissed on completion or on
     * error. An error shows nothing else.
     */
    public final void loadRecords(int shoeId) {
        showProgressDialog();
        new RunRecordApi(UserManager.getUserInfo(), null).getRecords(shoeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RunRecord>>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(List<RunRecord> records) {
                        showRecords(records);
                    }
                });
    }

    /**
     * A non-empty list is sorted in place by ascending lasttime, so the oldest record is first,
     * then given to the adapter. An empty list adds a full-size empty view to the content and
     * makes it the list's empty view.
     */
    public final void showRecords(List<RunRecord> list) {
        if (list.size() > 0) {
            Collections.sort(list, new Comparator<RunRecord>() {
                @Override
                public int compare(RunRecord o1, RunRecord o2) {
                    // Example: lasttime values 300 and 100 give 200, a positive result, so the
                    // record at 100 sorts first.
                    return (int) (o1.lasttime - o2.lasttime);
                }
            });

            adapter.setRecords(list);
            adapter.notifyDataSetChanged();
        } else {
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            View view = getLayoutInflater().inflate(R.layout.view_empty_shoe_runs_r, null);
            addContentView(view, params);

            listView.setEmptyView(view);
        }
    }
}
