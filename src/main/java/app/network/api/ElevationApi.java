package app.network.api;

import co.evterix.app.bean.LatLngElevationResult;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Google Maps Elevation web service, reached through {@link app.network.ApiClientFactory}
 * (base URL https://maps.google.cn/).
 */
public interface ElevationApi {

    /**
     * @param locations points as "lat,lng|lat,lng|..."
     * @param key       Google API key
     */
    @GET("maps/api/elevation/json")
    Observable<LatLngElevationResult> getElevation(@Query("locations") String locations, @Query("key") String key);
}
