package co.evterix.feed.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The fids of brand (shoe) feeds, a page after currentFid.
 */
@PriradexHost(PriradexHost.Host.api)
interface ShoeFeedApi {

    @GET("/feed/brandFids")
    suspend fun getBrandsFids(@Query("currentFid") currentFid: Long, @Query("pageSize") pageSize: Int): PriradexResponse<List<Long>>
}
