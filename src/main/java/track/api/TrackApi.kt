/*
 * Suspending Retrofit service for the track host that covers a track's life: it reads level,
 * detail, rank, history, share and virtual-path data, and it posts finish and award actions. Each
 * call resolves against the host chosen by PriradexHost and returns a PriradexResponse wrapper
 * that callers unwrap for the payload. Both POSTs are form-encoded and name the work by trackId
 * and taskId.
 */
package track.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.track.bean.TrackDetail
import co.evterix.track.bean.TrackLevel
import co.evterix.track.bean.TrackRankResult
import co.evterix.track.bean.UserData
import co.evterix.track.bean.UserLastTrackIdBean
import co.evterix.track.bean.UserTrackRank
import co.evterix.track.bean.VirtualTrackData
import co.evterix.track.bean.history.HistoryRecord
import co.evterix.track.bean.history.TrackRecordShare
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@PriradexHost(PriradexHost.Host.track)
interface TrackApi {
    /**
     * The wrapper's payload is typed Void, so no data object is read from it.
     */
    @FormUrlEncoded
    @POST("/track/finish")
    suspend fun finishTrack(@Field("trackId") trackId: Int, @Field("taskId") taskId: Int): PriradexResponse<Void>

    @GET("/track/levelTrackInfo")
    suspend fun getLevelTrackInfo(@Query("levelId") levelId: Int): PriradexResponse<TrackLevel>

    /**
     * This call takes no arguments and has a Void payload, so its outcome lies in the response
     * wrapper.
     */
    @GET("/track/checkShoeStore")
    suspend fun checkShoeStore(): PriradexResponse<Void>

    @FormUrlEncoded
    @POST("/track/getAward")
    suspend fun getAward(@Field("trackId") trackId: Int, @Field("taskId") taskId: Int): PriradexResponse<Void>

    @GET("/track/detail")
    suspend fun getTrackDetail(@Query("trackId") trackId: Int): PriradexResponse<TrackDetail>

    /**
     * The path sits under /level, unlike most paths here, but it still resolves against the track
     * host.
     */
    @GET("/level/userData")
    suspend fun getUserData(): PriradexResponse<UserData>

    @GET("/track/getRank")
    suspend fun getRank(@Query("trackId") trackId: Int): PriradexResponse<TrackRankResult>

    @GET("/track/getTrackId")
    suspend fun getTrackId(): PriradexResponse<UserLastTrackIdBean>

    @GET("/track/challengeHistory")
    suspend fun getChallengeHistory(@Query("trackId") trackId: Int): PriradexResponse<HistoryRecord>

    @GET("/track/userTrackRank")
    suspend fun getUserTrackRank(@Query("levelId") levelId: Int): PriradexResponse<List<UserTrackRank>>

    /**
     * The card is chosen by both the track and the specific postRunId.
     */
    @GET("/share/shareCard")
    suspend fun getShareCard(@Query("trackId") trackId: Int, @Query("postRunId") postRunId: Int): PriradexResponse<TrackRecordShare>

    @GET("/track/getVirtualPath")
    suspend fun getVirtualPath(@Query("trackId") trackId: Int): PriradexResponse<VirtualTrackData>
}
