/*
 * Retrofit declaration of a GET request to the relative path weather, sending province, city,
 * latitude and longitude, and returning an RxJava 1 Observable of Weather.
 */
package app.weather.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.weather.bean.Weather;

import retrofit2.http.Field;
import retrofit2.http.GET;

import rx.Observable;

@PriradexHost(PriradexHost.Host.api)
public interface WeatherApi {

    /**
     * The relative path is resolved against the Retrofit base URL of whatever host the
     * PriradexHost annotation selects.
     */
    @GET("weather")
    Observable<Weather> getWeather(@Field("province") String province,
                                   @Field("city") String city,
                                   @Field("latitude") double latitude,
                                   @Field("longitude") double longitude);


}
