/*
 * Callback that shows a crew's tier list or a toast message.
 */
package app.crew.ui.tier;

import co.evterix.crew.bean.crew.CrewTierInfo;

import java.util.List;

public interface TierListCallback {
    void showTiers(List<CrewTierInfo> tiers);

    void showToast(String msg);
}
