/*
 * Declares one Retrofit call on the api host that posts option and fid fields to feed.aspx and
 * returns a RecordDevice bean.
 */
package treasure.api;

import co.evterix.app.api.PriradexHost;
import co.evterix.app.bean.RecordDevice;

import api.meta.MethodMarker;

import retrofit2.http.Field;
import retrofit2.http.POST;

import rx.Observable;

@PriradexHost(PriradexHost.Host.api)
public interface FeedApi {

    @POST("feed.aspx")
    @MethodMarker
    Observable<RecordDevice> getRecordDevice(@Field("option") String option,
                                             @Field("fid") int fid);
}
