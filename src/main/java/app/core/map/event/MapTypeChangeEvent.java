package app.core.map.event;

/**
 * Posted on the EventBus when a map view picks its backend (0: AMap, 2: Mapbox).
 */
public class MapTypeChangeEvent {
    public final int mapType;

    public MapTypeChangeEvent(int mapType) {
        this.mapType = mapType;
    }
}
