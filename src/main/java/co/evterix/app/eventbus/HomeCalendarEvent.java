package co.evterix.app.eventbus;

/**
 * Asks the home calendar to act (1: reload).
 */
public class HomeCalendarEvent {
    public int action;

    public HomeCalendarEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
