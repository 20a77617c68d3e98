/*
 * View contract for the crew detail screen, which receives the crew, its state, its announcement
 * list and the pinned announcements separately.
 */
package crew.view.announce;

import co.evterix.crew.bean.crew.CrewStateV2;
import co.evterix.crew.domain.CrewV2;
import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;

import app.loading.SportsListener;

import java.util.List;

public interface CrewDetailView extends SportsListener {
    void showCrewState(CrewStateV2 crewState);

    void showCrew(CrewV2 crew);

    void showAnnounceList(List<CrewAnnounceV2> list);

    void showPinnedAnnounces(List<CrewAnnounceV2> items);
}
