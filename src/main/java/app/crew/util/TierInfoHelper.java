/*
 * Remembers, per crew and user, which tier (node) was last entered, and which tier the
 * contribution detail screen last showed, in a "tier_info" KeyValueStore behind a lazily created
 * singleton. resolveTier reads or seeds a persisted map from composite string keys to tiers;
 * currentTier feeds it from CrewStateStore. isMultiTier combines local crew data with the stored
 * node type.
 */
package app.crew.util;

import co.evterix.app.util.RxJavaPluginUtils;
import co.evterix.crew.domain.CrewV2;

import app.core.UserManager;
import app.util.KeyValueStore;
import crew.cache.CrewLocalStore;
import crew.cache.CrewStateStore;

import java.util.HashMap;

public class TierInfoHelper {
    public static TierInfoHelper instance;

    public static TierInfoHelper getInstance() {
        if (instance == null) {
            synchronized (TierInfoHelper.class) {
                if (instance == null) {
                    instance = new TierInfoHelper();
                }
            }
        }
        return instance;
    }

    public KeyValueStore store = KeyValueStore.getStore("tier_info");
    public CrewStateStore tierStateStore=new CrewStateStore();


    public int currentTier() {
       return resolveTier(tierStateStore.getCrewId(), tierStateStore.getNodeId(), UserManager.getUserInfo().getUid(), tierStateStore.getState().role, tierStateStore.getState().nodeType);
    }

    /**
     * A single store-wide flag makes only the very first call, across all crews, return the
     * current tier; later calls return the saved contribution tier for this crew and user,
     * defaulting to 0.
     */
    public int detailTier() {
        String key = "contribution_tier_info" + tierStateStore.getCrewId() + "_" + UserManager.getUserInfo().getUid();
        if (store.getBoolean("first_in_detail", true)) {
            store.putBoolean("first_in_detail", false);
            return currentTier();
        }
        return store.getInt(key, 0);
    }

    /**
     * A stored entry for crewId_uid always wins over the passed volume. With no entry, roles 8 or
     * 9 or node type 3 seed tier 0, and anything else seeds the given volume; the seed is
     * persisted. For crew 12, uid 5 and role 8 this stores "12_5" as 0 and returns 0, and later
     * calls return 0 whatever volume is passed.
     */
    public int resolveTier(int crewId, int volume, int uid, int role, int nodeType) {
        int tier = volume;
        String key = crewId + "_" + uid;
        HashMap<String, Integer> volumesKV = store.getObject("last_enter", HashMap.class);
        if (volumesKV == null) {
            volumesKV = new HashMap<>();
        }
        if (volumesKV.containsKey(key)) {
            tier = volumesKV.get(key);
        } else {
            if (role == 8 || role == 9 || nodeType == 3) {
                tier = 0;
                volumesKV.put(key, tier);
            } else {
                volumesKV.put(key, tier);
            }
            store.putObject("last_enter", volumesKV);
        }
        return tier;
    }

    /**
     * Node type 3 is skipped, matching resolveTier forcing tier 0 for it. Expects the "last_enter"
     * map to exist already, as resolveTier writes it on first use; the key here is built from
     * crewId and nodeId.
     */
    public void saveLastEnter(int crewId, int nodeId, int lastTier, int nodeType) {
        if (nodeType == 3) {
            return;
        }
        HashMap<String, Integer> volumesKV = store.getObject("last_enter", HashMap.class);
        volumesKV.put(crewId + "_" + nodeId, lastTier);
        store.putObject("last_enter", volumesKV);
    }

    public void saveContributionTier(int lastTier) {
        String key = "contribution_tier_info" + tierStateStore.getCrewId() + "_" + UserManager.getUserInfo().getUid();
        store.putInt(key, lastTier);
    }

    /**
     * Multi-tier only when the local crew reports it and the stored node type is neither 3 nor 0;
     * any failure while reading state or crew data yields false, with Exceptions also passed to
     * the RxJava error handler.
     */
    public boolean isMultiTier(int crewId, int nodeId) {
        try {
            int nodeType = new CrewStateStore().getState().nodeType;
            CrewV2 localCrewInfo = new CrewLocalStore().findCrew(crewId, nodeId);
            String typeLog = "zincType:" + localCrewInfo.isMuilt();
            return localCrewInfo.isMuilt() && nodeType != 3 && nodeType != 0;

        } catch (Exception e) {
            RxJavaPluginUtils.handlerException(e);
            return false;
        } catch (Throwable t) {
            return false;
        }

    }
}
