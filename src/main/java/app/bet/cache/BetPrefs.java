package app.bet.cache;

import java.util.List;

import app.util.KeyValueStore;
import co.evterix.bet.bean.BetMyMission;
import co.evterix.bet.bean.UserPartinBetClass;

/**
 * The user's bet settings and state: the current mission, the joined classes' history, whether to
 * share after joining, and whether the early-graduation notice is still to be shown.
 */
public class BetPrefs {

    public KeyValueStore store = KeyValueStore.getStore("bet");

    public void setMission(BetMyMission mission) {
        store.putObject("my_mission", mission);
    }

    public BetMyMission getMission() {
        return store.getObject("my_mission", BetMyMission.class);
    }

    public void clearMission() {
        store.remove("my_mission");
    }

    public void saveHistoryBetClasses(List<UserPartinBetClass> classes) {
        store.putList("history_bet_classes", classes);
    }

    public boolean isShareToPriradexAfterJoin() {
        return store.getBoolean("share_after_join", false);
    }

    public void setShareToPriradexAfterJoin(boolean share) {
        store.putBoolean("share_after_join", share);
    }

    /**
     * True until the early-graduation notice has been shown once.
     */
    public boolean isEarlyGraduate() {
        return store.getBoolean("early_graduate_notice", true);
    }

    public void setEarlyGraduate(boolean show) {
        store.putBoolean("early_graduate_notice", show);
    }
}
