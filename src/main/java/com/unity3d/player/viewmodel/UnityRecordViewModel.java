/*
 * Loads one run record, first from the local store and then from the server, and publishes it to
 * observers as Result2 values held in LiveData. The loaded record lives in runRecord, which the
 * ownership, privacy, proofread and cover methods read, so updateProofreadMeter and uploadCoverImg
 * need a record loaded first. Callers must get runRecordMutableLiveData through its getter before
 * loading, because the loaders post to that field directly. Background loads use postValue, while
 * the cover upload switches to the main thread and uses setValue.
 */
package com.unity3d.player.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.UserManager;
import app.api.misc.RunRecordApi;
import app.vip.prefs.RunRecordDao;
import app.livedata.Result2;
import app.rx.SafeSubscriber;
import app.util.KeyValueStore;
import app.util.image.ImageCompressor;

import co.evterix.app.domain.RunRecord;
import co.evterix.app.exception.MyException;
import co.evterix.app.handler.NotifyParams;

import com.torvador.GComponentCenter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;

public class UnityRecordViewModel extends ViewModel {
    public EventBus mEventBus;

    /**
     * Local record store obtained from GComponentCenter when the view model is built; every local
     * read and write below goes through it.
     */
    public final RunRecordDao recordDataService = GComponentCenter.RecordDataServiceImpl();

    /**
     * Id of the last record requested by loadRecord; loadFormNet fetches by it and treats a
     * negative id as having no server copy.
     */
    public int fid;

    public MutableLiveData<Result2<RunRecord>> runRecordMutableLiveData;
    public RunRecord runRecord;
    /**
     * Only consulted by isPrivateModel when no record is loaded; loadRecord copies the local
     * record's flag into it, and with the int default of 0 it reads as public.
     */
    public int isPrivate; // 默认公开

    public MutableLiveData<Result2<String>> uploadCoverImgLiveData;

    public MutableLiveData<Result2<String>> runAITrainMutableLiveData;

    public MutableLiveData<Result2<RunRecord>> uploadRecordLiveData;

    /**
     * Each LiveData getter creates its holder on the first call and returns that same holder
     * afterwards, so observers and the loaders share one instance.
     */
    public MutableLiveData<Result2<String>> getRunAITrainMutableLiveData() {
        if (null == runAITrainMutableLiveData) {
            runAITrainMutableLiveData = new MutableLiveData<>();
        }
        return runAITrainMutableLiveData;
    }

    public RunRecord getRunRecord() {
        return runRecord;
    }

    public MutableLiveData<Result2<RunRecord>> getRunRecordMutableLiveData() {
        if (null == runRecordMutableLiveData) {
            runRecordMutableLiveData = new MutableLiveData<>();
        }
        return runRecordMutableLiveData;
    }

    public MutableLiveData<Result2<String>> getUploadCoverImgLiveData() {
        if (null == uploadCoverImgLiveData) {
            uploadCoverImgLiveData = new MutableLiveData<>();
        }
        return uploadCoverImgLiveData;
    }

    public MutableLiveData<Result2<RunRecord>> getUploadRecordLiveData() {
        if (null == uploadRecordLiveData) {
            uploadRecordLiveData = new MutableLiveData<>();
        }
        return uploadRecordLiveData;
    }
    
    /**
     * A record counts as the user's own when it still needs syncing or has no owner (uid 0),
     * otherwise only when its uid matches the signed-in user; example: uid 42 against signed-in
     * uid 7 gives false.
     */
    public boolean isOwn() {
        if (runRecord == null) {
            return false;
        }
        if (runRecord.needSync()) {
            return true;
        }
        if (runRecord.uid == 0) {
            return true;
        }
        return runRecord.uid == UserManager.getUserInfo().getUid();
    }

    public boolean isPrivateModel() {
        if (runRecord == null) {
            return isPrivate == 1;
        }
        // A record flagged as fraud (is_fraud 1) reads as public whatever its own private flag
        // says.
        if (runRecord.getIs_fraud() == 1) {
            return false;
        }
        return 1 == runRecord.getIs_private();
    }

    /**
     * The first call with no stored time saves the current time in seconds, so the badge shows
     * only while that first-seen time is earlier than the notice's start; example: stored 1000
     * with startTime 1500 gives true, with startTime 900 gives false.
     */
    public boolean isShowFilterImageNew() {
        NotifyParams.Notify notify = NotifyParams.getInstance().get(NotifyParams.FILTER_IMAGE);
        if (notify == null) {
            return false;
        }
        long time = KeyValueStore.getInstance().getLong("click_filter_image_new", 0);
        if (time == 0) {
            KeyValueStore.getInstance().putLong("click_filter_image_new", System.currentTimeMillis() / 1000L);
            time = System.currentTimeMillis() / 1000L;
        }
        return time < notify.startTime;
    }

    public static Observable<String> queryRecords(int fetchType, String txt) {
        // Builds a new API client for the signed-in user; the text is passed first and fetchType
        // second.
        RunRecordApi runRecordApi = new RunRecordApi(UserManager.getUserInfo(), null);
        return runRecordApi.getRecordText(txt, fetchType);
    }

    public void loadRecord(int fid, boolean needRefresh) {
        this.fid = fid;
        // The local lookup runs on an io thread; a miss or a failure falls back to the server with
        // nothing cached.
        recordDataService.findByIdAsync(fid)
                .subscribeOn(Schedulers.io())
                .subscribe(new SafeSubscriber<RunRecord>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loadFormNet(null);
                    }

                    @Override
                    public void onNext(RunRecord runRecord) {
                        if (runRecord == null) {
                            loadFormNet(null);
                            return;
                        }
                        // A positive id with empty step content means only a partial copy is
                        // stored locally; example: fid 15 with no stepcontent posts an interim
                        // status result and then fetches the full record.
                        boolean dataIncomplete = TextUtils.isEmpty(runRecord.getStepcontent()) && fid > 0;
                        setIsPrivate(runRecord.getIs_private());
                        UnityRecordViewModel.this.runRecord = runRecord;
                        if (dataIncomplete) {
                            runRecordMutableLiveData.postValue(Result2.ofStatus(runRecord));
                            loadFormNet(runRecord);
                        } else {
                            runRecordMutableLiveData.postValue(Result2.success(runRecord));
                            // A complete local copy is shown at once and is refreshed from the
                            // server only when the caller asks.
                            if (needRefresh) {
                                loadFormNet(runRecord);
                            }
                        }

                    }
                });
    }

    public Observable<Boolean> requestSetPrivate(boolean isPrivate) {
        // With no record, or one still waiting to sync, the change is made only locally and the
        // requested flag is emitted; otherwise a server request goes first.
        if (runRecord == null || runRecord.needSync()) {
            return Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> emitter) {
                    if (runRecord != null) {
                        runRecord.setIs_private(isPrivate ? 1 : 0);
                        recordDataService.insert(runRecord);
                    }
                    emitter.onNext(isPrivate);
                    emitter.onCompleted();
                }
            });
        }
        app.net.api.RunRecordApi runRecordApi = new RunRecordApi(UserManager.getUserInfo(), null);
        Observable<JSONObject> observable;
        if (isPrivate) {
            observable = runRecordApi.getRecordMap(runRecord.fid);
        } else {
            observable = runRecordApi.getRecordDetail(runRecord.fid);
        }
        // The flag is written to the record only after the server call emits, the record is stored
        // locally only if isOwn accepts it, and the emitted value is the requested flag rather
        // than the response.
        return observable.doOnNext(jsonObject -> {
            runRecord.setIs_private(isPrivate ? 1 : 0);
            if (isOwn()) {
                recordDataService.insert(runRecord);
            }
        }).map(new Func1<JSONObject, Boolean>() {
            @Override
            public Boolean call(JSONObject jsonObject) {
                return isPrivate;
            }
        });
    }

    /**
     * cacheRecord is the local copy already posted, if any; when it is non-null, failures are not
     * posted, so the cached result stays shown.
     */
    public void loadFormNet(RunRecord cacheRecord) {
        // A negative id has no server copy, so the method ends here and posts a not-found error
        // only when nothing cached was shown.
        if (this.fid < 0) {
            if (runRecordMutableLiveData != null && cacheRecord == null) {
                runRecordMutableLiveData.postValue(Result2.fromThrowable(new MyException("记录不存在")));
            }
            return;
        }
        RunRecordApi api = new RunRecordApi(UserManager.getUserInfo(), null);
        api.getRecord(this.fid)
                .subscribeOn(Schedulers.io())
                .subscribe(new SafeSubscriber<RunRecord>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (cacheRecord == null) {
                            runRecordMutableLiveData.postValue(Result2.fromThrowable(e));
                        }
                    }

                    @Override
                    public void onNext(RunRecord runRecord) {
                        // Content, step content and pause data that arrive empty from the server
                        // are filled from the local copy, so a sparse response does not erase
                        // locally stored data.
                        if (cacheRecord != null) {
                            // 本地缓存和给数据
                            if (!TextUtils.isEmpty(cacheRecord.content)
                                    && TextUtils.isEmpty(runRecord.content)) {
                                runRecord.setContent(cacheRecord.content);
                            }
                            if (!TextUtils.isEmpty(cacheRecord.stepcontent)
                                    && TextUtils.isEmpty(runRecord.stepcontent)) {
                                runRecord.setStepcontent(cacheRecord.stepcontent);
                            }
                            if (!TextUtils.isEmpty(cacheRecord.getPause())
                                    && TextUtils.isEmpty(runRecord.getPause())) {
                                runRecord.setPause(cacheRecord.getPause());
                            }
                        }
                        UnityRecordViewModel.this.runRecord = runRecord;
                        // Only the user's own records are written back to the local store; others
                        // are just published.
                        if (isOwn()) {
                            recordDataService.update(runRecord);
                        }
                        runRecordMutableLiveData.postValue(Result2.success(runRecord));
                    }
                });
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    /**
     * Needs a loaded record and stores it locally again with insert.
     */
    public void updateProofreadMeter(int proofreadMeter) {
        runRecord.proofreadMeter = proofreadMeter;
        recordDataService.insert(runRecord);
    }


    /**
     * 图片上传：
     * @param type 封面图片类型
     */
    public void uploadCoverImg(String imgPath, int type) {
        // A missing file ends the call silently, with nothing posted to observers.
        if (!new File(imgPath).exists()) {
            return;
        }
        ImageCompressor imageCompressor = new ImageCompressor("/record/cover-v2/");
        imageCompressor.addPath(imgPath);
        imageCompressor.upload()
                .subscribeOn(Schedulers.io())
                .flatMap(s -> queryRecords(type, s))
                .doOnNext(coverImg -> {
                    // An empty reply leaves the record and the local store unchanged.
                    if (!TextUtils.isEmpty(coverImg)) {
                        runRecord.setCoverImg(coverImg);
                        recordDataService.update(runRecord);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<String>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                            if (uploadCoverImgLiveData != null) {
                                uploadCoverImgLiveData.setValue(Result2.fromThrowable(throwable));
                            }
                    }

                    @Override
                    public void onNext(String coverImg) {
                        // A missing holder or an empty result is ignored, so observers only ever
                        // receive a non-empty cover value.
                        if (uploadCoverImgLiveData == null || TextUtils.isEmpty(coverImg)) {
                            return;
                        }

                        uploadCoverImgLiveData.setValue(Result2.success(coverImg));
                    }
                });
    }

}
