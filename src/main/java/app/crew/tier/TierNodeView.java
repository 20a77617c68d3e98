/*
 * Declares the single tier-node loading call on top of Lifecycle2.
 */
package app.crew.tier;

import app.base.Lifecycle2;

public interface TierNodeView extends Lifecycle2 {
    void loadTierNodes(int type, int nodeType ,int bizId);
}
