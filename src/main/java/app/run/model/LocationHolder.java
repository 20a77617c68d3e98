/*
 * Carries one LocationBean, set at construction and readable through the public field or
 * getLocation.
 */
package app.run.model;

import co.evterix.app.bean.LocationBean;

public class LocationHolder {
    public LocationBean location;

    public LocationHolder(LocationBean location) {
        this.location = location;
    }

    public LocationBean getLocation() {
        return location;
    }
}
