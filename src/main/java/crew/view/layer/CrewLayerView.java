/*
 * View contract that shows a crew layer, flagged as a refresh or not.
 */
package crew.view.layer;

import co.evterix.crew.bean.crew.CrewLayer;

import app.loading.SportsListener;

public interface CrewLayerView extends SportsListener {
    void showCrewLayer(boolean refresh, CrewLayer layer);
}
