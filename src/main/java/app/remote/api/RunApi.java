/*
 * Repairs or deletes runs through two MessageAnnotation POSTs on the api-tagged host, each
 * emitting a plain String.
 */
package app.remote.api;

import co.evterix.app.api.PriradexHost;

import rx.Observable;

import api.meta.MessageAnnotation;

@PriradexHost(PriradexHost.Host.api)
public interface RunApi {
    /**
     * keepPostRunId is boxed, so it can be null, and Retrofit leaves a null field out of the body.
     */
    @MessageAnnotation
    @retrofit2.http.POST("/run/repair/resolveConflict")
    Observable<String> resolveConflict(@retrofit2.http.Field("giveupPostRunIds") String giveupPostRunIds,
                                       @retrofit2.http.Field("keepPostRunId") Integer keepPostRunId);

    @MessageAnnotation
    @retrofit2.http.POST("/run/delete")
    Observable<String> deleteRun(@retrofit2.http.Field("fid") int fid, @retrofit2.http.Field("postRunId") int postRunId);
}
