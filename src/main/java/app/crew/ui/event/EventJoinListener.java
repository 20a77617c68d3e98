/*
 * Listener that receives the CrewEventDetail of an event being joined.
 */
package app.crew.ui.event;

import co.evterix.crew.bean.crew.CrewEventDetail;

public interface EventJoinListener {
    void onEventJoin(CrewEventDetail event);
}
