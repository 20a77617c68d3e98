package app.model.holder;

public class LoginEvent {
    /**
     * The uid argument is ignored.
     */
    public LoginEvent(int uid) {
    }
}
