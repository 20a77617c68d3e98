/*
 * Declares a suspending Retrofit call on the open host that passes an authorization code to a
 * third-party authorize callback.
 */
package app.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse

import retrofit2.http.GET
import retrofit2.http.Query

@PriradexHost(PriradexHost.Host.open)
interface JdAuthApi {
    @GET("/3party/jingdong/authorize/callback")
    suspend fun authorizeCallback(@Query("code") code: String): PriradexResponse<Any>?
}
