package modules.shared.crew.util;

import android.text.TextUtils;

import co.evterix.crew.bean.crew.CityCrewEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城跑团活动的筛选
 */
public class CrewEventUtils {

    /**
     * The events held in the given city; an empty city keeps them all.
     */
    public static List<CityCrewEvent> forCity(List<CityCrewEvent> events, String city) {
        if (TextUtils.isEmpty(city)) {
            return events;
        }
        List<CityCrewEvent> result = new ArrayList<>();
        for (CityCrewEvent event : events) {
            if (city.equals(event.getCity())) {
                result.add(event);
            }
        }
        return result;
    }
}
