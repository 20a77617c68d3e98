/*
 * Listener that is told when a CrewEventDetail has finished loading.
 */
package app.crew.ui.event;

import co.evterix.crew.bean.crew.CrewEventDetail;

public interface EventDetailListener {
    void onEventDetailLoaded(CrewEventDetail model);
}
