/*
 * Callback that shows rank members together with an Integer list named joinApply, or a separate
 * list of RankData.
 */
package app.crew.ui.rank;

import co.evterix.crew.bean.crew.CrewRankMember;
import co.evterix.crew.bean.crew.RankData;

import java.util.List;

public interface RankCallback {
    void showRankMembers(List<Integer> joinApply, List<CrewRankMember> rank);

    void showRankData(List<RankData> rankList);
}
