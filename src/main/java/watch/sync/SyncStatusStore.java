/*
 * Stores a sync status and a failure reason for each key in the DeviceDataSync KeyValueStore. It
 * also maps the error codes reported through SyncCallback to localized message strings. Status
 * values are 0 for unset, 2 for synced and 3 for failed, and the reason is kept under the key plus
 * "_reason".
 */
package watch.sync;

import android.content.Context;

import co.evterix.app.watch.R;

import app.util.KeyValueStore;

public class SyncStatusStore {
    public KeyValueStore logger = KeyValueStore.getInstance("DeviceDataSync");

    public static String errorMessage(Context context, int errorCode) {
        // Codes 101 to 105 follow the SyncCallback failure list; any other code, such as -1, gets
        // the generic failure text.
        switch (errorCode) {
            case 101:
                return context.getResources().getString(R.string.invalid_distance_or_time_too_short);
            case 102:
                return context.getResources().getString(R.string.invalid_not_from_stopwatch_or_run);
            case 103:
                return context.getResources().getString(R.string.invalid_no_path);
            case 104:
                return context.getResources().getString(R.string.invalid_synchronization_by_other);
            case 105:
                return context.getResources().getString(R.string.invalid_chose_priradex_record);
            default:
                return context.getResources().getString(R.string.syc_fail);
        }
    }

    public int getFailReason(String key) {
        // Returns 0 when no reason was stored; markSynced leaves any earlier reason in place.
        return logger.getInt(key + "_reason", 0);
    }

    /**
     * @param key
     * @return 0 default, 2 finish, 3 error
     */
    public int getStatus(String key) {
        return logger.getInt(key, 0);
    }

    public void markSynced(String key) {
        logger.putInt(key, 2);
    }

    public void markFailed(String key, int reason) {
        // Writes the reason before the failed status.
        logger.putInt(key + "_reason", reason);
        logger.putInt(key, 3);
    }

    public void clearStatus() {
        // Removes every status and reason in this store.
        logger.clear();
    }
}
