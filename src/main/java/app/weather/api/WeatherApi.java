package app.weather.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.weather.bean.Weather;

import r.b0.b;
import r.b0.e;

import rx.Observable;

/**
 * Resolved on the api host; annotations come from the short-named imports.
 */
@PriradexHost(PriradexHost.Host.api)
public interface WeatherApi {

    /**
     * Weather for a place, with both names and coordinates sent as fields.
     */
    @e("weather")
    Observable<Weather> getWeather(@b("province") String province,
                                   @b("city") String city,
                                   @b("latitude") double latitude,
                                   @b("longitude") double longitude);


}
