/*
 * Lists the user's run records and, when one is tapped, opens either the record card editor
 * (postType 1) or the camera watermark screen for it. Records come from RunRecordDao on an io
 * thread, and at most ten are shown, sorted by lasttime ascending. A tapped record with no local
 * content is first fetched by fid through RunRecordApi behind a progress dialog. The fetched
 * record is stored back through the DAO and then goes through openRecord, which also dismisses
 * that dialog.
 */
package co.evterix.middleware.activity.run;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.UserManager;
import app.analytics.PageTracker;
import app.api.misc.RunRecordApi;
import app.vip.prefs.RunRecordDao;
import app.rx.SafeSubscriber;
import app.util.QueryParams;
import app.util.ResourceUtils;
import app.util.SystemUtils;
import app.core.middleware.adapter.RunRecordAdapter;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.app.widget.MySwipeRefreshLayout;
import co.evterix.middleware.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.GComponentCenter;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RouterActivity("record_history_trail")
public class RecordHistoryTrailActivity extends AppCompactBaseActivity {

	public ListView listView;
	public View emptyView;
	public MaterialDialog progressDialog;
	public RunRecordDao recordService;
	public RunRecordAdapter adapter;
	@RouterField("topic")
	public String topic;
	@RouterField("postType")
	public int postType;
	@RouterField("postEvent")
	public int postEvent;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swipe_refresh_layout);
		// Fills topic, postType and postEvent from the launching route. They are read only later,
		// in openRecord.
		TorvaDor.inject(this);
		
		setTitle(R.string.mid_select_run_record);
		
		initListView();

		this.recordService = GComponentCenter.RecordDataServiceImpl();

		adapter = new RunRecordAdapter(this, true);
		if (getIntent() != null) {
			// The list animates only when the launcher passed isFinishRun=true. Without an intent
			// the adapter keeps its own default.
			adapter.setAnimateEnabled(getIntent().getBooleanExtra("isFinishRun", false));
		}
		listView.setAdapter(adapter);
		loadRecords();
	}
	
	public final void initListView() {
		// ListView
		MySwipeRefreshLayout swipeFreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_layout);
		// Disabled, so the swipe layout only hosts the list and pull-to-refresh is not available.
		swipeFreshLayout.setEnabled(false);
		listView = (ListView) swipeFreshLayout.findViewById(R.id.list);
		listView.setDivider(null);
		listView.setVerticalScrollBarEnabled(false);
		listView.setSelector(android.R.color.transparent);
		listView.setBackgroundColor(getResources().getColor(R.color.feed_bg));

		// 空view
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		emptyView = getLayoutInflater().inflate(R.layout.empty_list_tv_r, null);
		((TextView) emptyView.findViewById(R.id.tv_empty_tips)).setText(R.string.mid_no_run_data);

		// The empty view is added over the content so that the ListView can show or hide it
		// through setEmptyView.
		addContentView(emptyView, layoutParams);
		listView.setEmptyView(emptyView);

		listView.setOnItemClickListener((parent, view, position, id) -> {
			RunRecord record = (RunRecord) adapter.getItem(position);

			if (record != null) {
				// Either content or stepcontent present is enough to open at once. Otherwise the
				// full record is fetched by fid first.
				if (hasLocalContent(record)) {
					openRecord(record);
				} else {
					progressDialog = showProgressDialog(
							ResourceUtils.getString(R.string.mid_getting_record, new Object[0]), false, 0);
					// 跟进本地的record信息 去获取线上的信息
					fetchRecord(record.getFid());
				}
			}
			// Runs for every tap, including one on a position whose item is null.
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		});

	}


	public final void loadRecords() {

		recordService
				.queryAll()
				.queryList()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SafeSubscriber<List<RunRecord>>() {
					@Override
					public void onNext(List<RunRecord> runRecords) {
						// With no records the tip is shown and the adapter is cleared with a null
						// list.
						if (runRecords.size() == 0) {
							emptyView.findViewById(R.id.tv_empty_tips).setVisibility(View.VISIBLE);
							adapter.setRecords((List<RunRecord>) null);
						} else {
							// Example: with 25 records, the first 10 in query order are kept and
							// then sorted by lasttime. Sorting the subList reorders that range of
							// the returned list in place.
							if (runRecords.size() <= 10) {
								Collections.sort(runRecords, new Comparator<RunRecord>() {
									@Override
									public int compare(RunRecord r1, RunRecord r2) {
										// Sorts by lasttime ascending.
										return Long.compare(r1.lasttime, r2.lasttime);
									}
								});
								adapter.setRecords(runRecords);
							} else {
								List<RunRecord> res = runRecords.subList(0, 10);
								Collections.sort(res, new Comparator<RunRecord>() {
									@Override
									public int compare(RunRecord r1, RunRecord r2) {
										return Long.compare(r1.lasttime, r2.lasttime);
									}
								});
								adapter.setRecords(res);
							}
						}
						// Called on all three paths, so the list redraws after the empty case too.
						adapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * 进入拍照界面
	 *
	 * @param record
	 */
	public void openRecord(RunRecord record) {
		// Closes the dialog opened by the item click when the record had to be fetched first.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// 有作弊数据的跑步记录不允许使用
		if (record.getIs_fraud() != 0) {
			showFraudDataDialog();
			return;
		}

		// For postType 1 the editor is opened with the record's fid as a query parameter. If
		// building or routing fails, the error is only printed and this screen stays open.
		if (postType == 1) {
			try {
				QueryParams params = new QueryParams();
				params.put("fid", record.getFid());
				TorvaDor.getInstance().startActivity(this,"priradex://edit_record_card?" + params.toQueryString());
			} catch (Exception e) {
				e.printStackTrace();
			}


		} else {
			// 跳转到拍照跑步记录界面
			if (record.runType == 1 && TextUtils.isEmpty(record.getContent())) {
				showToast(R.string.mid_load_fail2use_camera);
				return;
			} else if (record.runType == 7 && TextUtils.isEmpty(record.stepcontent)) {
				showToast(R.string.mid_load_fail2use_camera);
				return;
			}

			// When this returns true the method stops, so the camera screen is not opened on this
			// tap.
			if (SystemUtils.requestPermissionDefault(this, "android.permission.CAMERA", null)) {
				return;
			}

			PageTracker.trackEvent((Context)getContext(), "camera_photo_main1");
			TorvaDor.getInstance()
					.startActivity(this, "priradex://camerav2?ACTIVITY_FROMV2=watermark&topic=" + Uri.encode(topic) + "&postEvent=" + postEvent + "&fid=" + record.fid);
			finish();
		}

	}

	/**
	 * errorMsg is ignored, and every failure shows the same toast.
	 */
	public void onRecordLoadFailed(String errorMsg) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		showToast(R.string.mid_load_fail2use_camera	);
	}

	public void fetchRecord(int fid) {
		// A fid of zero or less has no server record, so nothing is fetched and the load is
		// treated as failed.
		if (fid <= 0) {
			onRecordLoadFailed(null);
			return;
		}
		// 然后去拉去接口的数据
		new RunRecordApi(UserManager.getUserInfo(), null).getRecord(fid)
				.doOnNext(runRecord -> recordService.update(runRecord))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SafeSubscriber<RunRecord>() {
					@Override
					public void onError(Throwable e) {
						onRecordLoadFailed(e.getMessage());
					}

					@Override
					public void onNext(RunRecord runRecord) {
						// A fetched record that is not full counts as a failure. Otherwise it goes
						// through the same fraud and content checks as a local record.
						if (!runRecord.isFull()) {
							onRecordLoadFailed("获取数据失败");
						} else {
							openRecord(runRecord);
						}
					}
				});
	}

	/**
	 * 是否含有content
	 *
	 * @param runRecord
	 * @return
	 */
	public boolean hasLocalContent(RunRecord runRecord) {
		// True if either the distance content or the step content is non-empty.
		return !TextUtils.isEmpty(runRecord.getContent()) || !TextUtils.isEmpty(runRecord.getStepcontent());
	}

	/**
	 * 显示作弊数据提示对话框
	 */
	public final void showFraudDataDialog() {
		// Only an acknowledgement button is offered, and the user stays on the list.
		new MyMaterialDialog.SafeBuilder(this).content(R.string.mid_watermark_connot_access_with_fraud_data_tip)
				.title(R.string.mid_watermark_connot_access_with_fraud_data_title).positiveText(R.string.mid_got_it).show();
	}
}
