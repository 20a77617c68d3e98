package co.evterix.bet.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.bet.bean.ClassFeedResult
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Coroutine endpoints of the bet host: the feeds posted in a class, a page at a time.
 */
@PriradexHost(PriradexHost.Host.bet)
interface BetClassApiV2 {
    /**
     * Feed ids of the class after the given offset (a dateline; 0 for the first page).
     */
    @GET("/class/feed/list")
    suspend fun getClassFeed(@Query("classId") classId: Int,
                             @Query("offset") offset: Long): PriradexResponse<List<ClassFeedResult>>
}
