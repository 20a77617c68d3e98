/*
 * Created through Builder. start reads the cached city code from CityLocator and asks AMap's
 * OfflineMapManager to download that city, with this object as the manager's listener. Every
 * manager callback is passed on to the optional DownloadListener. A refused start is reported
 * through the same onDownload path, so callers handle both outcomes in one place.
 */
package app.offlinemap;

import android.content.Context;

import com.amap.api.maps.offlinemap.OfflineMapManager;

import app.location2.CityLocator;

/**
 * Downloads the offline map of the current city. Only the AMap source (type 0) has offline maps;
 * for another source the download ends at once with status -1.
 */
public class OfflineMapDownloader implements OfflineMapManager.OfflineMapDownloadListener {

    public Context context;
    public OfflineMapHelper.DownloadListener listener;
    public int sourceType;

    public OfflineMapDownloader(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.sourceType = builder.sourceType;
    }

    public void start() {
        CityLocator.LocationResult location = CityLocator.getCachedLocation();
        String cityCode = location == null ? null : location.getCityCode();
        // Nothing is downloaded when the source is not AMap or no location was cached; the
        // listener then gets status -1, progress 0 and the city code, which may be null.
        if (sourceType != 0 || cityCode == null) {
            onDownload(-1, 0, cityCode);
            return;
        }
        // A new manager is made on each start, and its progress arrives later through the
        // callbacks below.
        new OfflineMapManager(context, this).downloadByCityCode(cityCode);
    }

    @Override
    public void onDownload(int status, int completeCode, String name) {
        // The listener is optional; without one, events are dropped.
        if (listener != null) {
            listener.onDownload(status, completeCode, name);
        }
    }

    @Override
    public void onCheckUpdate(boolean hasNew, String name) {
        if (listener != null) {
            listener.onCheckUpdate(hasNew, name);
        }
    }

    @Override
    public void onRemove(boolean success, String name, String describe) {
        if (listener != null) {
            listener.onRemove(success, name, describe);
        }
    }

    /**
     * The defaults are no listener and sourceType 0, so Builder(context).build() alone targets
     * AMap.
     */
    public static class Builder {
        public Context context;
        public OfflineMapHelper.DownloadListener listener;
        public int sourceType;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OfflineMapHelper.DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public OfflineMapDownloader build() {
            return new OfflineMapDownloader(this);
        }
    }
}
