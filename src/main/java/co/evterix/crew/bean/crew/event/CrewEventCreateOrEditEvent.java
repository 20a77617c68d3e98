package co.evterix.crew.bean.crew.event;

/**
 * Posted on the EventBus when an event was created or edited, so event lists reload.
 */
public class CrewEventCreateOrEditEvent {
    public boolean success;

    public CrewEventCreateOrEditEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
