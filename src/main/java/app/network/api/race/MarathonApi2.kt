/*
 * Retrofit service on the marathon host with one suspending form POST that sends a time window and
 * a meter value and gets back a list of OLMarathonV2 items.
 */
package app.network.api.race

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.olmarathon.OLMarathonV2
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@PriradexHost(PriradexHost.Host.marathon)
interface MarathonApi2 {
    @FormUrlEncoded
    @POST("/marathon/availableUnfinishedMls")
    suspend fun getAvailableUnfinishedMls(
        @Field("startTime") startTime: Long,
        @Field("endTime") endTime: Long,
        @Field("meter") meter: Int
    ): PriradexResponse<List<OLMarathonV2>>
}
