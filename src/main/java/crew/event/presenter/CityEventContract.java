/*
 * Declares a single city-event load taking province, city, address and two coordinates;
 * unsubscription comes from Unsubscribable.
 */
package crew.event.presenter;

import app.base.Unsubscribable;

public interface CityEventContract extends Unsubscribable {
    void loadCityEvents(String province, String city, String address, double lat, double lat1);
}
