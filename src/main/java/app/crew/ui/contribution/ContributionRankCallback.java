/*
 * Callback through which a view receives a contribution ranking, the approver ids, the current
 * month and an initRank flag.
 */
package app.crew.ui.contribution;

import co.evterix.crew.bean.crew.rank.CrewContributionRankMember;

import java.util.List;

public interface ContributionRankCallback {
    void showContributionRank(List<Integer> approver, List<CrewContributionRankMember> rank, int currentMonth, boolean initRank);
}
