/*
 * Callback that shows a CrewStateV2 or a plain text message on a view.
 */
package app.crew.ui.detail;

import co.evterix.crew.bean.crew.CrewStateV2;

public interface CrewStateCallback {
    void showCrewState(CrewStateV2 model);

    void showMessage(String message);
}
