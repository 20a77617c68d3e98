/*
 * An unchecked exception offering the four usual constructors (none, message, message with cause,
 * cause), each passing its arguments straight to RuntimeException.
 */
package co.evterix.app.exception;

public class NoDataFieldException extends RuntimeException {

    public NoDataFieldException() {
        super();
    }

    public NoDataFieldException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NoDataFieldException(String detailMessage) {
        super(detailMessage);
    }

    public NoDataFieldException(Throwable throwable) {
        super(throwable);
    }

}
