/*
 * A checked exception with a mutable int status code. Only the int constructor sets the code;
 * every other constructor leaves it at 0 until setStatusCode is called. MyException reads it
 * through getStatusCode.
 */
package co.evterix.app.exception;

/**
 * 人为扔出来带有状态码的异常
 */
public class StatusCodeException extends Exception {
    public int statusCode;

    public StatusCodeException() {
    }

    public StatusCodeException(int statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCodeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public StatusCodeException(String detailMessage) {
        super(detailMessage);
    }

    public StatusCodeException(Throwable throwable) {
        super(throwable);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
