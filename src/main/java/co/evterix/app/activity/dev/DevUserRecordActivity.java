/*
 * Shows a pull-to-refresh list of one user's run records for developers, keyed by the uid field
 * that TorvaDor.inject fills from the "uid" route parameter. onCreate injects that field, wires
 * refresh and item taps, and starts the first load. loadRecords fetches on an IO thread and passes
 * each result on the main thread to updateRecords, which sorts it and hands it to the adapter.
 * Completion and error both stop the refresh spinner. Tapping a record opens RecordDataActivity,
 * and the single menu item opens the same user's activity page.
 */
package co.evterix.app.activity.dev;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.evterix.app.R;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.activity.record.RecordDataActivity;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.widget.MySwipeRefreshLayout;

import com.torvador.GActivityCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.core.UserManager;
import app.api.misc.RunRecordApi;
import app.core.middleware.adapter.RunRecordAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscriber;

@RouterActivity("dev_user_record")
public class DevUserRecordActivity extends AppCompactBaseActivity {

    public ListView listView;
    public RunRecordAdapter adapter;
    public MySwipeRefreshLayout swipeRefreshLayout;

    @RouterField("uid")
    public int uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_refresh_layout);
        setTitle("查看用户所有跑步记录");

        TorvaDor.inject(this);

        listView = findViewById(R.id.list);
        listView.setPadding(0, 0, 0, 0);
        swipeRefreshLayout = findViewById(R.id.swipe_layout);
        // A pull gesture reloads the whole list for the same uid.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                DevUserRecordActivity.this.loadRecords();
            }
        });
        adapter = new RunRecordAdapter(this);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = adapter.getItem(position);
                // Only RunRecord items open the detail screen; any other item falls through to
                // tracking alone.
                if (item != null && item instanceof RunRecord) {
                    RunRecord record = (RunRecord) item;
                    Bundle bundle = new Bundle();
                    bundle.putInt("fid", record.getFid());
                    bundle.putInt("is_fraud", record.getIs_fraud());
                    bundle.putInt("uid", uid);
                    bundle.putInt("type", record.getRunType());

                    Intent intent = new Intent(DevUserRecordActivity.this, RecordDataActivity.class);
                    // Tells RecordDataActivity which screen launched it.
                    intent.putExtra("ACTIVITY_FROM", DevUserRecordActivity.this.getClass().getName());
                    intent.putExtras(bundle);
                    // Started for a result with request code 0.
                    startActivityForResult(intent, 0);
                }
                // Runs for every tap, whether or not a record was opened.
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        });

        listView.setDividerHeight(0);

        // The spinner is shown up front because only the load callbacks turn it off.
        swipeRefreshLayout.setRefreshing(true);
        loadRecords();
    }

    public final void loadRecords() {

        // Uses the current user's info for the request and asks for the records of uid, which may
        // be a different user.
        new RunRecordApi(UserManager.getUserInfo(), null)
                .getRecordList(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RunRecord>>() {
                    @Override
                    public void onNext(List<RunRecord> list) {
                        updateRecords(list);
                    }

                    @Override
                    public void onCompleted() {
                        // Stopping the spinner here and in onError keeps it from spinning forever,
                        // whichever way the stream ends.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is dropped; apart from the spinner stopping, nothing is shown.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    public final void updateRecords(List<RunRecord> records) {
        // An empty list leaves the adapter's previous contents in place and only shows a toast.
        if (records.size() > 0) {

            // Sorts the list in place by lasttime, ascending, so the oldest record comes first;
            // with lasttime 100 and 250 the comparator returns -150 and 100 comes first.
            Collections.sort(records, new Comparator<RunRecord>() {
                @Override
                public int compare(RunRecord lhs, RunRecord rhs) {
                    return (int) (lhs.lasttime - rhs.lasttime);
                }
            });

            adapter.setRecords(records);
            adapter.notifyDataSetChanged();
        } else {
            showToast("没有跑步记录");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("查看动态").setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(CharSequence title) {
        if ("查看动态".equals(title)) {
            try {
                // Any failure while starting the page is logged and the item still counts as
                // handled.
                GActivityCenter.UserActivityV2()
                        .uid(uid)
                        .start(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

        return super.onOptionsItemSelected(title);
    }
}
