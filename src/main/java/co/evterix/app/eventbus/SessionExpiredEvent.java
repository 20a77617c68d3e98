package co.evterix.app.eventbus;

/**
 * Posted when the server says the login session has expired; carries the server's answer as JSON.
 */
public class SessionExpiredEvent {
    public String json;

    public SessionExpiredEvent(String json) {
        this.json = json;
    }
}
