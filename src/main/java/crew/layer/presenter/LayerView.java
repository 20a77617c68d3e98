/*
 * Declares loading a crew layer by crew, node and layer id.
 */
package crew.layer.presenter;

import app.base.Lifecycle2;

public interface LayerView extends Lifecycle2 {

    void loadLayer(int crewId, int nodeId, int layerId);
}
