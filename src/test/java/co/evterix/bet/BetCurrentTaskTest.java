/*
 * Fills the local bet store with four tasks and checks which one the "My bets" adapter puts under
 * its header. Each task is built by task from a class id, status, end run time in seconds, and a
 * full-complete flag.
 */
package co.evterix.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

import app.bet.cache.BetLocalStore;
import co.evterix.app.bean.bet.BetTask;
import co.evterix.bet.ui.adapter.BetPartinAdapter;

/**
 * "My bets" puts under its header the first stored task still running and not yet fully run; a class waiting
 * for settlement and an ended one are passed over.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BetCurrentTaskTest {

    @Test(timeout = 120000)
    public void theFirstUnfinishedRunningTaskIsTheCurrentOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Seconds since the epoch, the unit the tasks' end run times use; plus or minus 86400 puts
        // an end one day ahead or behind.
        long now = System.currentTimeMillis() / 1000L;
        BetTask settling = task(1, 51, now + 86400, 0);
        BetTask ended = task(2, 41, now - 86400, 0);
        BetTask fullyRun = task(3, 41, now + 86400, 1);
        BetTask running = task(4, 41, now + 86400, 0);
        new BetLocalStore().saveBetTaskList(Arrays.asList(settling, ended, fullyRun, running));

        BetPartinAdapter adapter = new BetPartinAdapter(app);
        // Given null, the adapter is expected to take the current task from the stored list.
        adapter.setCurrentTask(null);

        // Two items, the header tip and one task: task 4, since 1 is settling, 2 has ended and 3
        // has fullComplete 1.
        assertEquals(2, adapter.items.size());
        assertTrue(adapter.items.get(0) instanceof BetPartinAdapter.MyPartinTipItem);
        assertEquals(4, ((BetTask) adapter.items.get(1)).getClassId());
    }

    private static BetTask task(int classId, int classStatus, long endRunTime, int fullComplete) {
        BetTask task = new BetTask();
        task.setClassId(classId);
        task.setClassStatus(classStatus);
        task.setEndRunTime(endRunTime);
        task.setFullComplete(fullComplete);
        return task;
    }
}
