package app.bet.cache;

import java.util.ArrayList;
import java.util.List;

import app.util.KeyValueStore;
import co.evterix.bet.bean.BetJoin;

/**
 * The classes the user joined on this device, one record per class, with the class's settle time
 * (seconds) and whether its diploma has been shown.
 */
public class BetJoinStore {

    public KeyValueStore store = KeyValueStore.getStore("bet");

    public List<BetJoin> getBetJoins() {
        List<BetJoin> joins = store.getList("bet_joins", BetJoin.class);
        return joins == null ? new ArrayList<BetJoin>() : joins;
    }

    /**
     * Replaces the record of the same class.
     */
    public void saveBetJoin(BetJoin join) {
        List<BetJoin> joins = getBetJoins();
        for (int i = joins.size() - 1; i >= 0; i--) {
            if (joins.get(i).getClassId() == join.getClassId()) {
                joins.remove(i);
            }
        }
        joins.add(join);
        store.putList("bet_joins", joins);
    }

    /**
     * Records the settle time of a class the user joined; classes with no record are left out.
     */
    public void updateSettleTime(int classId, int settleTime) {
        List<BetJoin> joins = getBetJoins();
        for (BetJoin join : joins) {
            if (join.getClassId() == classId) {
                join.setSettleTime(settleTime);
            }
        }
        store.putList("bet_joins", joins);
    }

    /**
     * The first joined class that has settled and whose diploma was not shown yet; it is marked
     * shown, so each diploma comes up once. Null when there is none.
     */
    public BetJoin getPendingDiplomaJoin() {
        List<BetJoin> joins = getBetJoins();
        long now = System.currentTimeMillis();
        for (BetJoin join : joins) {
            if (!join.isPopupDiploma() && join.getSettleTime() > 0 && join.getSettleTime() * 1000L <= now) {
                join.setPopupDiploma(true);
                store.putList("bet_joins", joins);
                return join;
            }
        }
        return null;
    }
}
