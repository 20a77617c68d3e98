/*
 * Uploads the local log file. It appends the run recorder's detailed log, flushes the file, names
 * it by app version, time and user id, and uploads it under a monthly folder. A loading view is
 * shown when requested. The upload result goes to the optional callback on the main thread before
 * the subscriber shows a success toast and closes the view. On failure it shows a toast and logs
 * the failure.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import co.evterix.app.R;
import co.evterix.app.db.MyInfo;

import app.api.misc2.UpyunUploader;
import app.loading.BaseLoading;
import app.loading.LoadingView;
import app.loading.NoOpLoadingView;
import app.running.service.RunRecordManager;
import app.rx.CancellableSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.io.File;
import java.util.Date;

/**
 * 上传日志
 */
public class LogUploadUtils {

    public static void uploadLocalLog(Context context, boolean shouldShowLoading, Action1<String> callback){
        String path = LogFileManager.getLogFilePath();
        //写入运行时数据
        Logger.log("运行时详细日志：");
        Logger.log(RunRecordManager.getInstance(context).getLoggerString());

        // Flushing after the two log calls makes sure their text is in the file that is then
        // uploaded.
        LogFileManager.getInstance().flush();

        //版本号拼接
        String date = DateUtils.getFormat("yyyyMMdd_HH:mm:ss")
                .format(new Date());

        // Dots are stripped from the version name, so version 3.2.1 with uid 42 gives
        // log_v321_<yyyyMMdd_HH:mm:ss>_42.txt.
        String fileName = String.format("log_v%s_%s_%s.txt",
                SystemUtils.getVersionName().replace(".", ""),
                date,
                MyInfo.getInstance().getUid()
        );
        // The remote folder is named by the yyyy-MM month of the upload.
        String normalPath = "/linked-runner-file/Android_Log/" +
                DateUtils.getFormat("yyyy-MM")
                .format(new Date()) + "/" + fileName;

        //添加dialog
        LoadingView loadingView;
        // A dialog needs an Activity context, so any other context gets a NoOpLoadingView.
        if(context instanceof Activity)
            loadingView = new BaseLoading(context);
        else
            loadingView = new NoOpLoadingView();

        if(shouldShowLoading){
            loadingView.showCancelableProgressById(R.string.uploading_log);
        }

        UpyunUploader.getFileInstance()
                .upload(new File(path), normalPath)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if(callback != null){
                            callback.call(s);
                        }
                    }
                })
                .subscribe(new CancellableSubscriber<String>(loadingView,true) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                        //Toast
                        loadingView.showToast("上传本地日志失败");
                        loadingView.cancel();

                        Logger.log("上传本地日志失败");
                    }

                    @Override
                    public void onNext(String s) {
                        //Toast
                        loadingView.showToastById(R.string.upload_log_success);
                        Logger.log("上传本地日志成功");
                        loadingView.cancel();
                    }
                });
    }

}
