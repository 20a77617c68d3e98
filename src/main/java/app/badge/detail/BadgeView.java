package app.badge.detail;

import app.base.Unsubscribable;

/**
 * Presenter contract for the badge screen.
 */
public interface BadgeView extends Unsubscribable {

    /** Loads badge type tabs + the full badge list, calling
     *  {@link app.badge.view.BadgeListView#showBadges} on success. */
    void loadBadges(int uid, boolean forceRefresh);

    /** Returns the switch state recorded for category {@code badgeType}. */
    boolean isSwitchOn(int badgeType);

    /** Loads the cached badge type tabs + cached badge list, calling
     *  {@link badge.ui.BadgeListCallback#onBadgesLoaded} on success. */
    void loadCachedBadges(int uid);

    /** Turns the switch for category {@code badgeType} off for user {@code uid}. */
    void disableBadge(int uid, int badgeType);
}
