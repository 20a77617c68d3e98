package co.evterix.feed.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.app.domain.Feed
import co.evterix.feed.bean.FeedShareResult
import co.evterix.feed.bean.timeline.FeedTimeline
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Feed lists for the coroutine repositories: nearby feeds, a user's and the follow timeline (fids
 * only), a feed's share key.
 */
@PriradexHost(PriradexHost.Host.api)
interface FeedListApiV3 {

    @GET("/feed/nearby")
    suspend fun getNearByFeeds(
        @Query("userUid") userUid: Long,
        @Query("latitude") latitude: Long,
        @Query("longitude") longitude: Long,
        @Query("priority") priority: Int
    ): PriradexResponse<List<Feed>>

    @GET("/feed/nearby/more")
    suspend fun loadFeedMore(
        @Query("userUid") userUid: Long,
        @Query("latitude") latitude: Long,
        @Query("longitude") longitude: Long,
        @Query("currentIndex") currentIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("priority") priority: Int
    ): PriradexResponse<String>

    @GET("/timeline/user")
    suspend fun getUserTimeline(@Query("uid") uid: Int, @Query("lastFid") fid: Long): PriradexResponse<List<FeedTimeline>>

    @GET("/timeline/follow")
    suspend fun getFollowTimeline(@Query("lastFid") lastFid: Long): PriradexResponse<List<FeedTimeline>>

    @GET("/feed/feedShareKey")
    suspend fun getFeedShareKey(@Query("fid") fid: Long): PriradexResponse<FeedShareResult>
}
