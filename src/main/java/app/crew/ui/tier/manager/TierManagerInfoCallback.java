/*
 * Callback that shows TierManagerInfo, a toast message, or the end of loading.
 */
package app.crew.ui.tier.manager;

import co.evterix.crew.bean.crew.multiTier.TierManagerInfo;

public interface TierManagerInfoCallback {
    void showTierManager(TierManagerInfo tiersInfo);

    void showToast(String message);

    void hideLoading();
}
