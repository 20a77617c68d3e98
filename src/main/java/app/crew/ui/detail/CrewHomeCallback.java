/*
 * View contract for the crew home page, with one method per section: recommended event,
 * contribution rank, crew rank, statistics, check-ins, crew detail and tiers.
 */
package app.crew.ui.detail;

import co.evterix.crew.bean.crew.CrewDetail;
import co.evterix.crew.bean.crew.CrewTierInfo;
import co.evterix.crew.bean.crew.event.RecomEvent;
import co.evterix.crew.bean.crew.rank.CrewContributionHomePageRankList;
import co.evterix.crew.bean.crew.rank.CrewHomePageRankList;
import co.evterix.crew.bean.crew.statistics.CrewHomePageStatistics;
import co.evterix.crew.db.CheckInList;

import java.util.List;

public interface CrewHomeCallback {

    /**
     * Carries no data, so the caller signals the end of a section separately from handing over
     * that section's model.
     */
    void onSectionLoaded();

    void showRecommendEvent(RecomEvent evt);

    void showContributionRank(CrewContributionHomePageRankList model);

    void showCrewRank(CrewHomePageRankList model);

    void showStatistics(CrewHomePageStatistics model);

    /**
     * Beyond the check-in list, it takes a second int argument, named i, that the implementation
     * receives as given.
     */
    void showCheckIns(CheckInList model, int i);

    void showCrewDetail(CrewDetail model);

    void showTiers(List<CrewTierInfo> tiers);

    /**
     * Reports failure without any code or message, unlike several other callbacks in this package.
     */
    void onError();

    void hideLoading();
}
