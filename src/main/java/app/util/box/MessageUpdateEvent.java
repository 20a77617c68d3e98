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

    /** The same value under the name the home screen subscribers use (e.g. 100 distance, 104 badges, 106 feed). */
    public int getType() {
        return value;
    }
}
