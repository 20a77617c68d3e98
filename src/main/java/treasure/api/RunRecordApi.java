/*
 * Declares Retrofit calls on the api host for run records: bests tied to a posted run, a user's
 * bests for a year, and a run's info as a raw string, each as an RxJava Observable.
 */
package treasure.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.record.bean.RunPB;

import api.meta.MessageAnnotation;
import api.meta.MethodMarker;

import java.util.List;

import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

@PriradexHost(PriradexHost.Host.api)
public interface RunRecordApi {

    @GET("/run/userRunPB")
    Observable<List<RunPB>> getRunPbList(@Field("postRunId") int postRunId);

    /**
     * year is a boxed Integer, so callers can pass null.
     */
    @GET("/run/userbest")
    Observable<JSONObject> getUserBest(@Field("toUid") int uid, @Field("year") Integer year);

    @MessageAnnotation
    @MethodMarker
    @POST("/Run/GetInfo.aspx")
    Observable<String> getRunInfo(@Field("fid") int fid, @Field("wgs") int wgs);
}
