package app.bet.cache;

import java.util.List;

import app.data.CacheDatabase;
import co.evterix.app.domain.DBInfo;
import co.evterix.bet.bean.BetJoin;

/**
 * The classes the user joined on this device, one record per class, with the class's settle time
 * (seconds) and whether its diploma has been shown, kept in BetJoin's afinal table of the user's cache.
 */
public class BetJoinStore {

    public CacheDatabase store = DBInfo.getDb();

    public List<BetJoin> getBetJoins() {
        return store.findAll(BetJoin.class);
    }

    private void putList(List<BetJoin> joins) {
        store.deleteAll(BetJoin.class);
        store.saveAll(joins);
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
        putList(joins);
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
        putList(joins);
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
                putList(joins);
                return join;
            }
        }
        return null;
    }
}
