/*
 * No-op BetView in which every callback has an empty body, for subclasses that need only some of
 * the callbacks.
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

/**
 * Any callback that is not overridden silently drops its result, including the signal sent to
 * onError.
 */
public class BetViewAdapter implements BetView {
    @Override
    public void showUserStat(BetUserStat stat) {

    }

    @Override
    public void showMission(BetMyMission mission) {

    }

    @Override
    public void showNoMission() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onClassJoined(int classId, BetClassJoined bet) {

    }

    @Override
    public void onOrderPaid(int classId, BetPayOrder bet) {

    }

    @Override
    public void showJoinedClasses(List<UserPartinBetClass> list) {

    }

    @Override
    public void showUserRole(BetUserRole role) {

    }

    @Override
    public void showDiploma(BetClassDiploma diploma) {

    }

    @Override
    public void showSponsors(List<BetSponsor> list) {

    }

    @Override
    public void onQuit(int classId) {

    }
}
