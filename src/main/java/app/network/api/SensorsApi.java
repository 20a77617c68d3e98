package app.network.api;

import co.evterix.app.api.PriradexHost;

import api.meta.MessageAnnotation;
import retrofit2.http.Field;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Uploads the analytics SDK's preset properties (device, OS, app version as JSON) so the server
 * can join them to the user's events. Default api host. The endpoint name is not recoverable
 * from the callers; "user-sensors-properties" is this project's choice.
 */
@PriradexHost(PriradexHost.Host.api)
public interface SensorsApi {

    /**
     * @param properties preset properties as a JSON object string
     * @param uid        current user's uid
     * @return the server's message
     */
    @MessageAnnotation
    @POST("user-sensors-properties")
    Observable<String> saveProperties(@Field("properties") String properties, @Field("uid") int uid);
}
