/*
 * Unchecked exception for wheel-view errors, offering the four usual RuntimeException constructors
 * for a message, a cause, both or neither.
 */
package co.evterix.app.widget.wheel.common;

public class WheelViewException extends RuntimeException {

    public WheelViewException() {
    }

    public WheelViewException(String detailMessage) {
        super(detailMessage);
    }

    public WheelViewException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public WheelViewException(Throwable throwable) {
        super(throwable);
    }
}
