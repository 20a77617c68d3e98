/*
 * Carries an int value taken from the constructor's second argument, exposed as a public field and
 * through getValue.
 */
package app.run.model;

public class ValueHolder {

    public ValueHolder(int hot, int value) {
        this.value = value;
    }

    public int value;

    public int getValue() {
        return value;
    }

}
