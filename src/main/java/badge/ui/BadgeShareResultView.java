/*
 * Receives a badge along with an action string.
 */
package badge.ui;

import co.evterix.badge.bean.BadgeV2;

public interface BadgeShareResultView {
    void onBadgeAction(BadgeV2 badge, String action);
}
