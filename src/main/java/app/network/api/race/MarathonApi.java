package app.network.api.race;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.bean.olmarathon.OLMarathonV2;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.GET;

import rx.Observable;

/**
 * Online marathons: the open ones, the user's history, the ones applied for in a year, and one by
 * the run posted for it.
 */
@PriradexHost(PriradexHost.Host.marathon)
public interface MarathonApi {

    @GET("/marathon/listOnlineMls")
    Observable<List<OLMarathonV2>> listOnlineMls();

    @GET("/marathon/listHistory")
    Observable<List<OLMarathonV2>> listHistory();

    @GET("/marathon/listApplyByPage")
    Observable<List<OLMarathonV2>> listApplyByPage(@Field("year") int year);

    @GET("/marathon/getByPostRunId")
    Observable<OLMarathonV2> getByPostRunId(@Field("postRunId") long postRunId);
}
