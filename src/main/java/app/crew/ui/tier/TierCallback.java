/*
 * Callback for member search within tiers, plus toast and hide-loading signals.
 */
package app.crew.ui.tier;

import co.evterix.crew.bean.crew.multiTier.CrewSearchMember;

import java.util.List;

public interface TierCallback {
    /**
     * The results come with a separate Integer list named userInCurrentTier, alongside the
     * members.
     */
    void showSearchResult(List<CrewSearchMember> members, List<Integer> userInCurrentTier);

    void showToast(String message);

    void hideLoading();
}
