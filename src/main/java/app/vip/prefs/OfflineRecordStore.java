/*
 * Keeps run records that have not been uploaded as JSON files in the "offline_record" cache
 * directory, with the record's fid as each file name. Saving writes on the io scheduler without
 * waiting, loading reads every file in the directory, and deleting removes the file for an fid.
 * mergeRecords and containsRecord combine local records with server records by fid.
 */
package app.vip.prefs;

import co.evterix.app.domain.RunRecord;

import com.alibaba.fastjson.JSON;

import rx.schedulers.Schedulers;

import app.http.client.StorageManager;
import app.http.client.UrlCache;
import app.rx.SafeSubscriber;
import app.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 用于存储未上传的离线跑步记录
 * */
public class OfflineRecordStore {

    public static void saveOfflineRecord(final RunRecord runRecord) {

        // Only records with fid 0 or below are written. A positive fid returns without saving
        // anything.
        if (runRecord.fid > 0) {
            return;
        }

        Logger.log("插入离线记录：" + runRecord.fid);
        // The write runs when the observable is subscribed to, on the io thread. Failures go to
        // onError, which SafeSubscriber receives.
        Observable observable = Observable.create(new Observable.OnSubscribe<RunRecord>() {
                    @Override
                    public void call(Subscriber<? super RunRecord> subscriber) {
                        try {
                            getOfflineDir().write(runRecord.fid + "", JSON.toJSONString(runRecord));
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                }
        );
        // Subscribing starts the write. The caller does not wait for it to finish.
        observable.subscribeOn(Schedulers.io()).subscribe(new SafeSubscriber<RunRecord>() {
            @Override
            public void onNext(RunRecord o) {
            }
        });
    }

    public static List<RunRecord> loadOfflineRecords() {
        UrlCache offlineDir = getOfflineDir();
        File file = offlineDir.getDirectory();
        List<RunRecord> records = new ArrayList<>();
        // A missing directory gives an empty list. An unreadable or unparseable file is logged and
        // skipped, and an empty one is skipped.
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null)
                for (File f : files
                        ) {
                    try {
                        String s = offlineDir.read(f.getName());
                        RunRecord record = JSON.parseObject(s, RunRecord.class);
                        if (record != null) {
                            records.add(record);
                        }
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    }
                }
        }
        return records;
    }

    /**
     * The same directory is used by save, load and delete, so file names must stay equal to
     * String.valueOf(fid).
     */
    public static UrlCache getOfflineDir() {
        return StorageManager.getInstance().getCache("offline_record");
    }

    public static void deleteOfflineRecord(int fid) {
        Logger.log("删除离线记录：" + fid);
        // Uses the same fid-to-name rule as saveOfflineRecord, so it removes the file that method
        // wrote.
        getOfflineDir().delete(fid + "");
    }

    /**
     * 合并记录：保留全部本地记录，并追加 fid 不在本地记录中的网络记录
     */
    public static List<RunRecord> mergeRecords(List<RunRecord> localData, List<RunRecord> v2Data){
        // Local records keep their order and come first. Server records are appended only when
        // their fid is not in the local list. For example, local fids [0, -1] and server fids [-1,
        // 5] give [0, -1, 5].
        List<RunRecord> runRecords = new ArrayList<>(localData);
        for (RunRecord v2Record:v2Data
             ) {
            // Only the local list is checked, so two server records with the same fid are both
            // appended.
            if (!containsRecord(localData,v2Record)){
                runRecords.add(v2Record);
            }
        }
        return runRecords;
    }

    /**
     * Linear search by fid. Merging n server records into m local ones takes n × m comparisons.
     */
    public static boolean containsRecord(List<RunRecord> recordList,RunRecord record){
        for (RunRecord tempRecord:recordList
             ) {
            if(tempRecord.getFid()==record.getFid()){
                return true;
            }
        }
        return false;
    }
}
