/*
 * Fetches a warm-up's media files into the cache folder and reports progress and the outcome to a
 * CountdownListener. setMediaList builds, keyed by URL, a map of every file and a map of those
 * missing or of wrong size; start then either reports finish at once, when every file already has
 * the right size and MD5, or queues the files failing either check with DownloadManager. Transfer
 * events from EventBus update progress and, once every queued file has ended, run a final check
 * that ends in onFinish or onDownloadFailed. A network-lost event cancels the transfers.
 */
package warmup.player;

import co.evterix.download.bean.DownloadInfo;
import co.evterix.warmup.bean.WarmUpMedia;

import app.base.BaseRxPresenter;
import app.util.FileUtils;
import app.util.PackageInfoUtils;
import app.download.DownloadManager;
import app.net.result2.NetworkChangeEvent;
import app.net.result2.TransferResult;
import warmup.prefs.WarmUpRepository;
import app.warmup.ui.CountdownListener;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热身音视频下载管理
 */

public class WarmUpDownloadManager extends BaseRxPresenter {
    
    private static final int STATE_INIT = 0;
    private static final int STATE_START = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_FINISH = 3;
    private static final int STATE_ERROR = 4;

    /**
     * pendingInfoMap holds the files queued for download, allInfoMap every file of the media list,
     * and finishedInfoMap those whose transfer ended.
     */
    public Map<String, DownloadInfo> pendingInfoMap = new HashMap<>();
    public Map<String, DownloadInfo> allInfoMap = new HashMap<>();
    public Map<String, DownloadInfo> finishedInfoMap = new HashMap<>();
    public List<WarmUpMedia> mediaList = new ArrayList<>();
    public CountdownListener view;

    public DownloadManager downloadManager;
    public int state = STATE_INIT;
    public boolean debugLog = false;           //是否打开调试日志
    public WarmUpRepository prefs;

    public WarmUpDownloadManager(CountdownListener view) {
        this.view = view;
        downloadManager = new DownloadManager();

        registerBus();
        prefs = new WarmUpRepository();
    }

    public void start() {
        prefs.createNoMediaDir();
        // Without a media list set, or with an empty one, nothing is checked or downloaded.
        if (mediaList.size() == 0) {
            return;
        }

        if (isAllFilesValid()) {
            state = STATE_FINISH;
            view.onFinish();
        } else {
            // stopDownload also unregisters from EventBus, so the bus is registered again before
            // the new transfers report.
            stopDownload();
            registerBus();

            // This rebuild also checks MD5, so a file of the right size but wrong content is
            // fetched again.
            pendingInfoMap = buildPendingMap(mediaList, true);
            finishedInfoMap = new HashMap<>();

            startDownload(pendingInfoMap.values(), 1000);
        }
    }

    /**
     * 获取已下载数据大小
     */
    public long getDownloadedSize() {
        long downloadedSize = 0;

        // Adds the length each output file has right now; files not yet created add 0.
        for (DownloadInfo downloadInfo : allInfoMap.values()) {
            File file = downloadInfo.getOutputFile();
            if (file.exists()) {
                downloadedSize += file.length();
            }
        }

        return downloadedSize;
    }

    public long getRemainingSize() {
        return getTotalSize() - getDownloadedSize();
    }

    public int getState() {
        return state;
    }

    /**
     * 获取总和数据
     */
    public long getTotalSize() {
        long total = 0;
        total = downloadManager.totalSize(allInfoMap.values());
        return total;
    }

    /**
     * 是否下载完成
     */
    public boolean isAllFilesValid() {
        // An empty allInfoMap passes both loops and returns true.
        List<DownloadInfo> infoList = new ArrayList<>(allInfoMap.values());


        //1.先校验文件大小是否是目标值
        for (DownloadInfo downloadInfo : infoList) {
            File file = downloadInfo.getOutputFile();
            if (!isSizeMatch(file, downloadInfo.getSize())) {
                if (debugLog) {
                    String msg = "file" + file.getPath() + " , size=" + file.length() + " , 理论值=" + downloadInfo.getSize();
                }
                return false;
            }
        }

        //2计算文件MD5是否与目标值一致
        for (DownloadInfo downloadInfo : infoList) {
            File file = downloadInfo.getOutputFile();
            if (!isMd5Match(file, downloadInfo.getMd5())) {
                if (debugLog) {
                    String msg = "file" + file.getPath() + " , md5=" + PackageInfoUtils.computeMd5(file) + " , 理论值=" + downloadInfo.getMd5();
                }
                return false;
            }
        }

        return true;
    }

    public void registerBus() {
        EventBus.getDefault().register(this);
    }

    public void pause() {
        state = STATE_PAUSE;
        stopDownload();
    }

    /**
     * unsubscribe is overridden below to unregister from EventBus as well, so no events arrive
     * until registerBus.
     */
    public void stopDownload() {
        downloadManager.stopService();
        //取消所有订阅
        unsubscribe();
    }

    /**
     * Same as stopDownload except DownloadManager gets postEvent instead of stopService.
     */
    public void cancelDownload() {
        downloadManager.postEvent();
        //取消所有订阅
        unsubscribe();
    }

    public final void startDownload(Collection<DownloadInfo> downloadInfoList, int delayMillis) {
        state = STATE_START;
        downloadManager.startAll(downloadInfoList, delayMillis);
    }

    /**
     * 所有需要下载的音视频列表
     */
    public final Map<String, DownloadInfo> buildAllInfoMap(List<WarmUpMedia> mediaList) {
        Map<String, DownloadInfo> resultMap = new HashMap<>();
        if (mediaList != null) {
            for (WarmUpMedia media : mediaList) {
                String url = media.getUrl();
                try {
                    // A URL that fails to parse is printed and left out, so that file is neither
                    // counted nor verified; a URL listed twice keeps its last entry.
                    File file = getLocalFile(url);
                    resultMap.put(url, new DownloadInfo(url, media.getMd5(), file, media.getSize()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return resultMap;
    }

    public final void resetMaps(List<WarmUpMedia> mediaList) {
        allInfoMap = buildAllInfoMap(mediaList);
        // Pending files are picked by size only here; start rebuilds the map with the MD5 check.
        pendingInfoMap = buildPendingMap(mediaList, false);
        finishedInfoMap = new HashMap<>();
    }

    public void setMediaList(List<WarmUpMedia> list) {
        // A null list is stored as empty, while resetMaps gets the raw argument and builds empty
        // maps for null.
        this.mediaList = list == null ? new ArrayList<WarmUpMedia>() : list;

        stopDownload();
        resetMaps(list);
    }

    public final File getLocalFile(String url) throws MalformedURLException {
        URL remote = new URL(url);
        String path = remote.getPath();

        //拼接本地路径
        return new File(FileUtils.getCacheRoot(), path);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(TransferResult event) {
        int code = event.getCode();
        // Codes 1 to 4 refresh progress and state; only 2 and 3 mark the file named by the event
        // message as ended.
        if (code == 1 ||
                code == 2 ||
                code == 3 ||
                code == 4) {
            state = STATE_START;

            long downloadedSize = getDownloadedSize();
            long totalSize = getTotalSize();
            // A zero total gives 0 instead of dividing by zero; for example 3,000 of 12,000 bytes
            // gives 0.25.
            double progress = totalSize == 0
                    ? 0.0
                    : downloadedSize / (double) totalSize;
            view.onTick(progress, downloadedSize, totalSize);

            if (code == 2 || code == 3) {
                // Keyed by the message as URL, so repeated events for one URL count once in the
                // comparison below.
                finishedInfoMap.put(event.getMessage(), pendingInfoMap.get(event.getMessage()));

                String msg = "mFinishMap.size=" + finishedInfoMap.size() + " , mDownloadInfoMap.size=" + pendingInfoMap.size() + " , mAllInfoMap.size=" + allInfoMap.size();

                // Done is judged by count: when as many URLs have ended as were queued, all files
                // are verified, the outcome reported and every transfer and subscription stopped.
                if (finishedInfoMap.size() == pendingInfoMap.size()) {
                    debugLog = true;
                    if (isAllFilesValid()) {
                        state = STATE_FINISH;
                        view.onFinish();
                    } else {
                        state = STATE_ERROR;
                        view.onDownloadFailed();
                    }
                    debugLog = false;
                    stopDownload();
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent flag) {
        // When the flag is not set, downloads are cancelled rather than stopped, then onNetworkLost is
        // called.
        if (!flag.isSet()) {
            pauseOrCancel(false);
            view.onNetworkLost();
        }
    }

    /**
     * 取消所有订阅
     */
    @Override
    public void unsubscribe() {
        // Adds EventBus unregistration to the base unsubscribe, so stopDownload and cancelDownload
        // both stop event delivery.
        EventBus.getDefault().unregister(this);
        super.unsubscribe();
    }

    /**
     * 需要下载的数据列表(包括之前因为网络原因失败的)
     */
    public final Map<String, DownloadInfo> buildPendingMap(List<WarmUpMedia> mediaList, boolean needMd5Check) {
        Map<String, DownloadInfo> resultMap = new HashMap<>();
        if (mediaList != null) {
            for (WarmUpMedia media : mediaList) {
                String url = media.getUrl();
                if (!resultMap.containsKey(url)) {
                    try {
                        File file = getLocalFile(url);
                        //文件不存在或者文件大小不符合要求
                        if (!isSizeMatch(file, media.getSize()) || (needMd5Check && !isMd5Match(file, media.getMd5()))) {
                            resultMap.put(url, new DownloadInfo(url, media.getMd5(), file, media.getSize()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        return resultMap;
    }

    public final void pauseOrCancel(boolean pause) {
        state = STATE_PAUSE;
        if (pause) {
            stopDownload();
        } else {
            cancelDownload();
        }
    }

    public final boolean isSizeMatch(File file, long matchSize) {
        return file.exists()
                && file.isFile()
                && file.length() == matchSize;
    }

    public boolean isMd5Match(File file, String matchMd5) {
        return file.exists()
                && file.isFile()
                && PackageInfoUtils.checkMd5(file, matchMd5);
    }
}
