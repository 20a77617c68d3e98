/*
 * Implements every BetView method, most with empty bodies, so a bet screen overrides only the
 * results it needs. Three of the callbacks are passed on to overridable hooks.
 */
package co.evterix.bet.activity.base;

import java.util.List;

import bet.view.BetView;
import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.bet.bean.BetClassDiploma;
import co.evterix.bet.bean.BetMyMission;
import co.evterix.bet.bean.BetSponsor;
import co.evterix.bet.bean.BetUserRole;
import co.evterix.bet.bean.BetUserStat;
import co.evterix.bet.bean.UserPartinBetClass;
import co.evterix.bet.bean.result.BetClassJoined;
import co.evterix.bet.bean.result.BetPayOrder;

/**
 * Base of the bet screens that talk to BetClassPresenter2: every presenter callback does nothing
 * here, and the joined classes, the diploma and the created pay order reach the screen through
 * showPartinList, onDiplomaLoaded and onPayOrderCreated.
 */
public abstract class BetUserBaseActivity extends AppCompactBaseActivity implements BetView {

    public void showPartinList(List<UserPartinBetClass> list) {
    }

    public void onDiplomaLoaded(BetClassDiploma diploma) {
    }

    public void onPayOrderCreated(int orderId, BetPayOrder order) {
    }

    @Override
    public void showJoinedClasses(List<UserPartinBetClass> list) {
        showPartinList(list);
    }

    @Override
    public void showDiploma(BetClassDiploma diploma) {
        onDiplomaLoaded(diploma);
    }

    @Override
    public void onOrderPaid(int classId, BetPayOrder order) {
        // The class id given to onOrderPaid becomes the first argument of onPayOrderCreated, whose
        // parameter is named orderId.
        onPayOrderCreated(classId, order);
    }

    @Override
    public void showUserStat(BetUserStat stat) {
    }

    /**
     * BetL1Activity overrides showMission and showNoMission to choose which screen opens next.
     */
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
    public void showUserRole(BetUserRole role) {
    }

    @Override
    public void showSponsors(List<BetSponsor> list) {
    }

    @Override
    public void onQuit(int classId) {
    }
}
