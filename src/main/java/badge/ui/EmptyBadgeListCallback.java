/*
 * Does nothing on any BadgeListCallback event, for callers that need a callback but no reaction.
 */
package badge.ui;

import co.evterix.badge.bean.BadgeType;
import co.evterix.badge.bean.BadgeV2;

import java.util.List;

public class EmptyBadgeListCallback implements BadgeListCallback {
    @Override
    public void onBadgesLoaded(List<BadgeType> types, List<BadgeV2> badges) {

    }

    @Override
    public void onBadgesChanged(List<BadgeType> types, List<BadgeV2> badges) {

    }

    @Override
    public void onRefresh() {

    }
}
