package app.bet.cache;

import java.util.ArrayList;
import java.util.List;

import app.util.KeyValueStore;
import co.evterix.app.bean.bet.BetTask;
import co.evterix.app.bean.bet.PublicBetRun;
import co.evterix.bet.bean.BetClass;

/**
 * Local copies of the bet lists the home screen and the class pages show: the class list, the
 * class the user created today, the user's unsettled tasks and the public bet runs.
 */
public class BetLocalStore {

    public KeyValueStore store = KeyValueStore.getStore("bet");

    public void saveBetClasses(List<BetClass> betClasses) {
        store.putList("bet_classes", betClasses);
    }

    public void saveCreatedBetClass(BetClass betClass) {
        store.putObject("created_bet_class", betClass);
    }

    /**
     * Drops the cached class list, so a class created today shows on the next load.
     */
    public void clearTodayBetClass() {
        store.remove("bet_classes");
    }

    public void saveBetTaskList(List<BetTask> tasks) {
        store.putList("bet_tasks", tasks);
    }

    /**
     * Empty, never null, when nothing was saved.
     */
    public List<BetTask> getBetTaskList() {
        List<BetTask> tasks = store.getList("bet_tasks", BetTask.class);
        return tasks == null ? new ArrayList<BetTask>() : tasks;
    }

    public void saveBetRunList(List<PublicBetRun> runs) {
        store.putList("bet_runs", runs);
    }

    /**
     * Empty, never null, when nothing was saved.
     */
    public List<PublicBetRun> getBetRunList() {
        List<PublicBetRun> runs = store.getList("bet_runs", PublicBetRun.class);
        return runs == null ? new ArrayList<PublicBetRun>() : runs;
    }

    public void setHasLoadedHomeBetRun(boolean loaded) {
        store.putBoolean("has_loaded_home_bet_run", loaded);
    }
}
