/*
 * View contract for tier management. It receives members grouped under Integer keys, the manager
 * info, and int notifications when a tier is selected, removed or changed. It also carries toast
 * messages.
 */
package app.crew.ui.tier.manager;

import co.evterix.crew.bean.crew.multiTier.MemberEntity;
import co.evterix.crew.bean.crew.multiTier.TierManagerInfo;

import java.util.List;
import java.util.Map;

public interface TierManagerCallback {

    /**
     * All groups are handed over in one call as a map rather than one group per call.
     */
    void showTierMembers(Map<Integer, List<MemberEntity>> memberMap);

    void showTierManager(TierManagerInfo tiersInfo);

    void onTierSelected(int currentTier);

    void onTierRemoved(int deletingTier);

    void showToast(String message);

    void onTierChanged(int selectedTier);
}
