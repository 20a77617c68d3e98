/*
 * Lists the local records that overlap the one with fid and lets the user keep one of them.
 * onCreate fills records from the record service with the records between the fid record's second
 * and lasttime values. A tap calls keepRecord, which asks the server to resolve the conflict; only
 * on the server's reply does it delete the given-up rows locally, set the result and finish.
 */
package co.evterix.middleware.activity.run;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import app.api.ApiFactory;
import app.core.middleware.adapter.RunRecordAdapter;
import app.remote.api.RunApi;
import app.rx.SafeSubscriber;
import app.vip.prefs.RunRecordDao;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.domain.RunRecord;
import co.evterix.middleware.R;

import com.torvador.GComponentCenter;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The runs whose time overlaps the record postRunId/fid. The user keeps one of them; the others
 * are given up on the server and removed here. The result's "mode" is "keep" when the opening
 * record is the one kept, "delete" when it was given up.
 */
@RouterActivity("conflict_record_list")
public class ConflictRecordListActivity extends AppCompactBaseActivity {

	@RouterField("postRunId")
	public int postRunId;
	@RouterField("fid")
	public int fid;

	public ListView listView;
	public RunRecordAdapter adapter;
	public RunRecordDao recordService;
	public List<RunRecord> records = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conflict_record_list);
		// Fills postRunId and fid from the router extras, so it must run before fid is read below.
		TorvaDor.inject(this);

		setTitle(R.string.mid_conflict_record_list_title);

		listView = (ListView) findViewById(R.id.list);
		adapter = new RunRecordAdapter(this, true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener((parent, view, position, id) -> {
			Object item = adapter.getItem(position);
			if (item instanceof RunRecord) {
				keepRecord((RunRecord) item);
			}
		});

		recordService = GComponentCenter.RecordDataServiceImpl();
		RunRecord record = recordService.getRecordByFid(fid);
		if (record != null) {
			records = recordService.listBetween(record.second, record.lasttime);
			adapter.setRecords(records);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Gives up every listed record whose postRunId differs from keep's. Rows that share keep's
	 * postRunId, keep included, are neither sent nor deleted.
	 */
	public void keepRecord(RunRecord keep) {
		List<Integer> giveupIds = new ArrayList<>();
		for (RunRecord record : records) {
			if (record.postRunId != keep.postRunId) {
				giveupIds.add(record.postRunId);
			}
		}
		showProgressDialog();
		// The ids go as one comma-joined string, so 15 and 18 become 15,18. The request runs on
		// the io scheduler and replies are handled on the main thread.
		ApiFactory.create(RunApi.class).resolveConflict(TextUtils.join(",", giveupIds), keep.postRunId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SafeSubscriber<String>() {
					@Override
					public void onError(Throwable e) {
						dismissProgressDialog();
						showCustomExceptionToast(e);
					}

					@Override
					public void onNext(String s) {
						dismissProgressDialog();
						// Local rows change only on success. After an error the list is untouched,
						// and another tap sends the request again.
						recordService.deleteByIds(giveupIds);
						// For a screen opened with postRunId 12, keeping 12 gives mode keep and
						// keeping any other record gives delete.
						setResult(Activity.RESULT_OK, new Intent().putExtra("mode", keep.postRunId == postRunId ? "keep" : "delete"));
						finish();
					}
				});
	}
}
