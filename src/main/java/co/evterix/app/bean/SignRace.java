/*
 * Wraps a list of GlobalEventEntity objects, set at construction and replaceable through the
 * setter.
 */
package co.evterix.app.bean;

import co.evterix.talk.bean.GlobalEventEntity;

import java.util.List;

/**
 * 赛事
 */

public class SignRace {


    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here.
     */
    public SignRace(List<GlobalEventEntity> globalEventEntities) {
        this.globalEventEntities = globalEventEntities;
    }

    public List<GlobalEventEntity> globalEventEntities;

    public List<GlobalEventEntity> getGlobalEventEntities() {
        return globalEventEntities;
    }

    public void setGlobalEventEntities(List<GlobalEventEntity> globalEventEntities) {
        this.globalEventEntities = globalEventEntities;
    }



}
