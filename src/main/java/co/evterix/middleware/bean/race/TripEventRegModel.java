package co.evterix.middleware.bean.race;

/**
 * Whether the user can sign up for an event; status 4 means sign-up is open to them.
 */
public class TripEventRegModel {

    public int eventRegStatus;

    public int getEventRegStatus() {
        return eventRegStatus;
    }

    public void setEventRegStatus(int eventRegStatus) {
        this.eventRegStatus = eventRegStatus;
    }
}
