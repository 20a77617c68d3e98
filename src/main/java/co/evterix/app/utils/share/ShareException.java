/*
 * Unchecked exception that carries an action value and a numeric code alongside a message or a
 * cause; isCancel is true only when the action equals ACTION_CANCEL (-1), as opposed to
 * ACTION_ERROR (-2).
 */
package co.evterix.app.utils.share;

public class ShareException extends RuntimeException {

    public static final int ACTION_ERROR = -2;
    public static final int ACTION_CANCEL = -1;
    public int action;
    public int code;

    public ShareException(int action, int code, String message) {
        super(message);
        this.action = action;
        this.code = code;
    }

    public ShareException(int action, int code, Throwable cause) {
        super(cause);
        this.action = action;
        this.code = code;
    }

    public int getAction() {
        return action;
    }

    public boolean isCancel() {
        return action == ACTION_CANCEL;
    }
}
