package app.net.api2

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * <p>
 * 用于绑定jtour账户的api
 */
@PriradexHost(PriradexHost.Host.openAuth)
interface OpenAuthApi {
    //绑定外部openId
    @FormUrlEncoded
    @POST("/3party/jtour/authorize/bind")
    suspend fun bindAuthorization(
        @Field("token") token: String?,
        @Field("openId") openId: String?,
        @Field("refreshToken") refreshToken: String?,
        @Field("expiresIn") expiresIn: String?
    ): PriradexResponse<String?>?

    //解绑外部openId
    @GET("/3party/jtour/authorize/unbind")
    suspend fun unbindAuthorization(): PriradexResponse<String?>?
}
