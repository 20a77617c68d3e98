/*
 * Callback fired once a list of CrewEventV2 events is ready.
 */
package app.crew.ui.event;

import co.evterix.crew.bean.crew.CrewEventV2;

import java.util.List;

public interface EventListReadyCallback {
    void onEventListReady(List<CrewEventV2> events);
}
