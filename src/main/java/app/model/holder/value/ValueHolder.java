/*
 * Holds one int value; the constructor's count argument is not stored.
 */
package app.model.holder.value;

public class ValueHolder {

    public int value;

    public ValueHolder(int value, int count) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
