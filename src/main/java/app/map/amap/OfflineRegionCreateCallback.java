/*
 * Receives the result of creating an offline region. On success it starts the download and
 * attaches a status observer that reports to the same callback. On failure it only tells the
 * callback that the download is over.
 */
package app.map.amap;

import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;

/**
 * 离线地图下载回调
 */
public class OfflineRegionCreateCallback implements OfflineManager.CreateOfflineRegionCallback {
    /**
     * May be null; every use checks it before calling.
     */
    public final RouteMapPresenter.OfflineDownloadCallback callback;

    public OfflineRegionCreateCallback(RouteMapPresenter presenter, RouteMapPresenter.OfflineDownloadCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onCreate(OfflineRegion offlineRegion) {
        offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);
        offlineRegion.setObserver(new OfflineRegionStatusObserver(this));
    }
    @Override
    public void onError(String error) {
        if(callback!=null){
            callback.onFinish();
        }
        String message = "Mapbox离线地图下载失败：" + error;
    }
}
