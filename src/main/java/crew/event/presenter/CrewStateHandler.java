/*
 * Declares a callback that receives a CrewStateV2 to handle.
 */
package crew.event.presenter;

import co.evterix.crew.bean.crew.CrewStateV2;

public interface CrewStateHandler {
    void handleCrewState(CrewStateV2 data);
}
