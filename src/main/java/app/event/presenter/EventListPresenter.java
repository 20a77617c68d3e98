/*
 * Contract for a presenter that starts the event list load and can be unsubscribed.
 */
package app.event.presenter;

import app.base.Unsubscribable;

public interface EventListPresenter extends Unsubscribable {

    void loadEvents();
}
