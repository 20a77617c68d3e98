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

    /**
     * Named as the callers fill them (FeedViewModelV2 and its launch lambda, through FeedRepository):
     * the user's longitude and latitude in millionths of a degree, the newest fid of the last load
     * and the page size.
     */
    @GET("/feed/nearby")
    suspend fun getNearByFeeds(
        @Query("longitude") longitude: Long,
        @Query("latitude") latitude: Long,
        @Query("lastFid") lastFid: Long,
        @Query("size") size: Int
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
