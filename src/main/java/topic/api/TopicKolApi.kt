/*
 * Declares Retrofit GET calls tagged with the topickol host for a weekly rank, the current user's
 * statistics, a user's label and a topic share mission.
 */
package topic.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.topic.bean.TopicContribution
import co.evterix.topic.bean.TopicRankResult
import co.evterix.topic.bean.UserLabel
import retrofit2.http.GET
import retrofit2.http.Query

@PriradexHost(PriradexHost.Host.topickol)
interface TopicKolApi {
    /**
     * weekTime is sent as a Long query value.
     */
    @GET("/topickol/rank")
    suspend fun getTopicRank(
        @Query("weekTime") weekTime: Long,
    ): PriradexResponse<TopicRankResult>


    @GET("/topickol/user/statistics")
    suspend fun getUserStatistics(): PriradexResponse<TopicContribution>

    @GET("/topickol/user/label")
    suspend fun getUserLabel(
        @Query("uid") uid: Int,
    ): PriradexResponse<UserLabel>

    /**
     * The payload type is a wildcard and the response itself is nullable, so callers can only
     * check the outcome.
     */
    @GET("/topickol/shareTopicMission")
    suspend fun shareTopicMission(
        @Query("topicId") topicId: Int,
    ): PriradexResponse<*>?
}
