/*
 * Carries one toast message, posted by EventLiveDataHolder.showToast and read back in observe.
 */
package app.run.event;

public class MessageEvent implements Event2 {
    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
