package app.offlinemap;

/**
 * Offline map download callbacks; status and completeCode (percent) are the map engine's.
 */
public class OfflineMapHelper {

    public interface DownloadListener {
        void onDownload(int status, int completeCode, String name);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean success, String name, String errorMessage);
    }
}
