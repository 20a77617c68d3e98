/*
 * Declares the Retrofit calls for domains on the rd host, each returning an RxJava Observable. The
 * calls cover listing supported cities, the domains in a city, and one domain's detail, check-ins
 * and 30-day ranking. Others create a domain from a drawn route, link or unlink a run, and submit
 * a run's check-in. Parameters go out as named fields under the keys in the annotations. Renaming
 * a Java parameter leaves the request unchanged, but changing a key changes it.
 */
package solnolio.smarttrack;

import co.evterix.app.api.PriradexHost;
import co.evterix.solnolio.bean.MonthCheckInListBean;
import co.evterix.solnolio.bean.SolnoLioCheckin;
import co.evterix.solnolio.bean.SolnoLioCityBean;
import co.evterix.solnolio.bean.SolnoLioDetailBean;

import api.meta.MessageAnnotation;
import api.meta.MethodMarker;

import java.util.List;

import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.POST;

import rx.Observable;

@PriradexHost(PriradexHost.Host.rd)
public interface SolnoLioApi {

    /**
     * Takes no fields and returns the list of supported cities.
     */
    @POST("running/domain/supportcity")
    Observable<List<SolnoLioCityBean>> getSupportCities();

    /**
     * Returns brief entries for the domains in the city given by cityCode.
     */
    @POST("running/domain/list/brief")
    Observable<List<SolnoLioDetailBean>> getDomainListBrief(@Field("cityCode") String cityCode);

    /**
     * Looks up the domain linked to a posted run, sent under the key postRunId.
     */
    @POST("running/domain/getByRun")
    Observable<SolnoLioDetailBean> getDomainByRun(@Field("postRunId") int runId);

    /**
     * Returns the full detail of one domain; domain ids are strings here, while run ids are ints.
     */
    @POST("running/domain/detail")
    Observable<SolnoLioDetailBean> getDomainDetail(@Field("domainId") String domainId);

    /**
     * Creates a domain from the given fields; distance and type go as ints, and extraInfo is the
     * only parameter sent under a different key, extras.
     */
    @POST(value = "running/domain/apply")
    @MessageAnnotation
    @MethodMarker
    Observable<String> applyDomain(@Field(value = "address") String address,
                                   @Field(value = "cityCode") String cityCode,
                                   @Field(value = "cityName") String cityName,
                                   @Field(value = "coverUrl") String coverUrl,
                                   @Field(value = "description") String description,
                                   @Field(value = "distance") int distance,
                                   @Field(value = "districtName") String districtName,
                                   @Field(value = "location") String location,
                                   @Field(value = "name") String name,
                                   @Field(value = "path") String path,
                                   @Field(value = "provinceName") String provinceName,
                                   @Field(value = "type") int type,
                                   @Field(value = "extras") String extraInfo);

    /**
     * Unlinks the posted run from its domain; the reply comes back as a raw JSONObject.
     */
    @POST("running/domain/disassociate")
    @MethodMarker
    Observable<JSONObject> disassociateRun(@Field("postRunId") int postRunId);

    /**
     * Fetches the domain's check-in ranking over the last 30 days.
     */
    @POST("running/domain/checkin/ranking/30days")
    Observable<MonthCheckInListBean> getCheckinRanking30Days(@Field("domainId") String domainId);

    /**
     * Lists the check-ins recorded for one domain.
     */
    @POST("running/domain/checkin/list")
    Observable<List<SolnoLioCheckin>> getCheckinList(@Field("domainId") String domainId);

    /**
     * Checks a finished run in on the domain; the record goes up as its JSON string.
     */
    @POST("running/domain/checkin")
    Observable<String> submitRecord(@Field("domainId") String domainId,
                                    @Field("memo") String memo,
                                    @Field("imei") String imei,
                                    @Field("platform") String platform,
                                    @Field("provider") String provider,
                                    @Field("useTime") int useTime,
                                    @Field("useDate") String useDate,
                                    @Field("startTime") String startTime,
                                    @Field("endTime") String endTime,
                                    @Field("runKm") String runKm,
                                    @Field("record") String record,
                                    @Field("domainCheckin") int domainCheckin,
                                    @Field("cityCode") String cityCode);

}
