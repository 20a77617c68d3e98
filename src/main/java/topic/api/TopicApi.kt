/*
 * Declares the Retrofit suspend calls tagged with the topic host. These list topic types and paged
 * topic lists, fetch detail, info, banners, ranking, recommendations, vote feeds, followers and
 * share keys, and post follow and vote actions. GET calls send their arguments as URL query
 * parameters, while the two POST calls send form-encoded fields. Six calls page with page and
 * limit, and four of those also pass lastTopicId.
 */
package topic.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.User
import co.evterix.topic.bean.BannerTopic
import co.evterix.topic.bean.HotTopicEntity
import co.evterix.topic.bean.SearchedTopic
import co.evterix.topic.bean.TopicDetailInfo
import co.evterix.topic.bean.TopicShareKey
import co.evterix.topic.bean.TopicType
import co.evterix.topic.bean.TopicVotes
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

@PriradexHost(PriradexHost.Host.topic)
interface TopicApi {
    @GET("/newTopic/getMediaTypeList")
    suspend fun getMediaTypeList(
        @Query("topicVersion") topicVersion: String,
    ): PriradexResponse<List<TopicType>>

    @GET("/newTopic/getMediaTypeTopicList")
    suspend fun getMediaTypeTopicList(
        @Query("topicTypeId") topicTypeId: Int,
        @Query("lastTopicId") lastTopicId: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): PriradexResponse<List<SearchedTopic>>

    /**
     * Takes the same paging arguments as the hot and ranking lists but no topicTypeId.
     */
    @GET("/newTopic/getMediaTypeFollowTopicList")
    suspend fun getMediaTypeFollowTopicList(
        @Query("lastTopicId") lastTopicId: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): PriradexResponse<List<SearchedTopic>>

    @GET("/newTopic/getMediaTypeHotTopicList")
    suspend fun getMediaTypeHotTopicList(
        @Query("lastTopicId") lastTopicId: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): PriradexResponse<List<SearchedTopic>>


    /**
     * Retrofit omits a null topicId or firstFeedDateline from the query, so detail can be
     * requested with topicName alone. The returned payload may itself be null.
     */
    @GET("/newTopic/topicDetail")
    suspend fun getTopicDetail(
        @Query("topicId") topicId: Int?,
        @Query("topicName") topicName: String,
        @Query("type") type: Int,
        @Query("page") page: Int,
        @Query("firstFeedDateline") firstFeedDateline: Int?
    ): PriradexResponse<HotTopicEntity?>

    /**
     * Sends followType and topicId as a form body, and the response payload is a plain Int.
     */
    @FormUrlEncoded
    @POST("/newTopic/follow")
    suspend fun followTopic(
        @Field("followType") followType: Int,
        @Field("topicId") topicId: Int,
    ): PriradexResponse<Int>

    @GET("/newTopic/topicRecommend")
    suspend fun getTopicRecommend(
        @Query("limit") limit: Int,
        @Query("page") page: Int,
    ): PriradexResponse<List<SearchedTopic>>


    /**
     * Takes no arguments; the banner list may come back null as well as empty.
     */
    @GET("/newTopic/getTopicBannerList")
    suspend fun getTopicBannerList(): PriradexResponse<MutableList<BannerTopic>?>

    /**
     * Needs topic id, name and option id together with paging, and returns a possibly null list of
     * Ints rather than full feed items.
     */
    @GET("/newTopic/topicVoteFeedList")
    suspend fun getTopicVoteFeedList(
        @Query("topicId") topicId: Int,
        @Query("topicName") topicName: String,
        @Query("topicOptionId") topicOptionId: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): PriradexResponse<MutableList<Int>?>

    @GET("/newTopic/getRankingTopicList")
    suspend fun getRankingTopicList(
        @Query("lastTopicId") lastTopicId: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): PriradexResponse<List<SearchedTopic>>

    /**
     * Posts the chosen topicOptionId for topicId as form fields and returns a TopicVotes value.
     */
    @FormUrlEncoded
    @POST("/newTopic/vote")
    suspend fun voteTopic(
        @Field("topicId") topicId: Int,
        @Field("topicOptionId") topicOptionId: Int,
    ): PriradexResponse<TopicVotes>

    /**
     * Looks up a topic by both topicId and topicName, unlike getTopicShareKey, which takes the
     * name only.
     */
    @GET("/newTopic/topicInfo")
    suspend fun getTopicInfo(
        @Query("topicId") topicId: Int,
        @Query("topicName") topicName: String,
    ): PriradexResponse<TopicDetailInfo>

    /**
     * The follower list for a topic may be null as well as empty.
     */
    @GET("/newTopic/followList")
    suspend fun getFollowList(
        @Query("topicId") topicId: Int,
    ): PriradexResponse<MutableList<User>?>

    @GET("/newTopic/topicShareKey")
    suspend fun getTopicShareKey(
        @Query("topicName") topicName: String,
    ): PriradexResponse<TopicShareKey>
}
