/*
 * Wraps one LocationBean in a public field set by the constructor.
 */
package app.model.holder;

import co.evterix.app.bean.LocationBean;

public class LocationHolder {

    public LocationBean location;
    public LocationHolder(LocationBean location) {
        this.location = location;
    }
}
