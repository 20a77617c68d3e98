/*
 * Runs an offline map download as a started service. onCreate builds an OfflineMapDownloader for
 * the current map type, but only when WiFi is connected, and onStartCommand starts it. The service
 * stops itself from the download callback once one of the listed status values or the completion
 * code arrives.
 */
package co.evterix.map.component.map;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.analytics.WifiStateMonitor;
import app.offlinemap.OfflineMapDownloader;
import app.offlinemap.OfflineMapHelper;
import j.b.m.style.MapStyles;
import app.util.Logger;

/**
 * 下载离线地图的service
 *
 */
public class OLMDownloadService extends Service implements OfflineMapHelper.DownloadListener{

    public OfflineMapDownloader downloader;

    @Override
    public void onCreate() {
        super.onCreate();
        // 仅在WIFI状态下下载
        if (!WifiStateMonitor.isWifiConnected(this)) {
            // Without WiFi the service stops and downloader stays null, which is why
            // onStartCommand checks for null.
            stopSelf();
            return;
        }
        int sourceType = MapStyles.getCurrentMapType();
        OfflineMapDownloader.Builder builder = new OfflineMapDownloader.Builder(getApplicationContext());
        builder.setListener(this);
        builder.setSourceType(sourceType);
        downloader = builder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDownload(int status, int completeCode, String name) {
        Logger.log("service download map status:" + status + "-completeCode:" + completeCode);
        // Stops on completeCode 100 or on any of the listed status values; other updates are only
        // logged.
        if (status == 3 || completeCode == 100 || status == -1 || status == 2 || status == 6) {
            stopSelf();
        }
    }

    @Override
    public void onCheckUpdate(boolean hasNew, String name) {

    }

    @Override
    public void onRemove(boolean success, String name, String errorMessage) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (downloader != null) {
            downloader.start();
        }
        // START_STICKY asks the system to recreate the service if it is killed while started.
        return START_STICKY;
    }
}
