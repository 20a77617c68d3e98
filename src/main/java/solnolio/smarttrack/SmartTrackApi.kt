/*
 * Declares Retrofit endpoints for smart running tracks as suspend functions, so callers must
 * invoke them from a coroutine. Each call returns the PriradexResponse directly or throws on
 * failure. Entering a track, the popup check, fire-point upload, finishing, event info, the feed
 * and the last check-in ranking each map to one request. Their form fields or query parameters are
 * named by the annotations.
 */
package solnolio.smarttrack

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.solnolio.bean.MonthCheckInListBean
import co.evterix.solnolio.bean.NearSmartTrack
import co.evterix.solnolio.bean.SmartTrackActivity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The interface carries PriradexHost with Host.rd. Under Retrofit's URL rules, paths starting with
 * a slash resolve from the root of the base URL's host, while the two without one are appended to
 * the base URL's path.
 */
@PriradexHost(PriradexHost.Host.rd)
interface SmartTrackApi {

    /**
     * 进入智慧跑道/运动场
     */
    @FormUrlEncoded
    @POST("/smart/domain/start")
    suspend fun startSmartDomain(@Field("longitude") longitude: Double,
                                 @Field("latitude") latitude: Double,
                                 @Field("mobile") mobile: String,
                                 @Field("username") username: String,
                                 @Field("sex") sex: String,
                                 @Field("birthday") birthday: String,
                                 @Field("height") height: String,
                                 @Field("weight") weight: String,
                                 @Field("imgurl") imgurl: String) : PriradexResponse<NearSmartTrack>

    /**
     * 用于判断智慧跑道是否展示弹窗
     */
    @GET("/smart/domain/popUpWindow")
    suspend fun getPopUpWindow(@Query("cityCode") cityCode: String,
                               @Query("longitude") longitude: Double,
                               @Query("latitude") latitude: Double) : PriradexResponse<SmartTrackActivity>

    /**
     * domainId, amount and lastfid are sent as form-encoded fields, which is why FormUrlEncoded is
     * present. Unlike the other methods, the declared return type is nullable, wrapping a list of
     * Long.
     */
    @FormUrlEncoded
    @POST("running/domain/feed")
    suspend fun getDomainFeed(@Field("domainId")domainId:String,
                              @Field("amount")amount:Int,
                              @Field("lastfid")lastfid : Long):PriradexResponse<List<Long>>?
    /**
     * 上传火星点
     */
    @FormUrlEncoded
    @POST("/smart/domain/firePoint")
    suspend fun uploadFirePoint(@Field("teamid") teamid: String,
                                @Field("distance") distance: String,
                                @Field("runtime") runtime: String,
                                @Field("altitude") altitude: String,
                                @Field("pace") pace: String,
                                @Field("calorie") calorie: String,
                                @Field("heartrate") heartrate: String) : PriradexResponse<String>

    /**
     * 完成跑步
     */
    @FormUrlEncoded
    @POST("/smart/domain/finish")
    suspend fun finishSmartTrack(@Field("trackid") trackid: String,
                                 @Field("list") list: String) : PriradexResponse<String>

    /**
     * 获取智慧跑道赛事信息
     */
    @GET("/smart/domain/activity")
    suspend fun getSmartTrackActivity(@Query("domainId") domainId: String) : PriradexResponse<SmartTrackActivity>

    /**
     * 查询上月记录
     */
    @GET("running/domain/checkin/ranking/lastDay")
    suspend fun getCheckInRankingLastDay(@Query("domainId") domainId: String): PriradexResponse<MonthCheckInListBean>
}
