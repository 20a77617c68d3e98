/*
 * Fetches run summaries from a connected watch, checks them against the server and sorts them into
 * three pager tabs: pending upload, completed and failed. onCreate builds the views, picks a
 * WatchSync from the intent extras and connects. A successful connection chains into
 * fetchDataList, which sorts the summaries newest first and passes them to classifyAndUpload for
 * local status checks and a server brief check. Tapping the pending view's bottom button queues
 * the checked records in waitForSyc. syncNext then takes them one at a time, and every success,
 * skip or failure path calls syncNext again until the queue is empty. isSyning blocks finish while
 * a queue runs, and progressBar is the one dialog that all stages update.
 */
package co.evterix.app.watch.ui;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.exception.MyException;
import co.evterix.app.watch.R;
import co.evterix.app.watch.model.DataInfo;
import co.evterix.app.widget.MyMaterialDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.core.UserManager;
import app.api.misc.RunRecordApi;
import app.util.Logger;
import app.util.RunIdGenerator;
import app.core.common.watch.event.DeviceSyncFinishEvent;
import watch.sync.RecordSession;
import watch.sync.RunRecordDao;
import watch.sync.SyncCallback;
import watch.sync.SyncStatusStore;
import app.watch.ble.sync.BleWatchSync;
import app.watch.ble.sync.NorronoWatchSync;
import app.watch.ble.sync.WatchSync;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Subscriber;

public class DeviceDataSyncActivity extends AppCompactBaseActivity {
    /**
     * onCreate compares these against the EXTRA_DEVICE_TYPE extra; any other value, including the
     * default 0, creates no sync object unless a WatchSync class extra is supplied.
     */
    public static int TYPE_ADDRESS = 1;
    public static int TYPE_BLUETOOTH = 3;
    public static String EXTRA_DEVICE_TYPE = "device_type";

    public RadioGroup radioGroupTabs;
    public ViewPager viewPager;
    /**
     * refreshTabs indexes this by pager position, so it needs one entry for each of the three
     * pages, in page order.
     */
    public final int[] TAB_BACKGROUNDS = new int[]{R.drawable.rank_segmented_one,
            R.drawable.rank_segmented_two, R.drawable.rank_segmented_three};
    /**
     * Replaced by connectDevice and by the upload click, and read by every callback that shows
     * progress; dismissProgress tolerates null.
     */
    public MaterialDialog progressBar;
    public DeviceDataView cmpView;
    public DeviceDataView uploadView;
    public DeviceDataView failView;
    public DeviceDataPagerAdapter pagerAdapter;
    /**
     * Chosen in onCreate and closed in onDestroy; it supplies the connection, the summary list and
     * each run's track.
     */
    public WatchSync sycer;
    /**
     * Snapshot of the checked pending items, consumed from the head by syncNext.
     */
    public List<DataInfo> waitForSyc;

    /**
     * Set true only in fetchRunDetail and cleared when the queue runs empty; finish refuses to
     * close while it is true.
     */
    public boolean isSyning;

    /**
     * sycedCount is post-incremented in syncNext, so the label for the first item reads 0 of
     * totalSyc.
     */
    public int sycedCount, totalSyc;

    public boolean hasUpload;

    public int deviceType;


    /**
     * Persists a status per runid plus a fail reason code: 101 too short, 102 and 103 from track
     * loading, 104 when the server reports failure, 105 when a linked record is dropped.
     */
    public SyncStatusStore store = new SyncStatusStore();

    /**
     * 按状态分类：0 待上传，2 已完成，3 失败。
     */
    public final void classifyAndUpload(List<DataInfo> list) {
        List<DataInfo> uploadList = new ArrayList<>();
        List<DataInfo> completeList = new ArrayList<>();
        List<DataInfo> failedList = new ArrayList<>();
        for (DataInfo dataInfo : list) {
            int status = store.getStatus(dataInfo.runid);
            // A failed record whose source contains the tag checked here and whose fail reason is
            // 103 is retried by treating it as pending again.
            if (status == 3 && dataInfo.from.contains("suunto") && store.getFailReason(dataInfo.runid) == 103) {
                status = 0;
            }

            // Runs after the retry case, so a retried record can still fail here; for example
            // second=25 with meter=500 is stored as reason 101 and shown as failed.
            if (status == 0 && (dataInfo.second < 30 || dataInfo.meter < 100)) {
                store.markFailed(dataInfo.runid, 101);
                status = 3;
            }
            // Status values other than 0, 2 and 3 are written to syc_type but go into no list, so
            // those records are not shown.
            dataInfo.syc_type = status;
            if (dataInfo.syc_type == 0) {
                uploadList.add(dataInfo);
            }else if (dataInfo.syc_type == 2) {
                completeList.add(dataInfo);
            }else if (dataInfo.syc_type == 3) {
                failedList.add(dataInfo);
            }
        }

        if (uploadList.size() > 0) {
            uploadList.toString();

            // Only pending records go to the server; the reply may move them to the completed or
            // failed lists before the views are filled.
            new RunRecordApi(UserManager.getUserInfo(), null).uploadRunBriefs(buildUploadJson(uploadList))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<JSONObject>() {
                        @Override
                        public void onCompleted() {
                            dismissProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the three views are not filled, and only a toast is shown.
                            dismissProgress();
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onNext(JSONObject result) {
                            String rs = result.optString("data");
                            // An empty data field leaves the lists as classified locally.
                            if (TextUtils.isEmpty(rs)) {

                            }else {
                                parseSyncResult(rs, uploadList, completeList, failedList);
                            }
                            uploadView.setData(uploadList);
                            cmpView.setData(completeList);
                            failView.setData(failedList);

                        }
                    });
        }else {
            // When nothing is pending, no request is made and the views are filled at once.
            uploadView.setData(uploadList);
            cmpView.setData(completeList);
            failView.setData(failedList);
            dismissProgress();
        }
    }

    /**
     * Builds the text [[runid,lastTime,second,meter],...] with every value appended unquoted. Two
     * items give "[[a,10,60,500],[b,20,90,800],]" before the trailing comma is stripped. An empty
     * list gives "[]".
     */
    public final String buildUploadJson(List<DataInfo> list) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (DataInfo dataInfo : list) {
            sb.append("[");
            sb.append(dataInfo.runid);
            sb.append(",");
            sb.append(dataInfo.lastTime);
            sb.append(",");
            sb.append(dataInfo.second);
            sb.append(",");
            sb.append(dataInfo.meter);
            sb.append("]");
            sb.append(",");
        }
        sb.append("]");
        String rs = sb.toString();

        // Each item writes a trailing comma; replacing ",]" removes the one before the final
        // bracket.
        if (rs.contains(",]")) {
            rs = rs.replace(",]", "]");
        }
        return rs;
    }

    @Override
    public void finish() {
        // Leaving is refused with a toast during a queue; otherwise DeviceSyncFinishEvent is
        // posted first so listeners hear about it before the activity closes.
        if (isSyning) {
            showToast(R.string.data_sycing);
        } else {
            EventBus.getDefault().post(new DeviceSyncFinishEvent());
            super.finish();
        }
    }

    public final void connectDevice() {
        // This dialog can be cancelled, unlike the upload dialog. On success it is reused as the
        // loading indicator for fetchDataList, so summaries are loaded only after a connection.
        progressBar = new MyMaterialDialog.SafeBuilder(DeviceDataSyncActivity.this)
                .content(R.string.device_connecting).progress(true, 0)
                .theme(Theme.DARK).cancelable(true).show();
        sycer.connect2(new SyncCallback() {
                           @Override
                           public void onProgress(int percent) {
                           }

                           @Override
                           public void onSuccess(Object datas) {
                               progressBar.setContent(R.string.loading);
                               fetchDataList();
                           }

                           @Override
                           public void onFailure(int statusCode, String error) {
                               if (error != null) {
                                   showToast(error);
                               } else {
                                   showToast(R.string.device_connect_fail);
                               }
                               dismissProgress();
                           }
                       }

        );
    }

    public final void initView() {
        radioGroupTabs = (RadioGroup) findViewById(R.id.radios_layout_tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager_syc);
        // pageChangeListener is a field initializer, so it already exists when onCreate calls
        // initView.
        viewPager.setOnPageChangeListener(pageChangeListener);
        // A limit of 3 keeps all three pages attached, so their data views are not rebuilt when
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        radioGroupTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The second and third tab buttons map to pages 1 and 2, and any other id maps to
                // page 0.
                if (R.id.tab_item_three == checkedId) {
                    viewPager.setCurrentItem(2);
                } else if (R.id.tab_item_two == checkedId)  {
                    viewPager.setCurrentItem(1);
                } else  {
                    viewPager.setCurrentItem(0);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        pagerAdapter = new DeviceDataPagerAdapter();
        // Views are added in page order: pending, completed, failed. Only the pending view gets
        // the bottom button that starts a queue.
        uploadView = new DeviceDataView(DeviceDataSyncActivity.this, 0, null);
        uploadView.setBottomClickListener(uploadClickListener);
        pagerAdapter.getItems().add(uploadView);

        cmpView = new DeviceDataView(DeviceDataSyncActivity.this, 1, null);
        pagerAdapter.getItems().add(cmpView);

        failView = new DeviceDataView(DeviceDataSyncActivity.this, 2, null);
        pagerAdapter.getItems().add(failView);


        viewPager.setAdapter(pagerAdapter);

        // Sets the tab background and check state for the first page.
        refreshTabs();
    }

    //解析列表
    public final void fetchDataList() {
        sycer.loadSummaries(new SyncCallback() {
            @Override
            public void onProgress(int progress) {
                if (progressBar != null && progressBar.isShowing()) {
                    // Appends the percentage to the loading text, for example "Loading" plus 40
                    // plus "%".
                    progressBar.setContent(getString(R.string.loading) + progress + "%");
                }
            }

            @Override
            public void onSuccess(Object datas) {
                List<DataInfo> dataInfoList = (List<DataInfo>) datas;
                // An empty list only closes the dialog, so every tab stays empty.
                if (dataInfoList.size() == 0) {
                    dismissProgress();
                } else {
                    // Sorts by startTime in descending order, so a run starting at 200 comes
                    // before one starting at 100; classifyAndUpload then closes the dialog.
                    Collections.sort(dataInfoList, new Comparator<DataInfo>() {
                        @Override
                        public int compare(DataInfo a, DataInfo b) {
                            if (a.startTime == b.startTime) {
                                return 0;
                            } else if (a.startTime > b.startTime) {
                                return -1;
                            } else {
                                return 1;
                            }
                        }
                    });

                    classifyAndUpload(dataInfoList);
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                Logger.log("statusCode:" + statusCode + ",error" + error);
                if (error != null) {
                    showToast(error);
                } else {
                    showToast(R.string.watch_get_fail);
                }
                dismissProgress();
            }
        });
    }

    public final void dismissProgress() {
        if (progressBar != null) {
            if (progressBar.isShowing()) {
                progressBar.dismiss();
            }
        }
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            refreshTabs();
        }
    };

    public final void refreshTabs() {
        int position = viewPager.getCurrentItem();
        // Clamps a negative position to 0. The RadioGroup child at the same index must be the tab
        // for that page.
        if (position < 0) {
            position = 0;
        }
        radioGroupTabs.setBackgroundResource(TAB_BACKGROUNDS[position]);
        radioGroupTabs.check(radioGroupTabs.getChildAt(position).getId());
    }

    /**
     * Each page is the root view of one DeviceDataView. instantiateItem returns that view itself,
     * so isViewFromObject can compare by identity.
     */
    public class DeviceDataPagerAdapter extends PagerAdapter {
        public List<DeviceDataView> getItems() {
            return views;
        }

        public List<DeviceDataView> views = new ArrayList<>();

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position).getRootView());
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position).getRootView();
            container.addView(view);
            return view;
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }


    public final void syncNext() {
        // An empty queue ends the session: the dialog is closed, isSyning is cleared and the
        // pending view leaves syncing mode.
        if (waitForSyc.size() == 0) {
            dismissProgress();
            isSyning = false;
            uploadView.setSyncing(false);
            return;
        }

        // progressBar is not null-checked here; the upload click creates it before the first call.
        // With three items the labels read 0/3, 1/3, then 2/3.
        progressBar.setContent(getString(R.string.has_syc_percent, sycedCount++, totalSyc));

        DataInfo dataInfo = waitForSyc.get(0);
        waitForSyc.remove(0);
        // 10 marks the item as in progress in the pending view.
        dataInfo.syc_type = 10;
        uploadView.refreshAll();

        // Entries that buildDataInfo created carry this source tag. They are not read from the
        // watch; they are only removed, along with the records that link to them.
        if (!"priradex".equals(dataInfo.from)) {
            fetchRunDetail(dataInfo);
        } else {
            removeItemAndLinks(dataInfo);
        }
    }


    public final void fetchRunDetail(DataInfo dataInfo) {
        Logger.log("readDataInfoDetail" + dataInfo.infoid);
        isSyning = true;

        sycer.loadTrack(dataInfo, new SyncCallback() {
            @Override
            public void onProgress(int progress) {
                // Shows a percentage only when it is above zero, after the counter that syncNext
                // has already incremented.
                if (progressBar != null && progress>0) {
                    progressBar.setContent(getString(R.string.has_syc_percent, sycedCount, totalSyc) + " " + progress + "%");
                }
            }

            @Override
            public void onSuccess(Object datas) {
                Logger.log("onSuccess");
                RunRecord runRecord = (RunRecord)datas;
                fillRecordAndUpload(dataInfo, runRecord);
            }

            @Override
            public void onFailure(int statusCode, String error) {
                Logger.log("onFailure" + error);
                // Toast precedence: the given error text, then the message for a positive status
                // code, then a generic failure string.
                if (error != null) {
                    showToast(error);
                } else if (statusCode > 0) {
                    showToast(SyncStatusStore.errorMessage(DeviceDataSyncActivity.this, statusCode));
                } else {
                    showToast(R.string.syc_fail);
                }

                // Codes 103 and 102 are stored as failures and moved to the failed tab. Any other
                // code only marks the item skipped, without storing it, so it stays pending next
                // time.
                if (statusCode == 103) {
                    store.markFailed(dataInfo.runid, 103);
                    dataInfo.syc_type = 3;
                    uploadView.removeData(dataInfo);
                    failView.addData(dataInfo);
                    syncNext();
                }else  if (statusCode == 102){
                    store.markFailed(dataInfo.runid, 102);
                    dataInfo.syc_type = 3;
                    uploadView.removeData(dataInfo);
                    failView.addData(dataInfo);
                    syncNext();
                }else {
                    skipItemAndNext(dataInfo);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_data_r);
        setTitle(R.string.link_device);

        // initView runs before the sync object exists because the connection callbacks write into
        // the views.
        initView();

        deviceType = getIntent().getIntExtra(EXTRA_DEVICE_TYPE, 0);

        if (TYPE_ADDRESS == deviceType) {
            String address = getIntent().getStringExtra("device_address");
            String name = getIntent().getStringExtra("device_name");
            sycer = new NorronoWatchSync(this, name, address);
        } else if (TYPE_BLUETOOTH == deviceType) {
            BluetoothDevice device = getIntent().getParcelableExtra(BluetoothDevice.class.getSimpleName());
            String address = device.getAddress();
            sycer = new BleWatchSync(this, device);
        }

        // A WatchSync class passed under its simple name replaces either device choice through its
        // no-argument constructor. If reflection fails, only the stack trace is printed and the
        // earlier object stays in place.
        Serializable serializableExtra = getIntent().getSerializableExtra(WatchSync.class.getSimpleName());

        if (serializableExtra != null) {
            Class<WatchSync> aClass = (Class<WatchSync>) serializableExtra;
            try {
                sycer = aClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        connectDevice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sycer != null) {
            // Closes the device connection when the screen is destroyed.
            sycer.close();
        }
    }

    //过滤
    public final void skipItemAndNext(DataInfo dataInfo) {
        // 12 marks the item as skipped. It is not written to the store and stays in the pending
        // list.
        dataInfo.syc_type = 12;
        uploadView.refreshAll();
        syncNext();
    }

    public final void fillRecordAndUpload(DataInfo dataInfo,RunRecord runRecord) {
        // The summary's distance, duration, times and runid override what the track load produced;
        // the source is filled only when the track left it null.
        runRecord.setMeter(dataInfo.meter);
        runRecord.setSecond(dataInfo.second);
        runRecord.setStarttime(dataInfo.startTime);
        runRecord.setLasttime(dataInfo.lastTime);
        runRecord.setRunid(dataInfo.runid);

        if(runRecord.getSource() == null) {
            runRecord.setSource(dataInfo.from);

        }
        uploadRecord(dataInfo,runRecord);
        // uploadRecord only subscribes to the request, so this reset runs before the server
        // answers.
        RecordSession.getInstance().reset();
    }

    public final void uploadRecord(final DataInfo dataInfo,final RunRecord runRecord) {

        final app.net.api.RunRecordApi runRecordApi = new RunRecordApi(UserManager.getUserInfo(), null);
        Subscriber subscriber = new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed upload skips the item and keeps the queue moving instead of stopping
                // it.
                MyException myException = MyException.getException(e);
                //提交不成功，则过滤
                skipItemAndNext(dataInfo);
                Logger.log(String.format("正常-提交的记录-onFailed：ret:%s,msg:%s", myException.getStatusCode(), myException.getMessage()));
                showToast(e.getMessage());
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                String msg = jsonObject.optString("msg");
                Logger.log("正常-记录上传成功后：" + jsonObject.toString());
                if (dataInfo.linkFid > 0) {
                    runRecordApi.getRecordText("", dataInfo.linkFid);
                }

                // When the server says the data was already submitted, the message is shown and
                // nothing is saved locally. Otherwise the returned fid and postRunId are stored
                // with the record.
                if ("数据已提交".equals(msg)) {
                    showToast(msg);
                } else {
                    runRecord.setFid(jsonObject.optInt("fid"));
                    runRecord.setPostRunId(jsonObject.optInt("postRunId"));
                    RunRecordDao.save(runRecord);
                }
                hasUpload = true;
                // 11 marks the item completed. Any pending entry whose record fid matches linkFid
                // is removed as well, and the item moves to the completed tab.
                dataInfo.syc_type = 11;

                if (dataInfo.linkFid != 0) {
                    uploadView.removeRecord(dataInfo.linkFid);
                }
                cmpView.addData(dataInfo);
                uploadView.removeData(dataInfo);
                syncNext();

            }

        };

        // A record with no linkFid is sent through updateRecord; a linked one goes through
        // uploadRecordWithType together with the server fid it matched.
        if (dataInfo.linkFid == 0) {
            runRecordApi.updateRecord(runRecord)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            runRecordApi.uploadRecordWithType(runRecord, dataInfo.linkFid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }

    }

    public final void parseSyncResult(String string, List<DataInfo> uploadList, List<DataInfo> completeList, List<DataInfo> failedList) {

        // Expects [[runid,type,fid],...]. For example "[[r1,2,0],[r2,1,55]]" becomes "r1,2,0" and
        // "r2,1,55" once the outer brackets are stripped and the text is split on "],[".
        string = string.replace("[[", "");
        string = string.replace("]]", "");
        String[] split = string.split("\\],\\[");
        for (String s : split) {
            String[] status = s.split(",");
            // Entries without exactly three fields are skipped. A non-numeric type or fid throws
            // NumberFormatException.
            if (status.length != 3) {
                continue;
            }
            String runid = status[0];
            int sycType = Integer.parseInt(status[1]);
            int fid = Integer.parseInt(status[2]);
            for (int i = 0; i < uploadList.size(); i++) {
                DataInfo dataInfo = uploadList.get(i);
                if (dataInfo.runid.equals(runid)) {
                    if (sycType == 2) {
                        //成功
                        store.markSynced(runid);
                        completeList.add(dataInfo);
                        uploadList.remove(dataInfo);
                    } else if (sycType == 3) {
                        //失败
                        store.markFailed(runid, 104);
                        failedList.add(dataInfo);
                        uploadList.remove(dataInfo);
                    } else if (sycType == 1) {
                        dataInfo.syc_type = 1;
                        dataInfo.linkFid = fid;
                        RunRecord runRecord = RunRecordDao.findByFid(fid);
                        if (runRecord != null) {
                            uploadList.add(i, buildDataInfo(dataInfo.infoid, runRecord));
                        }
                    }
                    // Stops at the first runid match, so removing from or inserting into
                    // uploadList does not disturb the index loop.
                    break;
                }
            }
        }
    }

    /**
     * The new entry's infoid is the stored record's fid, and its linkFid is the watch item's
     * infoid. The start time falls back to lasttime minus second, so lasttime 1000 with second 300
     * gives 700.
     */
    public final DataInfo buildDataInfo(int infoid, RunRecord runRecord) {
        DataInfo dataInfo = new DataInfo();
        dataInfo.infoid = runRecord.fid;
        dataInfo.meter = runRecord.meter;
        dataInfo.second = runRecord.second;
        dataInfo.lastTime = (int) runRecord.lasttime;
        dataInfo.startTime = runRecord.starttime > 0 ? runRecord.starttime : (int) (runRecord.lasttime - dataInfo.second);
        dataInfo.fileType = 1;
        dataInfo.from = "priradex";
        dataInfo.runid = RunIdGenerator.generate(dataInfo.from, dataInfo.infoid, dataInfo.meter, dataInfo.second);
        dataInfo.linkFid = infoid;
        return dataInfo;
    }

    /**
     * 移除该记录以及关联到它的记录，关联记录转为失败。
     */
    public final void removeItemAndLinks(DataInfo dataInfo) {
        // The entry is dropped without any upload. Every pending entry whose linkFid equals its
        // infoid is moved to the failed tab with reason 105.
        uploadView.getAllData().remove(dataInfo);
        for (int i = 0; i < uploadView.getAllData().size(); i++) {
            DataInfo info = uploadView.getAllData().get(i);
            if (info.linkFid == dataInfo.infoid) {
                uploadView.getAllData().remove(i);
                info.syc_type = 3;
                store.markFailed(info.runid, 105);
                failView.addData(info);
            }
        }
        // The backing lists were changed directly, so both views are told to refresh before the
        // queue continues.
        uploadView.refreshAdapter();
        failView.refreshAll();
        syncNext();
    }

    public View.OnClickListener uploadClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            //上传数据
            waitForSyc = uploadView.getCheckedData();
            sycedCount = 0;
            totalSyc = waitForSyc.size();
            if (waitForSyc.size() > 0) {
                progressBar = new MyMaterialDialog.SafeBuilder(DeviceDataSyncActivity.this)
                        .content(R.string.device_connecting).progress(true, 0)
                        .theme(Theme.DARK).cancelable(false).show();
                syncNext();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
}
