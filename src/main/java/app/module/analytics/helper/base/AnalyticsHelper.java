package app.module.analytics.helper.base;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.run.model.LocationHolder;
import co.evterix.app.bean.LocationBean;
import co.evterix.app.util.analytics.AnalyticsManager;

/**
 * Analytics calls of the home screen.
 */
public class AnalyticsHelper {

    /**
     * A new location was posted (sticky LocationHolder): the user's analytics profile takes its
     * province and city.
     */
    public static void onLocationUpdated(Context context) {
        LocationHolder holder = EventBus.getDefault().getStickyEvent(LocationHolder.class);
        LocationBean location = holder == null ? null : holder.getLocation();
        if (location == null) {
            return;
        }
        try {
            JSONObject property = new JSONObject();
            property.put("province", location.addressFirst);
            property.put("city", location.addressSecond);
            AnalyticsManager.getInstance().identify(property);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
