/*
 * Maps a weather condition key to one of the app's weather drawables, with the sunny-day icon as
 * the default.
 */
package app.data;

import co.evterix.app.base.R;

public class WeatherIconUtil {

    /**
     * Get weather icon resource id by weather condition name.
     */
    public static int getWeatherIconRes(String weather) {
        // Ten keys are matched exactly and case-sensitively; any other key gets the sunny-day
        // icon, while a null key throws NullPointerException because a String switch dereferences
        // it.
        switch (weather) {
            case "sunnyDay":
                return R.drawable.weather_sunny_day;
            case "sunnyNight":
                return R.drawable.weather_sunny_night;
            case "rain":
                return R.drawable.weather_rain;
            case "fog":
                return R.drawable.weather_fog;
            case "snow":
                return R.drawable.weather_snow;
            case "overcastCloudy":
                return R.drawable.weather_overcast_cloudy;
            case "overcast":
                return R.drawable.weather_overcast;
            case "dust":
                return R.drawable.weather_dust;
            case "haze":
                return R.drawable.weather_haze;
            case "sandstorm":
                return R.drawable.weather_sandstorm;
            default:
                return R.drawable.weather_sunny_day;
        }
    }

}
