/*
 * Downloads training videos into a local video directory, reports their combined progress, and
 * checks stored videos against their MD5 hashes. showVideos starts one verified download per
 * missing file, and each download writes its fraction done, or -1 on error, into a SparseArray
 * keyed by video id. A separate polling thread averages those fractions every 1.5 seconds and
 * forwards them to the TrainProgressListener. removeVideos verifies the files on an IO thread,
 * deletes those that do not match, and reports whether every video is present, while hasVideos
 * reports only whether the active network is Wi-Fi.
 */
package app.training.mvp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.SparseArray;
import android.widget.Toast;

import co.evterix.training.bean.PlanDetail;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.http.download.FileDownloader;
import app.training.listener.TrainProgressListener;
import app.util.AppContextHolder;
import app.util.FileMd5Utils;
import app.util.FileUtils;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 视频下载器
 */
public class VideoDownloadPresenter implements TrainVideoView {

    /**
     * Directory from FileUtils.getVideoPath, in which each video is stored as a file named by its
     * video id.
     */
    public String videoDir;
    public TrainProgressListener view;

    public VideoDownloadPresenter(TrainProgressListener view) {
        this.view = view;
        videoDir = FileUtils.getVideoPath();
    }


    @Override
    public void showVideos(List<PlanDetail.TrainVideo> videos) {
        final File file = new File(videoDir);
        final SparseArray<Float> progresses = new SparseArray<Float>();
        int count = 0;
        if (!file.exists()) {
            // mkdir creates only the last directory level, so the parent path must already exist.
            file.mkdir();
        }

        for (final PlanDetail.TrainVideo video : videos) {
            final File videoFile = new File(file, String.valueOf(video.getVideoId()));
            // An existing file is skipped without an MD5 check and is left out of both total and
            // progresses, so only new downloads affect the average.
            if (videoFile.exists()) {
                continue;
            }
            count++;
            // Because of observeOn, the callbacks run on the main thread. onNext stores bytesRead
            // divided by totalBytes, so 512 of 2048 bytes stores 0.25.
            FileDownloader.downloadVerified(video.getVideoLink(), videoFile, video.getVideoMd5(), true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<FileDownloader.DownloadProgress>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The value -1 marks a failed video, and the poller ends with an error
                            // as soon as it sees it.
                            progresses.put(video.getVideoId(), -1f);
                        }

                        @Override
                        public void onNext(FileDownloader.DownloadProgress progress) {
                            progresses.put(video.getVideoId(), (float) progress.bytesRead / (float) progress.totalBytes);
                        }
                    });
        }
        // A final copy of the number of started downloads, so the polling callback can read it.
        final int total = count;
        // Polls the collected download progress and reports the average percentage
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> emitter) {
                // The first emission, -1, is a start signal that shows a toast instead of a
                // progress value.
                emitter.onNext(-1);
                while (true) {
                    if (progresses == null) {
                        emitter.onError(new Throwable(""));
                    }
                    float progress = 0f;
                    for (int i = 0; i < progresses.size(); i++) {
                        // A single failed video stops polling and leads to onDownloadFailed.
                        if (progresses.valueAt(i) == -1f) {
                            emitter.onError(new Throwable("下载失败"));
                            return;
                        }
                        progress += progresses.valueAt(i);
                    }
                    // Average over the videos being downloaded, e.g. 0.5 and 1.0 give 75.
                    // Skipped videos do not count; one not yet reported counts as zero.
                    int data = total == 0 ? 100 : (int) (progress / (float) total * 100f);

                    // Because the value is truncated to int, completion needs every started
                    // download at fraction 1.0. Two videos at 1.0 and 0.99 give 99, so polling
                    // continues. With no downloads started, total is 0, so polling completes right
                    // after the start signal.
                    if (data == 100) {
                        emitter.onCompleted();
                        break;
                    }
                    emitter.onNext(data);
                    try {
                        // Polling repeats every 1500 ms, and an interrupt is printed while polling
                        // carries on.
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        })
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer progress) {
                        // Only the start signal can be -1, because computed progress is never
                        // negative and a -1 entry ends the stream with an error instead.
                        if (progress == -1) {
                            Toast.makeText(AppContextHolder.getContext(), "下载开始.." , Toast.LENGTH_LONG).show();
                        } else {
                            view.onProgress(progress);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        view.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onDownloadFailed();
                    }
                });
    }

    @Override
    public void removeVideos(final List<PlanDetail.TrainVideo> videos) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> emitter) {
                // This starts as true and becomes false for any video that is missing or fails the
                // MD5 check, so an empty list with an existing directory reports true.
                boolean isFinish = true;

                final File file = new File(videoDir);
                if (!file.exists()) {
                    // Without the directory no video can be present, so false is emitted.
                    emitter.onNext(!isFinish);
                    return;
                }
                for (final PlanDetail.TrainVideo video : videos) {
                    final File videoFile = new File(file, String.valueOf(video.getVideoId()));
                    // A file that exists and matches its MD5 is kept. A file that exists but does
                    // not match is deleted, so showVideos will download it again, and both the
                    // deleted and the missing case mark the set as incomplete.
                    if (videoFile.exists()
                            && FileMd5Utils.checkMd5(videoFile, video.getVideoMd5())) {
                        continue;
                    } else if (videoFile.exists()) {
                        videoFile.delete();
                    }
                    isFinish = false;
                }
                emitter.onNext(isFinish);
            }
        }).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() )
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // true leads to onVideosDownloaded and false to onVideosNotDownloaded, on
                        // the main thread.
                        if (aBoolean) {
                            view.onVideosDownloaded();
                        } else {
                            view.onVideosNotDownloaded();
                        }
                    }
                });

    }

    @Override
    public boolean hasVideos() {
        // Returns true only when the active network type is Wi-Fi. A missing ConnectivityManager
        // or no active network gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            }
        }
        return false;
    }


}
