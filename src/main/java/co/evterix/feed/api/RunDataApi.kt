package co.evterix.feed.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.app.domain.RunRecord
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * A user's runs, a page ending before lastEndTime, to pick one for a feed.
 */
@PriradexHost(PriradexHost.Host.api)
interface RunDataApi {

    @GET("/run/userRunList")
    suspend fun getUserRunList(@Query("lastEndTime") lastEndTime: Long, @Query("uid") uid: Int): PriradexResponse<List<RunRecord>>
}
