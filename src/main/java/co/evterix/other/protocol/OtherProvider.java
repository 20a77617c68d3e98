/*
 * Provides the "other" table, supplies the cached weather as JSON extras and clears cached weekly
 * reports on logout. onLogoutEvent() only receives events because onCreate() registers this object
 * with the default EventBus.
 */
package co.evterix.other.protocol;

import app.provider.OtherProvider2;
import app.model.holder.LogoutEvent;
import app.weather.cache.WeatherCache;
import weekly.cache.WeeklyReportCache;

import co.evterix.app.model.SimpleProvider;
import co.evterix.weather.bean.Weather;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OtherProvider extends SimpleProvider implements OtherProvider2 {
    @Override
    public void setupDatabase() {
    }

    @Override
    public String getTableName() {
        return "other";
    }

    @Override
    public boolean onCreate() {
        // Registration is needed for onLogoutEvent to receive LogoutEvents.
        EventBus.getDefault().register(this);
        return super.onCreate();
    }

    @Override
    public JSONObject getExtras() {
        // Serializes the cached weather with Gson and parses the result into a JSONObject. When no
        // weather is cached, or anything throws, an empty object is returned instead of null.
        try {
            WeatherCache weatherCache = new WeatherCache();
            Weather weather = weatherCache.loadWeather();
            if (weather != null) {
                return new JSONObject(new Gson().toJson(weather));
            }
            return new JSONObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Cached weekly reports are cleared whenever a LogoutEvent is posted, and the
        // handler runs on the main thread.
        WeeklyReportCache weeklyReportCache = new WeeklyReportCache();
        weeklyReportCache.clearReports();
    }
}
