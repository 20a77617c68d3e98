/*
 * Callback that hands a view the V25 ranking together with the approver ids, the current month and
 * an initRank flag.
 */
package app.crew.ui.contribution;

import co.evterix.crew.bean.crew.rank.CrewV25RankMember;

import java.util.List;

public interface V25RankCallback {
    void showV25Rank(List<Integer> approver, List<CrewV25RankMember> rank, int currentMonth, boolean initRank);
}
