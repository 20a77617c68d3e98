package shared.app.middleware.event;

/**
 * Posted when the unread count of the customer-service chat changes.
 */
public class QiyuMessageEvent {
    public int value;

    public QiyuMessageEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
