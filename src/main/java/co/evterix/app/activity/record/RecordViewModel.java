/*
 * Holds three LiveData channels that the record screens observe: the record itself, the result of
 * an offline upload and the uploaded cover URL or text. The load and upload methods subscribe on
 * Schedulers.io() and report with postValue, so observers get results on the main thread.
 * requestSetPrivate and deleteRecord instead return their Observable and leave subscribing to the
 * caller. requestSetPrivate reads the record last posted to runRecordMutableLiveData, so it relies
 * on a load having posted one first.
 */
package co.evterix.app.activity.record;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import co.evterix.app.domain.RunRecord;

import app.api.misc.RunRecordApi;
import app.core.UserManager;
import app.livedata.Result2;
import app.provider.ProviderManager;
import app.provider.RecordProvider;

import j.b.b.launch.RunRecordUploader;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 跑步记录详情：读取（本地优先，再取服务器的完整记录）、上传离线记录、上传封面、删除，以及地图隐私开关。
 */
public class RecordViewModel extends ViewModel {

    /**
     * Each channel carries a Result2 that holds either data or an error message.
     */
    public MutableLiveData<Result2<RunRecord>> runRecordMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<Result2<RunRecord>> uploadRecordLiveData = new MutableLiveData<>();
    public MutableLiveData<Result2<String>> uploadCoverImgLiveData = new MutableLiveData<>();

    /**
     * Created with the ViewModel and shared by every request it makes.
     */
    public RunRecordApi api = new RunRecordApi(UserManager.getUserInfo(), null);
    public RecordProvider recordProvider = ProviderManager.recordProvider();

    /** 地图是否按隐私模式显示 */
    public boolean isPrivate;

    public MutableLiveData<Result2<RunRecord>> getRunRecordMutableLiveData() {
        return runRecordMutableLiveData;
    }

    public MutableLiveData<Result2<RunRecord>> getUploadRecordLiveData() {
        return uploadRecordLiveData;
    }

    public MutableLiveData<Result2<String>> getUploadCoverImgLiveData() {
        return uploadCoverImgLiveData;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean isPrivateModel() {
        return isPrivate;
    }

    /**
     * 先发本地记录（状态 -232，不算完成）；本地记录不完整或 fromNet 为 true 时再取服务器记录。
     * 尚未上传的离线记录（fid &lt; 0）只在本地。
     */
    public void loadRecord(int fid, boolean fromNet) {
        // Worked cases: fid -5 with a local copy posts success only; fid 10, local and full,
        // fromNet false posts success only; fid 10 with a partial copy posts the partial one and
        // then fetches; no local copy posts nothing until the server answers.
        RunRecord local = recordProvider.getRecord(fid);
        if (local != null) {
            if (fid < 0 || (!fromNet && local.isFull())) {
                runRecordMutableLiveData.postValue(Result2.success(local));
                return;
            }
            runRecordMutableLiveData.postValue(Result2.ofStatus(local));
        }
        fetchRecord(fid);
    }

    public void loadFormNet(RunRecord record) {
        fetchRecord(record.getFid());
    }

    /**
     * A failed request posts the error; a null answer posts a failure with a fixed message, which
     * the replay screen shows as a toast.
     */
    public final void fetchRecord(int fid) {
        api.getRecord(fid)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<RunRecord>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        runRecordMutableLiveData.postValue(Result2.fromThrowable(e));
                    }

                    @Override
                    public void onNext(RunRecord record) {
                        // 自己的记录存到本地
                        if (record != null && record.getUid() == UserManager.getUserInfo().getUid()) {
                            recordProvider.saveRecord(record);
                        }
                        // Observers can get two values for one load: the local status value first,
                        // then this one.
                        runRecordMutableLiveData.postValue(record != null ? Result2.success(record) : Result2.failure("跑步记录查看失败"));
                    }
                });
    }

    /**
     * 上传离线记录（RunRecordUploader.uploadRecord：记录换成服务器回答的 fid、postRunId 等存到本地，原来的离线记录删除）
     */
    public void uploadOfflineRecord(final RunRecord record) {
        // fromCallable makes any exception thrown by uploadRecord arrive at onError; on success
        // the same record object it was given is posted back.
        Observable.fromCallable(() -> {
                    RunRecordUploader.uploadRecord(record);
                    return record;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<RunRecord>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadRecordLiveData.postValue(Result2.fromThrowable(e));
                    }

                    @Override
                    public void onNext(RunRecord uploaded) {
                        uploadRecordLiveData.postValue(Result2.success(uploaded));
                    }
                });
    }

    /**
     * Posts the String that getRecordText emits for the cover path and postRunId.
     */
    public void uploadCoverImg(String coverImagePath, int postRunId) {
        api.getRecordText(coverImagePath, postRunId)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadCoverImgLiveData.postValue(Result2.fromThrowable(e));
                    }

                    @Override
                    public void onNext(String coverImg) {
                        uploadCoverImgLiveData.postValue(Result2.success(coverImg));
                    }
                });
    }

    /**
     * 地图隐私开关，发出设置的值。尚未上传的记录不请求服务器，只改本地；其余在服务器设置成功后才改记录，自己的记录再存到本地。
     */
    public Observable<Boolean> requestSetPrivate(final boolean isPrivate) {
        // The last value may be a failure whose data is null; with no record at all the call still
        // succeeds and only sets isPrivate.
        Result2<RunRecord> result = runRecordMutableLiveData.getValue();
        final RunRecord record = result != null ? result.data : null;
        if (record == null || record.needSync()) {
            return Observable.fromCallable(() -> {
                if (record != null) {
                    record.setIs_private(isPrivate ? 1 : 0);
                    recordProvider.saveRecord(record);
                }
                setIsPrivate(isPrivate);
                return isPrivate;
            });
        }
        // true sends getRecordMap and false sends getRecordDetail, both with the record's fid; if
        // the request fails, map never runs, so the record and isPrivate keep their old values.
        Observable<JSONObject> request = isPrivate ? api.getRecordMap(record.getFid()) : api.getRecordDetail(record.getFid());
        return request.subscribeOn(Schedulers.io())
                .map(json -> {
                    record.setIs_private(isPrivate ? 1 : 0);
                    setIsPrivate(isPrivate);
                    if (record.getUid() == UserManager.getUserInfo().getUid()) {
                        recordProvider.saveRecord(record);
                    }
                    return isPrivate;
                });
    }

    /**
     * 删除服务器记录，成功后删除本地记录
     */
    public Observable<JSONObject> deleteRecord(final RunRecord record) {
        // doOnNext runs only when the server answers, so a failed delete leaves the local record
        // in place.
        return api.deleteRecord(record.getFid(), record.getPostRunId())
                .subscribeOn(Schedulers.io())
                .doOnNext(json -> recordProvider.deleteRecord(record.getFid()));
    }
}
