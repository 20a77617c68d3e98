/*
 * Marker contract for TierManagerPresenter, adding nothing beyond Unsubscribable.
 */
package app.crew.tier;

import app.base.Unsubscribable;

public interface TierManagerContract extends Unsubscribable {
}
