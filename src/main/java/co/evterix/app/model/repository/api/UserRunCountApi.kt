/*
 * The @get:GET on the Kotlin property puts the annotation on getRunCount(), which Retrofit treats
 * as a GET of /user/runCount on the api host.
 */
package co.evterix.app.model.repository.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.UserRunCount

import retrofit2.Call
import retrofit2.http.GET

@PriradexHost(PriradexHost.Host.api)
interface UserRunCountApi {
    /**
     * The user's badge, watch-coin and run-coin counts.
     */
    @get:GET("/user/runCount")
    val runCount: Call<PriradexResponse<UserRunCount>>
}
