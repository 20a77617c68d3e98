package app.api.misc2

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Requests go to the misc host named by PriradexHost, not the default one.
 */
@PriradexHost(PriradexHost.Host.misc)
interface UpyunSignApi {
    @FormUrlEncoded
    @POST("/upyun/sign")
    suspend fun getUpyunSign(
        @Field("method") method: String,
        @Field("uri") uri: String,
        @Field("policy") policy: String
    ): PriradexResponse<String>
}
