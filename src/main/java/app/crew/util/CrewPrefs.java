/*
 * Keeps per-user crew UI flags in a KeyValueStore through a lazily created singleton. Two
 * persisted string lists record which crew and node pairs have been entered and which recommended
 * events this user cancelled. Each check method reads its list and scans for a composite key built
 * by the same helper as the matching mark method. A last contribution score is kept so callers can
 * tell when it changes.
 */
package app.crew.util;

import co.evterix.crew.bean.crew.event.RecomEvent;

import app.core.UserManager;
import app.util.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

public class CrewPrefs {

    public static CrewPrefs instance;

    /**
     * Double-checked lock: the null test inside the synchronized block stops two threads that both
     * saw null from creating two instances.
     */
    public static CrewPrefs getInstance() {
        if (instance == null) {
            synchronized (CrewPrefs.class) {
                if (instance == null) {
                    instance = new CrewPrefs();
                }
            }
        }
        return instance;
    }

    public KeyValueStore store = KeyValueStore.getStore("crewv25_helper");

    /**
     * A missing list means nothing has been marked yet, so every crew and node pair counts as a
     * first entry.
     */
    public boolean isFirstEnter(int crewId, int nodeId) {
        List<String> stringList = store.getList("crewv25_firstenter", String.class);
        if (stringList == null) {
            return true;
        }
        for (int i = 0; i < stringList.size(); i++) {
            if (stringList.get(i).equals(buildKey(crewId, nodeId))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends without checking for an existing key, so marking the same pair twice stores it
     * twice; isFirstEnter still returns false either way.
     */
    public void markFirstEnter(int crewId, int nodeId) {
        List<String> stringList = store.getList("crewv25_firstenter", String.class);
        if (stringList == null)
            stringList = new ArrayList<>();
        stringList.add(buildKey(crewId, nodeId));
        store.putObject("crewv25_firstenter", stringList);
    }

    /**
     * Returns true unless this event's key, which includes the current user's uid, is in the
     * cancel list.
     */
    public boolean isNotCancelled(RecomEvent event) {
        List<String> stringList = store.getList("crewv25_canclelist", String.class);
        if (stringList == null) {
            return true;
        }
        String key = buildEventKey(event);
        for (int i = 0; i < stringList.size(); i++) {
            if (stringList.get(i).equals(key)) {
                return false;
            }
        }
        return true;
    }

    public void addCancelRecord(RecomEvent event) {
        List<String> stringList = store.getList("crewv25_canclelist", String.class);
        if (stringList == null) {
            stringList = new ArrayList<>();
        }
        stringList.add(buildEventKey(event));
        store.putObject("crewv25_canclelist", stringList);
    }

    public final String buildKey(int crewId, int volume) {
        return crewId + "_" + volume;
    }

    /**
     * Adding the uid scopes a cancellation to the signed-in user, so another user on the same
     * device still sees the event.
     */
    public final String buildEventKey(RecomEvent event) {
        return event.getEventId() + "_" + UserManager.getUserInfo().getUid();
    }

    /**
     * A new score of zero never counts as a change; otherwise the score is compared with the last
     * saved value, which defaults to 0 when nothing is stored.
     */
    public Boolean isScoreChanged(long newScore) {
        long lastScore = KeyValueStore.obtain("crewv25_helper").getLong("last_crew_contribition_score", 0L);
        return 0L != newScore && newScore != lastScore;
    }

    public void saveContributionScore(long newScore) {
        KeyValueStore.obtain("crewv25_helper").putLong("last_crew_contribition_score", newScore);
    }
}
