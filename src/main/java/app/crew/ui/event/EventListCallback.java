/*
 * Callback that shows either city-grouped events or a flat list of CrewEventV2 events.
 */
package app.crew.ui.event;

import co.evterix.crew.bean.crew.CityCrewEvent;
import co.evterix.crew.bean.crew.CrewEventV2;

import java.util.List;

public interface EventListCallback {

    void showCityEvents(List<CityCrewEvent> cityCrewEvents);

    void showEvents(List<CrewEventV2> crewEventV2s);
}
