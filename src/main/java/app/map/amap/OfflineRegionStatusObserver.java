/*
 * Turns status updates of an offline region into calls on the owner's download callback. It
 * reports progress while the resource count is exact, and finish on completion or when the tile
 * count limit is exceeded.
 */
package app.map.amap;

import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegionError;
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus;

public class OfflineRegionStatusObserver implements OfflineRegion.OfflineRegionObserver {
    public final OfflineRegionCreateCallback owner;

    public OfflineRegionStatusObserver(OfflineRegionCreateCallback owner){
        this.owner = owner;
    }

    @Override
    public void onStatusChanged(OfflineRegionStatus status) {
        // Percent done uses integer math with a long product: 37 of 120 resources gives 3700 / 120
        // = 30. Zero required resources gives 0 instead of dividing by zero.
        int percentage = (int) (status.getRequiredResourceCount() > 0 ?
                (100L * status.getCompletedResourceCount() / status.getRequiredResourceCount()) : 0);

        if (status.isComplete()) {
            if (owner.callback != null) {
                owner.callback.onFinish();
            }
        } else if (status.isRequiredResourceCountPrecise()) {
            if (owner.callback != null) {
                owner.callback.onProgress(percentage);
            }
            String message = "Mapbox离线地图下载进度：" + percentage;
        }
    }

    @Override
    public void onError(OfflineRegionError error) {
    }

    /**
     * Hitting the tile limit ends the download through onFinish, the same call used for
     * completion.
     */
    @Override
    public void mapboxTileCountLimitExceeded(long limit) {
        if(owner.callback!=null){
            owner.callback.onFinish();
        }
        String message = "Mapbox离线地图下载失败，超过下载限制：" + limit;
    }
}
