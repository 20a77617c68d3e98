package app.util.box;

/**
 * Carries one int; its meaning is up to whoever posts it.
 */
public class MessageUpdateEvent {
    public int value;
    public MessageUpdateEvent(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
