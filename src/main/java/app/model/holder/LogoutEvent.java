package app.model.holder;

public class LogoutEvent {
    /**
     * The uid argument is ignored.
     */
    public LogoutEvent(int uid) {
    }

    /**
     * Event posted when the user logs out.
     */
    public static class Marker {
    }
}
