/*
 * View contract driven by BetClassPresenter2. Each method receives one server result (stats, a
 * mission or its absence, join and pay results, joined classes, role, diploma, sponsors) or an
 * error or quit signal.
 */
package bet.view;

import co.evterix.bet.bean.BetClassDiploma;
import co.evterix.bet.bean.BetMyMission;
import co.evterix.bet.bean.BetSponsor;
import co.evterix.bet.bean.BetUserRole;
import co.evterix.bet.bean.BetUserStat;
import co.evterix.bet.bean.UserPartinBetClass;
import co.evterix.bet.bean.result.BetClassJoined;
import co.evterix.bet.bean.result.BetPayOrder;

import java.util.List;

public interface BetView {

    void showUserStat(BetUserStat stat);

    void showMission(BetMyMission mission);

    void showNoMission();

    void onError();

    /**
     * classId is the id the caller requested, passed back alongside the result.
     */
    void onClassJoined(int classId, BetClassJoined bet);

    void onOrderPaid(int classId, BetPayOrder bet);

    void showJoinedClasses(List<UserPartinBetClass> list);

    void showUserRole(BetUserRole role);

    void showDiploma(BetClassDiploma diploma);

    void showSponsors(List<BetSponsor> list);

    void onQuit(int classId);
}
