// Stand-in for AMap's OfflineMapManager (downloads of a city's offline map data). There is no map
// data service here, so a download ends at once with the ERROR status.
package com.amap.api.maps.offlinemap;

import android.content.Context;

public class OfflineMapManager {

    public static final int ERROR = -1;

    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String name);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean success, String name, String describe);
    }

    private final OfflineMapDownloadListener listener;

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.listener = listener;
    }

    public void downloadByCityCode(String cityCode) {
        if (listener != null) {
            listener.onDownload(ERROR, 0, cityCode);
        }
    }
}
