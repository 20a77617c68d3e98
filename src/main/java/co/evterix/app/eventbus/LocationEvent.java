package co.evterix.app.eventbus;

import co.evterix.app.bean.LocationBean;

/**
 * Posted with a new location (null when none could be found).
 */
public class LocationEvent {
    public LocationBean locationBean;

    public LocationEvent(LocationBean locationBean) {
        this.locationBean = locationBean;
    }
}
