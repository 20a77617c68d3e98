/*
 * Picks the online marathon to prompt for from the cached, sorted list, and records in the
 * key-value store which prompts were shown. findOnlineMarathon wraps pickMarathon so that any
 * exception yields null. pickMarathon reorders the list, skips races with no applied distance or
 * whose per-race flag is already set, and returns the first race that the user applied to, has
 * apply status 0 and is running now. A tips dialog is shown for that race only when the id passed
 * in is 0. markDialogShown sets the per-race flag that isDialogShown reads, plus a per-day flag.
 */
package app.core.common.ui.record;

import android.content.Context;
import android.text.TextUtils;

import co.evterix.app.bean.olmarathon.OLMarathonV2;
import co.evterix.app.ui.record.OnlineMarathonTipsDialog;

import app.marathon.cache.MarathonCache;
import app.util.KeyValueStore;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class OnlineMarathonHelper {

    public static OLMarathonV2 findOnlineMarathon(Context context, long marathonId) {
        try {
            return pickMarathon(context, marathonId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static OLMarathonV2 pickMarathon(Context context, long marathonId) {
        MarathonCache marathonCache = new MarathonCache();
        List<OLMarathonV2> list = marathonCache.getSortedMarathons();
        // 先按赛事类型排序，再把有 trackId 的排到前面
        Collections.sort(list, (marathon, t1) -> marathon.raceType - t1.raceType);
        // Collections.sort is stable, so after this pass races with a trackId come first and each
        // group keeps ascending raceType order; e.g. types 2 without a track, 1 with one and 3
        // with one end as 1, 3, 2.
        Collections.sort(list, (marathon, t1) -> {
            if (TextUtils.isEmpty(marathon.trackId) == TextUtils.isEmpty(t1.trackId)) {
                return 0;
            }
            if (TextUtils.isEmpty(marathon.trackId)) {
                return 1;
            } else {
                return -1;
            }

        });
        // Race bounds are compared in seconds, and both ends are exclusive.
        long now = System.currentTimeMillis() / 1000;
        for (OLMarathonV2 item : list) {
            // A null or zero applyMeter skips the race.
            if (item.applyMeter == null || item.applyMeter == 0) {
                continue;
            }
            if (isDialogShown(item)) {
                continue;
            }
            // marathonId is never compared with item ids; it only decides whether the dialog below
            // appears, and the first match is returned either way.
            if (0 != item.isApply && 0 == item.applyStatus && now > item.raceStartTime && now < item.raceEndTime) {
                // 只有传入 0 时才弹出提示框
                if (marathonId == 0) {
                    OnlineMarathonTipsDialog onlineMarathonTipsDialog = new OnlineMarathonTipsDialog(context, item);
                    onlineMarathonTipsDialog.show();
                }
                return item;
            }
        }
        return null;
    }

    public static boolean isDialogShown(OLMarathonV2 marathon) {
        // This is the same per-race key that markDialogShown writes; a missing key reads as false.
        String keyId = "show_online_marathon_dialog_id_" + marathon.marathonId;
        return KeyValueStore.getDefault().getBoolean(keyId, false);
    }

    public static void markDialogShown(OLMarathonV2 marathon) {
        // Flags are written only when getTrackId for the applied distance returns 0; otherwise
        // nothing is stored and the race stays eligible in pickMarathon.
        if (marathon.getTrackId(marathon.applyMeter) == 0) {
            // The per-day key uses the device's default time zone; isDialogShown does not read it.
            String key = "show_online_marathon_dialog_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            KeyValueStore.getDefault().putBoolean(key, true);
            String keyId = "show_online_marathon_dialog_id_" + marathon.marathonId;
            KeyValueStore.getDefault().putBoolean(keyId, true);
        }
    }

}
