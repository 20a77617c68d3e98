/*
 * Picks the active task from a list, looking only at unexpired tasks. The first one not fully
 * complete wins at once; otherwise the last qualifying completed one is kept. Returns null if no
 * task qualifies.
 */
package bet.task;

import co.evterix.app.bean.bet.BetTask;

import java.util.List;

public class BetTaskSelector {
    public static BetTask pickActiveTask(List<BetTask> all) {
        BetTask active = null;

        for (BetTask task : all) {
            if (task.getClassStatus()==51&&task.getClassStatus()!=1){
                continue;
            }
            // End run time is in seconds, so it is scaled to milliseconds before it is compared
            // with the clock.
            if (task.getEndRunTime() * 1000L > System.currentTimeMillis() ) {
                if (task.getFullComplete()==0) {
                    active = task;
                    break;
                }else if (task.getAdvanceGraduate()==0&&(task.isNewBetClass()!=1||task.getClassStatus()!=3)){
                    active = task;
                }
            }
        }

        return active;
    }
}
