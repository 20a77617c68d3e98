/*
 * Loads run-record history from a server API and a local record store, and publishes the results
 * through LiveData fields. Server syncs, for the current month or for all records, write into the
 * local store, post how many stored records changed, and then reload the flagged local records
 * through observeLocalRecords. The completion of that reload closes the progress dialog.
 * observeLocalRecords(true) is the first-load path: it posts local data, runs loadLocalRecords to
 * upload offline records and post again, and starts a full sync when the store is empty or the
 * last update has expired. Most list, summary and detail results are dropped unless the matching
 * getter has created its LiveData first.
 */
package co.evterix.app.ui.record;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import co.evterix.app.R;
import co.evterix.app.domain.RunRecord;
import co.evterix.app.eventbus.RecordHistoryEvent;
import co.evterix.app.exception.MyException;
import co.evterix.app.viewmodel.RxLiveData;
import co.evterix.record.bean.RecordInfo;

import com.torvador.GComponentCenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import app.rx.SafeSubscriber;
import app.livedata.Result2;
import app.core.UserManager;
import app.api.misc.RunRecordApi;
import app.loading.BaseLoading;
import app.loading.LoadingView;
import app.util.ThreadPoolManager;
import app.vip.prefs.RunRecordDao;
import app.prefs.HomePrefs;
import app.model.holder.sentinel.RecordLoadedEvent;
import j.b.b.launch.RunRecordUploader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 跑步记录历史列表页的数据流程。
 */
public class RecordHistoryViewModel extends AndroidViewModel {

    /**
     * Server client built once for the logged-in user; syncAllRecords, loadHistoryInfo and
     * loadRecordDetail build their own RunRecordApi instances instead.
     */
    public RunRecordApi repository;
    /**
     * Progress dialog shown by syncCurrentMonth and cancelled by that sync's error path, by its
     * no-reload path, or by observeLocalRecords on completion.
     */
    public LoadingView storage;
    /**
     * Last flagged list posted by syncAllRecords or observeLocalRecords; loadLocalRecords posts to
     * recordListLiveData without updating it.
     */
    public List<RunRecord> records;
    /**
     * Net change in the stored record count across a sync, computed as the count after writing
     * minus the count before.
     */
    public RxLiveData<Integer> changedCountLiveData = new RxLiveData<>();
    /**
     * Set to true by syncAllRecords once the full server list has been written, before the local
     * list is reloaded.
     */
    public RxLiveData<Boolean> loadedLiveData = new RxLiveData<>();
    /**
     * Uid captured at construction; loadHistoryInfo compares its argument with it to tell the
     * owner's summary from another user's.
     */
    public int userId;
    public RunRecordDao recordDataService;

    public RecordHistoryViewModel(@NonNull Application application) {
        super(application);
        new ArrayList<>();
        userId = UserManager.getUserInfo().getUid();
        repository = new RunRecordApi(UserManager.getUserInfo(), null);
        storage = new BaseLoading(getApplication());
        recordDataService = GComponentCenter.RecordDataServiceImpl();
    }

    /**
     * Created on first call, so results that loadHistoryInfo produces before any call to this
     * getter are dropped.
     */
    public MutableLiveData<Result2<RecordInfo>> getRecordInfoLiveData() {
        if (recordInfoLiveData == null) {
            recordInfoLiveData = new MutableLiveData<>();
        }

        return recordInfoLiveData;
    }

    public MutableLiveData<Result2<RecordInfo>> recordInfoLiveData;// 已跑历程的类型

    /**
     * Shows a cancelable progress dialog, which observeLocalRecords closes when its query
     * completes, or which is closed here when no reload follows or the request fails. Fetches
     * this year's records for the current "yyyy-MM" month, writes them to the
     * local store, and reloads the local list only when the server month differs from the local
     * one.
     */
    public void syncCurrentMonth() {
        // The dialog is cancelable, so it stays up until the user dismisses it or one of this
        // class's cancel paths runs.
        storage.showCancelableProgressById(R.string.loading);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        repository.getRecordsByType(calendar.get(Calendar.YEAR), format.format(new Date()))
                .doOnNext(new Action1<List<RunRecord>>() {
                    @Override
                    public void call(List<RunRecord> list) {
                        // All the work happens in doOnNext because the subscriber's onNext is
                        // empty, so this block, including the blocking local query, runs on
                        // whatever thread the API observable emits on.
                        Calendar calendar = Calendar.getInstance();
                        // The fingerprint is the int sum of record hash codes, which ignores order
                        // and wraps on overflow; for example, server hashes 5 and 7 give 12, and a
                        // local list that also sums to 12 counts as unchanged.
                        int hash = 0;
                        for (RunRecord record : list) {
                            hash += record.hashCode();
                        }
                        int localHash = 0;
                        // Calendar.MONTH is zero-based, so March (2) becomes 3 for queryPage; the
                        // local page is read before updateAll, so it reflects the store as it was
                        // before this sync.
                        List<RunRecord> runRecords = recordDataService.queryPage(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, false).queryList().toBlocking().value();
                        for (RunRecord record : runRecords) {
                            localHash += record.hashCode();
                        }

                        // Counting before and after updateAll gives the number of added records:
                        // 40 before and 43 after posts 3.
                        int count1 = recordDataService.countWithSource();
                        recordDataService.updateAll(list);
                        int count2 = recordDataService.countWithSource();
                        changedCountLiveData.postValue(count2 - count1);

                        // A differing fingerprint hands off to observeLocalRecords, whose
                        // onCompleted closes the dialog; an equal one closes the dialog here
                        // without reloading.
                        if (hash != localHash) {
                            observeLocalRecords(false);
                        } else if (storage != null) {
                            storage.cancel();
                        }
                    }
                })
                .subscribe(new SafeSubscriber<List<RunRecord>>() {
                    @Override
                    public void onNext(List<RunRecord> list) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Any failure from the API or from the doOnNext block lands here, which
                        // closes the dialog and shows the exception message as a long toast.
                        t.printStackTrace();
                        if (storage != null) {
                            storage.cancel();
                        }
                        Toast.makeText(getApplication(), t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    public MutableLiveData<Result2<List<RunRecord>>> recordListLiveData;

    /**
     * Created on first call; syncAllRecords and observeLocalRecords skip posting while it is null,
     * but loadLocalRecords uses it without a check, so this getter must run before
     * loadLocalRecords.
     */
    public MutableLiveData<Result2<List<RunRecord>>> getRecordListLiveData() {
        if (recordListLiveData == null) {
            recordListLiveData = new MutableLiveData<>();
        }

        return recordListLiveData;
    }

    /**
     * 获取所有跑步历程
     */
    public void syncAllRecords(final boolean show403Error) {
        // 同步一次
        new RunRecordApi(UserManager.getUserInfo(), null)
                .getRecordsByType(0, null)
                .map(new Func1<List<RunRecord>, List<RunRecord>>() {
                    // This runs on an io thread because of subscribeOn below. The fetch passes 0
                    // and null where syncCurrentMonth passes a year and a month string.
                    @Override
                    public List<RunRecord> call(List<RunRecord> list) {
                        int count1 = recordDataService.countWithSource();
                        // A failing insertAll2 is only printed; the count difference is still
                        // posted, and it is 0 if nothing was written.
                        try {
                            recordDataService.insertAll2(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int count2 = recordDataService.countWithSource();
                        changedCountLiveData.postValue(count2 - count1);

                        // These side effects come before the reloaded list is returned: the loaded
                        // flag, a RecordHistoryEvent on the default bus, and the last-update
                        // timestamp stored in HomePrefs.
                        loadedLiveData.postValue(true);
                        EventBus.getDefault().post(new RecordHistoryEvent());
                        new HomePrefs().setLastUpdateRecordsTime(System.currentTimeMillis());

                        return recordDataService.queryByFlag(true)
                                .queryList()
                                .toBlocking().value();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<RunRecord>>() {
                    @Override
                    public void onCompleted() {
                        // After the list is delivered, the store is read again through
                        // observeLocalRecords, which posts the flagged list a second time.
                        observeLocalRecords(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (recordListLiveData != null) {
                            // Errors are shown only when the caller asked for them and the
                            // throwable is a MyException; the message goes through messageHandler
                            // because this callback runs on an io thread.
                            if (show403Error) {
                                if (e instanceof MyException) {
                                    Message msg = new Message();
                                    msg.obj = e.getMessage();
                                    messageHandler.sendMessage(msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(List<RunRecord> list) {
                        // RecordLoadedEvent is posted before the list is delivered.
                        EventBus.getDefault().post(new RecordLoadedEvent());
                        // The list is posted and cached in records only when the getter has
                        // already created recordListLiveData.
                        if (recordListLiveData != null) {
                            recordListLiveData.postValue(Result2.success(list));
                            records = list;
                        }
                    }
                });
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * view model, so handleMessage and its toast of msg.obj run on that thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(getApplication(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 初始化已跑历程的类型（包括跑步UI信息）
     */
    public void loadHistoryInfo(final int userId, int type) {
        String strType = "当前年份：" + type;
        // A single RecordInfo is filled in by onNext and posted as is.
        final RecordInfo recordInfo = new RecordInfo(true);

        // No scheduler is applied here, so the request and its callbacks run on the threads the
        // API observable itself uses; postValue accepts delivery from any of them.
        new RunRecordApi(UserManager.getUserInfo(), null)
                .getRecordSummary(userId, type)
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {

                    }
                })
                .subscribe(new Subscriber<JSONObject>() {

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Errors are wrapped with Result2.fromThrowable and posted only if the
                        // getter has created the LiveData.
                        if (recordInfoLiveData != null) {
                            recordInfoLiveData.postValue(Result2.fromThrowable(e));
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // Passes true to initForHistory only when the requested user is the uid
                        // captured at construction.
                        if (userId == RecordHistoryViewModel.this.userId) {
                            recordInfo.initForHistory(jsonObject, true);
                        } else {
                            recordInfo.initForHistory(jsonObject, false);
                        }

                        if (recordInfoLiveData != null) {
                            recordInfoLiveData.postValue(Result2.success(recordInfo));
                        }
                    }
                });
    }

    /**
     * Reads every stored record once on an io thread and decides on the main thread. A non-empty
     * store triggers an offline upload and a post of the flagged records; an empty one either
     * starts a full sync that shows error toasts or posts an empty failure.
     */
    public void loadLocalRecords(final boolean syncOnEmpty) {

        // Observable.just(1) only serves to run the blocking observeAll read inside map on the io
        // scheduler; first() takes its first emission.
        Observable.just(1).map(new Func1<Integer, List<RunRecord>>() {
            @Override
            public List<RunRecord> call(Integer integer) {
                RunRecordDao recordService = recordDataService;
                return recordService.observeAll().toBlocking().first();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<List<RunRecord>>() {
                    @Override
                    public void onNext(final List<RunRecord> list) {
                        // A null list is handled the same way as an empty one.
                        if (list != null && list.size() != 0) {
                            // The upload and the follow-up query block, so they run on the shared
                            // thread pool rather than on the main thread where onNext is called.
                            ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Upload failures are only printed; the flagged records are
                                    // posted either way, and records is not updated on this path.
                                    try {
                                        new RunRecordUploader().uploadOfflineRecords(getApplication());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    List<RunRecord> localRunRecordList = recordDataService
                                            .queryByFlag(true)
                                            .queryList()
                                            .toBlocking().value();

                                    recordListLiveData.postValue(Result2.success(localRunRecordList));
                                }
                            });
                        } else {
                            if (syncOnEmpty) {
                                syncAllRecords(true);
                            } else {
                                // setValue is allowed here because observeOn delivers onNext on
                                // the main thread; the failure carries an empty message.
                                recordListLiveData.setValue(Result2.failure(""));
                            }
                        }
                    }
                });
    }

    /**
     * 观察本地数据库的变化
     */
    public void observeLocalRecords(final boolean firstLoading) {
        // Each emission of the flagged query is posted and cached, and completion closes the
        // progress dialog shown by syncCurrentMonth; errors are only printed.
        recordDataService.queryByFlag(true).queryList()
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<RunRecord>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {
                        if (storage != null) {
                            storage.cancel();
                        }
                    }

                    @Override
                    public void onNext(List<RunRecord> list) {
                        if (recordListLiveData != null) {
                            recordListLiveData.postValue(Result2.success(list));
                            records = list;
                        }

                        // On a first load, loadLocalRecords posts the local list again. A full
                        // sync without error toasts follows when the list is empty or HomePrefs
                        // reports the update as expired, so an empty store gets a failure from
                        // loadLocalRecords while the sync runs. syncAllRecords calls back here
                        // with false, so this branch does not repeat.
                        if (firstLoading) {
                            // 先从本地加载一次
                            loadLocalRecords(false);

                            // 再同步更新一次
                            if (list.size() == 0 || new HomePrefs().isUpdateExpired()) {
                                syncAllRecords(false);
                            }
                        }
                    }
                });
    }

    /**
     * 获取跑步记录详细信息
     */
    public void loadRecordDetail(RunRecord o) {
        // Records without a positive fid are ignored and nothing is posted; for example, fid 0
        // returns at once.
        int recordId = o.fid;
        if (recordId <= 0) {
            return;
        }

        // doOnNext writes the fetched record to the store on the io thread before it is delivered
        // on the main thread.
        new RunRecordApi(UserManager.getUserInfo(), null)
                .getRecord(recordId)
                .doOnNext(new Action1<RunRecord>() {

                    @Override
                    public void call(RunRecord i) {
                        recordDataService.update(i);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RunRecord>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (runRecordLiveData != null) {
                            runRecordLiveData.postValue(Result2.fromThrowable(e));
                        }
                    }

                    @Override
                    public void onNext(RunRecord runRecord) {
                        // A fetched record that fails isFull is reported as an error with a fixed
                        // message instead of being delivered.
                        if (runRecord.isFull()) {
                            if (runRecordLiveData != null) {
                                runRecordLiveData.postValue(Result2.success(runRecord));
                            }
                        } else {
                            if (runRecordLiveData != null) {
                                runRecordLiveData.postValue(Result2.fromThrowable(new Throwable("获取数据失败")));
                            }
                        }

                    }
                });
    }

    public MutableLiveData<Result2<RunRecord>> runRecordLiveData;

    /**
     * Created lazily like the other getters; loadRecordDetail posts nothing until this getter has
     * been called.
     */
    public MutableLiveData<Result2<RunRecord>> getRunRecordMutableLiveData() {
        if (runRecordLiveData == null) {
            runRecordLiveData = new MutableLiveData<>();
        }

        return runRecordLiveData;
    }
}
