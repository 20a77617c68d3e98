/*
 * Shows the user's run history grouped by month. The view model delivers a record list;
 * displayRecords sorts it newest first, buckets it by year*100+month, and buildSummary turns the
 * buckets into per-month totals for the list view. Pull-to-refresh starts a full sync, and
 * EventBus events about record details, record holders and shoe changes reload or re-observe the
 * local records. The same view model delivers a single record that opens the watermark camera,
 * while RecordViewModel deletes records and the in-memory list is then redrawn. Finishing may send
 * the user on to the home screen, depending on where the screen was opened from.
 */
package co.evterix.app.ui.record;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.evterix.app.R;
import co.evterix.app.activity.record.RecordViewModel;
import co.evterix.app.activity.tools.CameraActivityV2;
import co.evterix.app.bean.HistoryRecordMonthRecord;
import co.evterix.app.bean.HistoryRecordSummaryRecord;
import co.evterix.app.bean.user.IMyInfo;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.home_v4.activity.HomeActivityV5;
import co.evterix.app.ui.BasePresenterActivity;
import co.evterix.app.ui.record.view.RecordListView;
import co.evterix.app.ui.record.view.RecordSummaryView;
import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.app.util.analytics.AnalyticsManager;
import co.evterix.app.widget.MyMaterialDialog;
import co.evterix.app.widget.MySwipeRefreshLayout;
import co.evterix.bet.activity.dialog.BetClassCompleteDialog;
import co.evterix.middleware.activity.run.RunFinishActivity;
import co.evterix.qiyukf.action.RecordHistoryAction;
import co.evterix.solnolio.ui.edit.SolnoLioEditActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvador.TorvaDor;
import com.torvador.RouterActivity;
import com.torvador.RouterField;

import rx.android.schedulers.AndroidSchedulers;

import app.core.UserManager;
import j.b.b.launch.AppSessionManager;
import app.myinfo.MyInfoView;
import app.core.common.ui.record.RecordLocationCallback;
import app.core.common.ui.record.RecordUserInfoListener;
import app.analytics.RunStartHelper;
import app.util.SystemUtils;
import app.user.info.UserInfoPresenter;
import app.user.callback.MyInfoListener;
import app.model.holder.ids.MyInfoLoadedEvent;
import app.livedata.Result2;
import app.route2.RecordStats;
import middleware.model.detail.AbstractDetail;
import middleware.model.detail.RecordShoeChangedEvent;
import middleware.model.detail.RunRecordHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 历史跑步记录列表Activity
 */
@RouterActivity("record_history")
public class RecordHistoryActivity extends BasePresenterActivity<MyInfoView> implements RecordLocationCallback {

    @BindView(R.id.rl_record_list_content)
    public RelativeLayout rl_content;

    @BindView(R.id.summary_view)
    public RecordSummaryView summary_view;

    @BindView(R.id.list_view)
    public RecordListView list_view;

    @BindView(R.id.swiperefreshlayout)
    public MySwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_record_tip)
    public TextView tvRecordTip;
    @BindView(R.id.tv_goto_run)
    public LinearLayout tvGotoRun;
    /**
     * When non-empty, initViews opens this route through the router as soon as the screen is set
     * up.
     */
    @RouterField("url")
    public String url;
    /**
     * Compared with RecordHistoryAction's class name in initViews to set isFromQiyu.
     */
    @RouterField("ACTIVITY_QIYU")
    public String activityQiyu;
    public boolean isFromSolnoLioEdit = false;//从RunDomainEditActivity进入
    public boolean isFromQiyu = false;//从七鱼客服进入
    public boolean isFromWatermark = false;//水印界面
    /**
     * When true, initViews attaches this activity to AppSessionManager; onDestroy detaches whether
     * or not it was attached.
     */
    @RouterField("isFinishRun")
    public boolean isUploadDataFinishRun;
    @RouterField("homeJumpUrl")
    public String homeJumpUrl;
    /**
     * This and the two coupon fields below are passed unchanged to BetClassCompleteDialog by
     * showCouponDialog.
     */
    @RouterField("existUnJoinNewBet")
    public int existUnJoinNewBet;
    @RouterField("couponAmount")
    public int couponAmount;
    @RouterField("allCouponAmount")
    public int allCouponAmount;
    public boolean isFromRongConversation;//融云会话页

    public MaterialDialog materialDialog;
    public RecordHistoryViewModel historyViewModel;


    /**
     * Latest result of buildSummary; requestDeleteRecord edits and redraws the list only while
     * this is non-null.
     */
    public HistoryRecordSummaryRecord summaryRecord;
    /**
     * buildSummary sets this to true when any record reports needSync and never sets it back to
     * false; only an error result from the record list clears it.
     */
    public boolean needSync;
    /**
     * Same list object the view model delivered; displayRecords sorts it in place and a successful
     * delete removes items from it.
     */
    public List<RunRecord> runRecords;


    /**
     * Handed to setPresenter in onCreate right after buildComponent().inject(this) runs.
     */
    public MyInfoView presenter5;
    public RecordViewModel recordViewModel;

    @Override
    public AppCompatActivity getContext() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_record);
        // Router fields must be filled before initViews and showCouponDialog read url,
        // activityQiyu, isUploadDataFinishRun and the coupon values.
        TorvaDor.inject(this);
        // Registration here pairs with unregister in onDestroy; the event handlers guard against
        // historyViewModel still being null.
        EventBus.getDefault().register(this);
        buildComponent().inject(this);
        setPresenter(presenter5);
        // Views are bound before initViews and the observers touch summary_view, list_view and the
        // refresh layout.
        ButterKnife.bind(this);

        initViews();
        initViewModels();
        initRefreshListener();
        showCouponDialog();
    }

    @SuppressWarnings("all")
    public final void showCouponDialog() {
        // The dialog appears when a coupon amount is set or a home jump URL is given; with
        // couponAmount 0 and an empty homeJumpUrl nothing is shown.
        if (couponAmount != 0 || !TextUtils.isEmpty(homeJumpUrl)) {
            BetClassCompleteDialog.newInstance(existUnJoinNewBet, couponAmount, allCouponAmount, homeJumpUrl)
                    .show(getSupportFragmentManager(), "");
        }
    }

    public final void initViewModels() {
        historyViewModel = ViewModelProviders.of(this).get(RecordHistoryViewModel.class);
        recordViewModel = ViewModelProviders.of(this).get(RecordViewModel.class);

        // 历史跑步记录加载结果
        historyViewModel.getRecordListLiveData().observe(this, new Observer<Result2<List<RunRecord>>>() {
            @Override
            public void onChanged(@Nullable Result2<List<RunRecord>> result2) {
                if (result2 == null) {
                    return;
                }
                // On an error result needSync is cleared and the refresh spinner is still stopped.
                if (result2.isError()) {
                    needSync = false;
                } else {
                    if (result2.data != null) {
                        // The reference is kept so requestDeleteRecord can later remove a deleted
                        // record from this same list and redraw it.
                        runRecords = result2.data;
                        displayRecords(runRecords);
                    }
                }
                // Stopping the spinner here ends the pull-to-refresh started in
                // initRefreshListener, on success and on error alike.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // Records are loaded first and a sync is started right after; the sync count arrives later
        // through changedCountLiveData.
        historyViewModel.observeLocalRecords(true);
        historyViewModel.syncCurrentMonth();
        // A single-record result: data opens the watermark camera and an error shows the failure
        // toast; the two checks are independent, so both can run.
        historyViewModel.getRunRecordMutableLiveData().observe(this, new Observer<Result2<RunRecord>>() {
            @Override
            public void onChanged(Result2<RunRecord> result2) {
                if (result2 == null) {
                    return;
                }
                if (result2.data != null) {
                    openWatermarkCamera(result2.data);
                }
                if (result2.isError()) {
                    onRecordLoadError(result2.message);
                }
            }
        });
        // Any emission marks the current month as loaded; a positive count, e.g. 3, shows
        // "已为你同步了3条记录" and reloads the user info through RecordUserInfoListener.
        historyViewModel.changedCountLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                summary_view.setHasLoadCurrentMonthData(true);
                if (integer > 0) {
                    Toast.makeText(getContext(), "已为你同步了" + integer + "条记录", Toast.LENGTH_SHORT).show();
                    new UserInfoPresenter(new RecordUserInfoListener(RecordHistoryActivity.this)).loadUserInfo(UserManager.getUserInfo().getUid());
                }
            }
        });
        // The Boolean value is ignored; any emission marks all data as loaded.
        historyViewModel.loadedLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                summary_view.setHasLoadAllData(true);
            }
        });
    }

    public final void initViews() {
        getTopBar().setTitle(getString(R.string.run_record_run_record));
        getTopBar().getTitleText().setTextColor(getResources().getColor(R.color.white));
        getTopBar().setRightIcon(R.drawable.ico_common_share_white);
        // Origins are checked in order and only the first match sets a flag; the ACTIVITY_FROMV2
        // extra is read only when none of the first three match.
        if (isStartFromActivity("co.evterix.app.rong.activity.ConversationActivity")) {
            isFromRongConversation = true;
        } else if (isStartFromActivity(SolnoLioEditActivity.class)) {
            isFromSolnoLioEdit = true;
        } else if (RecordHistoryAction.class.getName().equals(activityQiyu)) {
            isFromQiyu = true;
        } else { // 非常规打开进入方式
            String fromActivity = getIntent().getStringExtra("ACTIVITY_FROMV2");
            if ("watermark".equals(fromActivity)) {
                isFromWatermark = true;
            }
        }

        if (isUploadDataFinishRun) {
            AppSessionManager.getInstance().attach(this);
        }

        if (!TextUtils.isEmpty(url)) {
            TorvaDor.getInstance().startActivity(this, url);
        }
        // The monthly summary header is hidden when the screen was opened from
        // SolnoLioEditActivity or from the Qiyu action.
        summary_view.setVisibility(isFromSolnoLioEdit || isFromQiyu ? View.GONE : View.VISIBLE);
    }

    /**
     * Every finish call, including ones from outside this class, goes through finishToHome.
     */
    @Override
    public void finish() {
        finishToHome();
    }

    public void finishToHome() {
        // The activity finishes first; HomeActivityV5 is then started when the screen came from
        // RunFinishActivity or when fromActivityName is empty.
        super.finish();
        //是否需要返回到首页
        if (isStartFromActivity(RunFinishActivity.class) || TextUtils.isEmpty(fromActivityName)) {
            startActivity(new Intent(this, HomeActivityV5.class));
        }
    }

    //返回时回到首页
    @Override
    public void onBackPressed() {
        finishToHome();
    }

    @Override
    public void onTopBarRightClick() {
        new AnalyticsManager.Builder<>()
                .buildTrack("跑步记录-分享记录");
        TorvaDor.getInstance().startActivity(this, "priradex://record_share");
    }

    /**
     * 点击进入正式跑步界面
     */
    @OnClick(R.id.tv_goto_run)
    public void onGotoRunlClick() {
        RunStartHelper.startRun(this);
        new AnalyticsManager.Builder<>()
                .buildTrack("跑步记录-开始跑步");
    }

    @Override
    public void onDestroy() {
        // Detaches unconditionally, even when initViews never attached because
        // isUploadDataFinishRun was false.
        AppSessionManager.getInstance().detach();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化下拉刷新监听
     */
    public final void initRefreshListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always asks for a full sync; the record-list observer stops the spinner
                // when the result arrives.
                historyViewModel.syncAllRecords(true);
            }
        });
    }

    /**
     * 根据分割好的月纪录集合求总和
     */
    public final HistoryRecordSummaryRecord buildSummary(SparseArray<List<RunRecord>> monthRecords) {
        HistoryRecordSummaryRecord summaryRecord = new HistoryRecordSummaryRecord();
        List<HistoryRecordMonthRecord> monthDatas = new ArrayList<>();

        HistoryRecordMonthRecord monthRecord;
        int month, tempMonth;
        int year, tempYear;
        for (int i = monthRecords.size() - 1; i > -1; i--) {
            List<RunRecord> recordList = monthRecords.get(monthRecords.keyAt(i));
            // Resetting per bucket keeps a month record from ever spanning two buckets.
            monthRecord = null;
            for (RunRecord record : recordList) {
                // Latches to true: once one record needs a sync, later records are not checked.
                if (!needSync) {
                    needSync = record.needSync();
                }
                RecordStats recordStats = new RecordStats(record);
                tempYear = recordStats.getYear();
                tempMonth = recordStats.getMonth();
                if (monthRecord == null) {
                    monthRecord = new HistoryRecordMonthRecord();
                    monthRecord.year = tempYear;
                    monthRecord.month = tempMonth;
                } else if (tempYear != monthRecord.year || tempMonth != monthRecord.month) {
                    monthDatas.add(monthRecord);
                    monthRecord = new HistoryRecordMonthRecord();
                    monthRecord.year = tempYear;
                    monthRecord.month = tempMonth;
                }
                monthRecord.add(record);

                /*有效跑步才进行加和*/
                if (record.getIs_fraud() != 0)
                    continue;
                // For example, a month with a 5000 m run and a 3000 m run flagged as fraud lists
                // both runs but ends with allDistance 5000 and allCount 1.
                monthRecord.allDistance += record.getMeter();
                monthRecord.allDuration += record.getSecond();
                monthRecord.allDaka += record.getCalorie();
                monthRecord.allCount++;
            }
            // An empty bucket leaves monthRecord null, so nothing is added for it.
            if (monthRecord != null) {
                monthDatas.add(monthRecord);
            }
        }

        summaryRecord.setMonthDatas(monthDatas);
        return summaryRecord;
    }


    /**
     * Sorts the given list in place, groups it by month, rebuilds summaryRecord and switches
     * between the list and the empty-state views.
     */
    public final void displayRecords(List<RunRecord> runRecords) {
        SparseArray<List<RunRecord>> monthRecords = new SparseArray<List<RunRecord>>();
        int key;

        // 按时间倒序排列
        Collections.sort(runRecords, new Comparator<RunRecord>() {
            @Override
            public int compare(RunRecord runRecord, RunRecord t1) {
                if (runRecord == null || t1 == null) {
                    // Nulls sort last: (null, r) gives 1 and (r, null) gives -1; other records
                    // order by lasttime, larger first.
                    return runRecord == null ? (t1 == null ? 0 : 1) : -1;
                }
                return (int) (t1.getLasttime() - runRecord.getLasttime());
            }
        });


        for (RunRecord record : runRecords) {
            // Null records are reported through RxJavaPluginUtils and skipped, so they never reach
            // a month bucket.
            if (record == null) {
                RxJavaPluginUtils.handleException(new RuntimeException("runRecord is null"));
                continue;
            }
            RecordStats m = new RecordStats(record);
            // 年月组成可按时间排序的键
            key = m.getYear() * 100 + m.getMonth();

            List<RunRecord> recordList = monthRecords.get(key);
            if (recordList == null) {
                recordList = new ArrayList<>();
                monthRecords.put(key, recordList);
            }
            recordList.add(record);
        }
        summaryRecord = buildSummary(monthRecords);
        if (summaryRecord != null) {
            list_view.setData(summaryRecord.getMonthDatas());
            tvRecordTip.setText(R.string.mid_run_start_running);
            // The start-running tip and the go-to-run button appear only when there is no month
            // data at all.
            tvRecordTip.setVisibility(summaryRecord.getMonthDatas().size() > 0 ? View.GONE : View.VISIBLE);
            tvGotoRun.setVisibility(summaryRecord.getMonthDatas().size() > 0 ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * The bundle carries the record fid and the same ACTIVITY_FROMV2 value "watermark" that
     * initViews checks. Records with runType 1 need content and those with runType 7 need
     * stepcontent; otherwise a toast is shown and the camera is not opened. A true result from the
     * permission request also stops the launch.
     */
    public void openWatermarkCamera(RunRecord record) {
        Bundle bundle = new Bundle();
        bundle.putInt("fid", record.getFid());
        bundle.putString("ACTIVITY_FROMV2", "watermark");

        if (record.runType == 1 && TextUtils.isEmpty(record.getContent())) {
            showToast(R.string.load_fail2use_camera);
            return;
        }
        if (record.runType == 7 && TextUtils.isEmpty(record.stepcontent)) {
            showToast(R.string.load_fail2use_camera);
            return;
        }

        boolean isForbid = SystemUtils.requestPermissionDefault(this,
                Manifest.permission.CAMERA, null);
        if (isForbid) {
            return;
        }
        launchActivity(CameraActivityV2.class, bundle, true);
    }

    /**
     * Dismisses the dialog held in materialDialog if there is one, then shows the same failure
     * toast the camera path uses.
     */
    public void onRecordLoadError(String message) {
        if (materialDialog != null)
            materialDialog.dismiss();
        showToast(R.string.load_fail2use_camera);
    }

    /**
     * 确认删除该记录
     */
    public void confirmDeleteRecord(final RunRecord record, final int monthIndex, final int dayIndex) {
        if (record == null) {
            Toast.makeText(RecordHistoryActivity.this, R.string.load_fail2use_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        new MyMaterialDialog.SafeBuilder(getContext())
                .title(R.string.delete_record)
                .content(R.string.sure2delete_record)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .titleColorRes(R.color.red)
                .callback(new MyMaterialDialog.SafeButtonCallback() {

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        new AnalyticsManager.Builder<>()
                                .property("操作", "取消")
                                .buildTrack("跑步记录-删除");
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        new AnalyticsManager.Builder<>()
                                .property("操作", "确认")
                                .buildTrack("跑步记录-删除");
                        requestDeleteRecord(record, monthIndex, dayIndex);
                    }


                }).show();
    }


    /**
     * 请求删除记录
     */
    public final void requestDeleteRecord(final RunRecord record, final int monthIndex, final int dayIndex) {
        showProgressDialog(R.string.deleting_record, true);
        recordViewModel.deleteRecord(record).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
                showToast(R.string.delete_record_success);
                if (summaryRecord != null) {
                    // This works because runRecords is the same list last shown by displayRecords.
                    runRecords.remove(record);
                    displayRecords(runRecords);
                    if (!UserManager.isGuest()) {
                        UserInfoPresenter presenter = new UserInfoPresenter(new MyInfoListener() {
                            @Override
                            public void onMyInfo(IMyInfo myInfo) {

                            }
                        });
                        presenter.loadUserInfo(UserManager.getUserInfo().getUid());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                showSimpleDialog(e.getMessage());
            }

            @Override
            public void onNext(JSONObject jsonObject) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRecordImg(AbstractDetail abstractDetail) {
        // historyViewModel is only assigned in initViewModels, after EventBus registration, so the
        // guard covers events delivered in between.
        if (historyViewModel != null) {
            historyViewModel.loadLocalRecords(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordUpdateEvent(RunRecordHolder record) {
        if (historyViewModel != null) {
            // The argument here is false, while onCreate and the shoe-change handler pass true to
            // observeLocalRecords.
            historyViewModel.loadLocalRecords(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddRecordHistoryShoeEvent(RecordShoeChangedEvent event) {
        if (historyViewModel != null) {
            // A shoe change calls observeLocalRecords instead of loadLocalRecords like the other events.
            historyViewModel.observeLocalRecords(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyInfoLoadedEvent(MyInfoLoadedEvent event) {
        // Only the summary header is refreshed; the record list itself is left as it is.
        summary_view.refreshSummary();
    }

}
