/*
 * Unchecked payment exception carrying a status code; RxUpPayFragment uses -1 for failure and -2
 * for cancellation.
 */
package co.evterix.pay.exception;

public class UpPayException extends RuntimeException {

    public int status;

    public UpPayException(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
