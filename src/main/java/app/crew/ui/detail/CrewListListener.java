/*
 * Listener that receives a whole list of CrewV2 crews in a single call.
 */
package app.crew.ui.detail;

import co.evterix.crew.domain.CrewV2;

import java.util.List;

public interface CrewListListener {
    void showCrewList(List<CrewV2> list);
}
