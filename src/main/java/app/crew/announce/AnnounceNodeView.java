/*
 * Adds one node-refresh call to the inherited Lifecycle2 calls.
 */
package app.crew.announce;

import app.base.Lifecycle2;

public interface AnnounceNodeView extends Lifecycle2 {

    void refreshNodes(int id, int nodeId, int tierId);

}
