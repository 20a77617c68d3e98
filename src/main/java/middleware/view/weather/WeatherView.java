/*
 * Callback through which a weather presenter hands loaded Weather to the UI.
 */
package middleware.view.weather;

import co.evterix.weather.bean.Weather;

public interface WeatherView {

    /**
     * 正式展示天气
     */
    void showWeather(Weather weather);
}
