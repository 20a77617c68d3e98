package co.evterix.app.eventbus;

/**
 * Posted on the run's timer so the running notification can update; on5sTimer is the run's
 * seconds count at the tick.
 */
public class RunningUpdateNotifyEvent {
    public long on5sTimer;

    public RunningUpdateNotifyEvent(long on5sTimer) {
        this.on5sTimer = on5sTimer;
    }
}
