/*
 * Wraps a list of event entities so it can pass as one object. The constructor and setter store
 * the given list itself, so later changes to that list show through the getter.
 */
package co.evterix.app.bean;

import co.evterix.talk.bean.GlobalEventEntity;

import java.util.List;

public class FollowedRace {
    public List<GlobalEventEntity> globalEventEntities;

    public FollowedRace(List<GlobalEventEntity> globalEventEntities) {
        this.globalEventEntities = globalEventEntities;
    }

    public List<GlobalEventEntity> getGlobalEventEntities() {
        return globalEventEntities;
    }

    public void setGlobalEventEntities(List<GlobalEventEntity> globalEventEntities) {
        this.globalEventEntities = globalEventEntities;
    }
}
