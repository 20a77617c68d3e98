/*
 * Callback that hands a loaded CrewV2 to a view showing crew info.
 */
package app.crew.ui.detail;

import co.evterix.crew.domain.CrewV2;

public interface CrewInfoCallback {
    void showCrewInfo(CrewV2 model);
}
