package treasure.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.record.bean.RunEgg
import co.evterix.record.bean.ShareTreasureInfo
import co.evterix.record.bean.UnLockResult
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every call in this interface is resolved against the treasure host chosen by PriradexHost, so the
 * paths here are relative to that host, not the default one.
 */
@PriradexHost(PriradexHost.Host.treasure)
interface TreasureApi {
    /**
     * 获取附近的宝藏
     */
    @GET("/treasure/getNearbyTreasure")
    fun getNearbyTreasure(@Query("latitude") latitude: Double,
                          @Query("longitude") longitude: Double
    ) : Call<PriradexResponse<List<RunEgg>>>

    /**
     * 获取解锁宝藏信息
     */
    @GET("/treasure/userTreasureAfterRun")
    fun getUnlockTreasureAfterRun(@Query("postRunId") postRunId: Long) : Call<PriradexResponse<UnLockResult>>

    /**
     * 获取分享页面信息
     */
    @GET("/treasure/getTreasureInfo")
    fun getTreasureInfo(@Query("id") id: Long,
                        @Query("type") type: Int
    ):Call<PriradexResponse<ShareTreasureInfo>>

    /**
     * 保存解锁宝藏信息
     */
    @FormUrlEncoded
    @POST("/treasure/postAfterRun")
    fun postUnlockAfterRun(@Field("lockInfo") lockInfo: String, @Field("postRunId") postRunId: Long) : Call<PriradexResponse<UnLockResult>>
}
