package co.evterix.app.eventbus;

import java.util.List;

import co.evterix.record.bean.LockRunEgg;
import co.evterix.record.bean.RunEgg;

/**
 * Posted when the eggs of a run change: those still to find, those unlocked, and whether the target
 * egg is unlocked.
 */
public class RunEggChanageEvent {
    public List<RunEgg> normalTreasureLocations;
    public List<LockRunEgg> unlockTreasureLocations;
    public boolean isTargetTreasure;

    public RunEggChanageEvent(List<RunEgg> normalTreasureLocations, List<LockRunEgg> unlockTreasureLocations, boolean isTargetTreasure) {
        this.normalTreasureLocations = normalTreasureLocations;
        this.unlockTreasureLocations = unlockTreasureLocations;
        this.isTargetTreasure = isTargetTreasure;
    }
}
