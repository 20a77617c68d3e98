package co.evterix.crew.ui.detaiInfo;

import co.evterix.crew.R;

/**
 * Edits the crew's description (remark), given by the crewid, nodeid and crewTerify extras; a saved
 * change closes the screen.
 */
public class CrewTerifySettingActivity extends CrewNameSettingActivity {

    @Override
    public int titleRes() {
        return R.string.crew_terify_setting;
    }

    @Override
    public String textExtra() {
        return "crewTerify";
    }

    @Override
    public void save(String text) {
        crewEditPresenter.updateRemark(crewId, text, nodeId);
    }
}
