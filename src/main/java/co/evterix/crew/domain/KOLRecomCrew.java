/*
 * Extends the crew record with event and period counts and stores it in its own
 * kol_recom_crew_20170713 table.
 */
package co.evterix.crew.domain;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "kol_recom_crew_20170713")
public class KOLRecomCrew extends CrewV2 {

    /**
     * 赛事
     */
    public int events;

    /**
     * 周期
     */
    public int period;

    public int getEvents() {
        return events;
    }

    public int getPeriod() {
        return period;
    }

    public void setEvents(int events) {
        this.events = events;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
