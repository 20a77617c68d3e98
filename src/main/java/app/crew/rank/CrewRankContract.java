/*
 * Contract with lifecycle hooks for fetching a city's rank members and turning them into display
 * rows.
 */
package app.crew.rank;

import co.evterix.crew.bean.crew.CrewRankMember;

import app.base.Lifecycle2;

import java.util.List;

public interface CrewRankContract extends Lifecycle2 {
    void loadCityEvents(int cityId, int page, String unit);
    void showRankList(List<CrewRankMember> crewRankList, String unit);
}
