/*
 * Wraps one mutable int, readable through getValue or the public field.
 */
package shoe.comment.event;

public class ValueHolder {
    public int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
