/*
 * Starts file downloads by handing URL, target path, checksum and a user id to DownloadService
 * through Intents. Each request is first recorded in a static map keyed by URL, which is the only
 * place its size is kept; totalSize sums sizes over a collection. The other methods post a
 * ConnectionStatus event on the default EventBus or stop the service.
 */
package app.download;

import android.content.Context;
import android.content.Intent;

import co.evterix.download.bean.DownloadInfo;
import co.evterix.download.service.DownloadService;

import app.net.socket.ConnectionStatus;
import app.util.AppContextHolder;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DownloadManager {

    /**
     * Shared across all instances; a second request for the same URL replaces the earlier entry.
     */
    public static Map<String, DownloadInfo> downloadInfos = new HashMap<>();
    public Context context = AppContextHolder.getContext();

    public DownloadManager() {
    }

    public void startDownload(DownloadInfo info, int userId) {
        startDownload(info.getUrl(), info.getOutputFile(), info.getMd5(), info.getSize(), userId);
    }

    public void postEvent() {
        EventBus.getDefault().post(new ConnectionStatus(2));
    }

    public void startAll(Collection<DownloadInfo> infos, int userId) {
        for (DownloadInfo downloadInfo : infos) {
            startDownload(downloadInfo, userId);
        }
    }

    public void startDownload(String remoteUrl, File outputFile, String md5, int userId) {
        // Downloads started through this overload record a size of 0, so they add nothing to
        // totalSize.
        startDownload(remoteUrl, outputFile, md5, 0, userId);
    }

    public void startDownload(String remoteUrl, File outputFile, String md5, long size, int userId) {
        // The map entry is written before the service starts and stays even if startService throws
        // below.
        downloadInfos.put(remoteUrl, new DownloadInfo(remoteUrl, md5, outputFile, size));
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", remoteUrl);
        intent.putExtra("file_path", outputFile.getPath());
        intent.putExtra("interval", userId);
        intent.putExtra("md5", md5);
        // A failure to start the service is only printed; the caller gets no error.
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the sizes of the given entries; an empty collection gives 0.
     */
    public long totalSize(Collection<DownloadInfo> infos) {
        long totalSize = 0;
        for (DownloadInfo info : infos) {
            totalSize += info.getSize();
        }
        return totalSize;
    }

    public void stopService() {
        Intent intent = new Intent(context, DownloadService.class);
        context.stopService(intent);
    }
}
