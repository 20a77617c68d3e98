/*
 * View contract that receives a list of crew announcements to display.
 */
package crew.view.announce;

import co.evterix.crew.domain.crew.announce.CrewAnnounceV2;

import java.util.List;

public interface AnnounceListView {
    void showAnnounceItems(List<CrewAnnounceV2> announces);
}
