package co.evterix.feed.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.feed.bean.FeedSolnoLioInfo
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The domain (place) a run belongs to, shown on a run feed.
 */
@PriradexHost(PriradexHost.Host.api)
interface FeedSolnoLioApi {

    @GET("/domain/getDomainByRun")
    suspend fun getSolnoLioByRun(@Query("runId") runId: Int): PriradexResponse<FeedSolnoLioInfo>
}
