/*
 * Event object carrying an int value, stored from the constructor's second argument and read
 * through getValue.
 */
package app.run.model;

public class MarathonAddCommentEvent {
    public MarathonAddCommentEvent(int i, int value) {
        this.value = value;
    }

    public int value;

    public int getValue() {
        return value;
    }
}
