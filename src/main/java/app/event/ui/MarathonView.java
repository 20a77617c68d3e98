/*
 * Lists the calls MarathonPresenter offers: history, the cached online list, and per-year lists,
 * plus unsubscription.
 */
package app.event.ui;

import app.base.Unsubscribable;

public interface MarathonView extends Unsubscribable {

    void loadMarathons();

    void loadAndCacheMarathons();

    void loadMarathonsByYear(int expectedYear);
}
