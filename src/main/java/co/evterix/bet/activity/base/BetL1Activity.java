package co.evterix.bet.activity.base;

import co.evterix.bet.bean.BetMyMission;

/**
 * An entry screen that only decides where to go: the class of the user's mission when there is
 * one, the class list otherwise.
 */
public abstract class BetL1Activity extends BetUserBaseActivity {

    public abstract void openClassDetail(BetMyMission mission);

    public abstract void openClassList();

    @Override
    public void showMission(BetMyMission mission) {
        openClassDetail(mission);
    }

    @Override
    public void showNoMission() {
        openClassList();
    }
}
