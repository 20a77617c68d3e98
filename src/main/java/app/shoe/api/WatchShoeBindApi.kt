package app.shoe.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.shoe.bean.UserShoe
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * All calls in this interface go to the wear host chosen by PriradexHost, not the default host.
 */
@PriradexHost(PriradexHost.Host.wear)
interface WatchShoeBindApi {
    /**
     * Binds a shoe to the given watch type. Unbind below takes the same two fields.
     */
    @FormUrlEncoded
    @POST("/watchShoeBind/bind")
    suspend fun bindShoe(
        @Field("userShoeId") userShoeId: Int,
        @Field("watchType") watchType: String,// 手表类型
    ): PriradexResponse<*>

    @FormUrlEncoded
    @POST("/watchShoeBind/unbind")
    suspend fun unbindShoe(
        @Field("userShoeId") userShoeId: Int,
        @Field("watchType") watchType: String,// 手表类型
    ): PriradexResponse<*>

    /**
     * This path has no leading slash, unlike the others, so Retrofit resolves it against the base
     * URL's path.
     */
    @GET("user-shoe-list")
    suspend fun getUserShoeList(): PriradexResponse<MutableList<UserShoe>?>
}
