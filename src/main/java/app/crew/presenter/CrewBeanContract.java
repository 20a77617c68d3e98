/*
 * Contract for loading one crew bean by id, with optional progress.
 */
package app.crew.presenter;

import app.base.Unsubscribable;

public interface CrewBeanContract extends Unsubscribable {
    void loadCrewBean(int crewId, boolean showProgress);
}
