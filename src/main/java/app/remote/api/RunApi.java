package app.remote.api;

import co.evterix.app.api.PriradexHost;

import rx.Observable;

import api.meta.MessageAnnotation;

/**
 * Both calls carry MessageAnnotation and return a plain String.
 */
@PriradexHost(PriradexHost.Host.api)
public interface RunApi {
    /**
     * giveupPostRunIds packs several ids into one String. keepPostRunId is a boxed Integer, so it
     * can be null, unlike the int ids in deleteRun.
     */
    @MessageAnnotation
    @r.b0.l_2("/run/repair/resolveConflict")
    Observable<String> resolveConflict(@r.b0.b("giveupPostRunIds") String giveupPostRunIds,
                                       @r.b0.b("keepPostRunId") Integer keepPostRunId);

    @MessageAnnotation
    @r.b0.l_2("/run/delete")
    Observable<String> deleteRun(@r.b0.b("fid") int fid, @r.b0.b("postRunId") int postRunId);
}
