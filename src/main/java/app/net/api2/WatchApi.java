/*
 * Declares a Retrofit GET endpoint for watch data sync that takes a watch type and emits the
 * response body as an Rx Observable of String.
 */
package app.net.api2;

import co.evterix.app.api.PriradexHost;

import api.meta.MessageAnnotation;

import retrofit2.http.GET;

import rx.Observable;

@PriradexHost(PriradexHost.Host.api)
public interface WatchApi {
    /**
     * 手表数据同步
     */
    @MessageAnnotation
    @GET("/run/watch/synchronize")
    Observable<String> synchronize(@retrofit2.http.Field("watchType") String watchType);
}
