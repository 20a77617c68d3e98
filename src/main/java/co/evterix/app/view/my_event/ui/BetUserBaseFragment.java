/*
 * Extends the empty loading base with empty implementations of every BetView callback, so a
 * subclass can override only the bet results it displays, as the appoint-run list does with
 * showJoinedClasses.
 */
package co.evterix.app.view.my_event.ui;

import co.evterix.bet.bean.BetClassDiploma;
import co.evterix.bet.bean.BetMyMission;
import co.evterix.bet.bean.BetSponsor;
import co.evterix.bet.bean.BetUserRole;
import co.evterix.bet.bean.BetUserStat;
import co.evterix.bet.bean.UserPartinBetClass;
import co.evterix.bet.bean.result.BetClassJoined;
import co.evterix.bet.bean.result.BetPayOrder;

import bet.view.BetView;

import java.util.List;

public class BetUserBaseFragment extends AbstractLevel1Fragment implements BetView {
	/**
	 * Callbacks left empty here drop their data: user stats, missions, diplomas, sponsors, roles,
	 * quit, pay and join results, and errors have no effect unless a subclass overrides them.
	 */
	@Override
	public void showUserStat(BetUserStat userstat) {

	}

	@Override
	public void showJoinedClasses(List<UserPartinBetClass> betlist) {

	}

	@Override
	public void showNoMission() {

	}

	@Override
	public void showMission(BetMyMission betlist) {

	}

	@Override
	public void showDiploma(BetClassDiploma diplomaList) {

	}

	@Override
	public void showSponsors(List<BetSponsor> list) {

	}

	@Override
	public void onQuit(int position) {

	}

	@Override
	public void onOrderPaid(int position, BetPayOrder order) {

	}

	@Override
	public void onClassJoined(int position, BetClassJoined classJoined) {

	}

	@Override
	public void showUserRole(BetUserRole role) {

	}

	@Override
	public void onError() {

	}
}
