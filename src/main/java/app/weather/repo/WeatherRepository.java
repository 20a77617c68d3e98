/*
 * Supplies weather data by building the Retrofit WeatherApi once in the constructor. It returns
 * the network Observable unchanged and does not read or write WeatherCache.
 */
package app.weather.repo;

import co.evterix.weather.bean.Weather;

import app.api.ApiFactory;
import app.base.BaseRxPresenter;
import app.weather.api.WeatherApi;
import app.weather.cache.WeatherCache;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class WeatherRepository
        extends BaseRxPresenter
        implements WeatherService {
    public WeatherApi weatherApi;

    public WeatherRepository() {
        // ApiFactory builds the implementation, so every call goes through this single instance.
        weatherApi = ApiFactory.create(WeatherApi.class);

        EventBus eventBus = EventBus.getDefault();
        WeatherCache cache = new WeatherCache();
    }

    public Observable<Weather> getWeather(String province,
                                          String city,
                                          double latitude,
                                          double longitude) {
        // The returned Observable is not subscribed here; the request is made when the caller
        // subscribes.
        return weatherApi
                .getWeather(province,city,
                        latitude,
                        longitude);
    }
}
