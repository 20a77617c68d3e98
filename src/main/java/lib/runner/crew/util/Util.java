package lib.runner.crew.util;

import android.text.TextUtils;

import co.evterix.crew.bean.crew.CityCrewEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Crew list helpers for the discovery page.
 */
public class Util {

    /**
     * The events held in the given city, in the order received; with no city given, all of them.
     */
    public static List<CityCrewEvent> converCityEvent(List<CityCrewEvent> events, String city) {
        List<CityCrewEvent> cityEvents = new ArrayList<>();
        for (CityCrewEvent event : events) {
            if (TextUtils.isEmpty(city) || city.equals(event.getCity())) {
                cityEvents.add(event);
            }
        }
        return cityEvents;
    }
}
