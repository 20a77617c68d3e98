/*
 * A checked exception carrying only a detail message supplied by the caller.
 */
package co.evterix.app.exception;

public class CheatException extends Exception {

    public CheatException(String detailMessage) {
        super(detailMessage);
    }

}
