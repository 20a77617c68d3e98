/*
 * Retrofit service on the advert host that fetches the run notification for a posted run id.
 */
package app.recommend

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.user.bean.RunFinishBean
import retrofit2.http.GET
import retrofit2.http.Query

@PriradexHost(PriradexHost.Host.advert)
interface AdvertApi {
    @GET("/notify/run")
    suspend fun getRunNotify(@Query("postRunId") postRunId: Int): PriradexResponse<RunFinishBean>
}
