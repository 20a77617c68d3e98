/*
 * Decides whether the tips_2800 tip appears. The repository must find a second type with at least
 * three acquired badges for the target uid, and the tip's flag, kept in a separate store named
 * badges_tips, must be unset.
 */
package app.badge.logic;

import app.core.json.GsonCodec;
import app.util.KeyValueStore;

public class BadgeTipsManager {
    public KeyValueStore prefs;
    public BadgeRepository badgeRepository;

    public BadgeTipsManager() {
        this(KeyValueStore.of("badges_tips"), new BadgeRepository());
    }

    public BadgeTipsManager(KeyValueStore prefs, BadgeRepository repository) {
        this.badgeRepository = repository;
        this.prefs = prefs;
        this.prefs.setCodec(new GsonCodec());
    }

    public boolean shouldShowTips(int targetUid) {
        return badgeRepository.hasThreeSameSecondType(targetUid) && !isTips2800Shown();
    }

    public boolean isTips2800Shown() {
        return prefs.getBoolean("tips_2800", false);
    }

    public void setTips2800Shown(boolean show) {
        prefs.putBoolean("tips_2800", show);
    }
}
