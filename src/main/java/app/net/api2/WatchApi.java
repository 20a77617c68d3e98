package app.net.api2;

import co.evterix.app.api.PriradexHost;

import api.meta.MessageAnnotation;

import r.b0.e;

import rx.Observable;

/**
 * Synchronizes watch data for the given watch type; the response body is delivered as a raw
 * string.
 */
@PriradexHost(PriradexHost.Host.api)
public interface WatchApi {
    /**
     * 手表数据同步
     */
    @MessageAnnotation
    @e("/run/watch/synchronize")
    Observable<String> synchronize(@r.b0.b("watchType") String watchType);
}
