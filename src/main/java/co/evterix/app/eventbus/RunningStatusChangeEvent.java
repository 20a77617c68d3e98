/*
 * An immutable event carrying one int status, which is fixed at construction.
 */
package co.evterix.app.eventbus;

public class RunningStatusChangeEvent {

    public final int status;

    public RunningStatusChangeEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
