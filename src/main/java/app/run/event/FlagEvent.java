/*
 * Carries a progress message and a cancelable flag, which EventLiveDataHolder.observe reads
 * through getText and getEnabled.
 */
package app.run.event;

public class FlagEvent implements Event2 {
    public String message;

    /**
     * The only constructor always overwrites this default of true.
     */
    public boolean cancelable = true;

    public FlagEvent(String message, boolean cancelable) {
        this.message = message;
        this.cancelable = cancelable;
    }

    public String getText() {
        return message;
    }

    public boolean getEnabled() {
        return cancelable;
    }
}
