/*
 * View contract for crew contribution: detail, history with an isMore flag, tier information, an
 * empty state and ending a refresh.
 */
package crew.view.contribution;

import co.evterix.crew.bean.crew.CrewContributionDetail;
import co.evterix.crew.bean.crew.CrewContributionHistory;
import co.evterix.crew.bean.crew.CrewTierInfo;

import java.util.List;

public interface ContributionView {
    void showContributionDetail(CrewContributionDetail detail);

    void showContributionHistory(List<CrewContributionHistory> history, boolean isMore);

    void hideRefresh();

    void showEmptyState();

    void showTierInfo(List<CrewTierInfo> tierInfos);
}
