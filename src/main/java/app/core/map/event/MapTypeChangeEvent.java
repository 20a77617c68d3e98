package app.core.map.event;

/**
 * EventBus signal that a map view switched map backend (its mapType).
 */
public class MapTypeChangeEvent {
    public final int mapType;

    public MapTypeChangeEvent(int mapType) {
        this.mapType = mapType;
    }
}
