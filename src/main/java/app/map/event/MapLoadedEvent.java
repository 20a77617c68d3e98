package app.map.event;

/**
 * Posted on the EventBus once a map has loaded; the subscriber calls handle() on the main thread
 * to run the work that waited for the map.
 */
public class MapLoadedEvent {

    private final Runnable action;

    public MapLoadedEvent(Runnable action) {
        this.action = action;
    }

    public void handle() {
        if (action != null) {
            action.run();
        }
    }
}
