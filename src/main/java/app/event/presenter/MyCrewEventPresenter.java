/*
 * Contract for a presenter that loads the current user's events for a given crew id.
 */
package app.event.presenter;

import app.base.Unsubscribable;

public interface MyCrewEventPresenter extends Unsubscribable {

    void loadMyCrewEvents(int crewId);
}
