package co.evterix.app.eventbus;

import co.evterix.app.bean.CrewBean;

/**
 * Posted with the user's crew when it is loaded.
 */
public class UserCrewEvent {
    public CrewBean crewBean;

    public UserCrewEvent(CrewBean crewBean) {
        this.crewBean = crewBean;
    }
}
