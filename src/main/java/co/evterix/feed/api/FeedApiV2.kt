/*
 * Declares form-encoded POST calls as Retrofit suspend functions. Each method's @Field names, not
 * its Kotlin parameter names, make up the request body, so renaming a parameter does not change
 * what is sent. Five calls return data wrapped in PriradexResponse, while the two po.aspx creation
 * calls return FeedResult directly.
 */
package co.evterix.feed.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.app.domain.Feed
import co.evterix.feed.bean.FeedCountResult
import co.evterix.feed.bean.FeedResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Feeds by id, feed actions (like through the option field, delete), the feed count of a user and
 * reposting, for the coroutine repositories.
 */
@PriradexHost(PriradexHost.Host.api)
interface FeedApiV2 {

    /**
     * The feeds of the comma-separated fids with their likes and comments.
     */
    @FormUrlEncoded
    @POST("feed/feedListBulk")
    suspend fun requestFeedListWithResLiks(@Field("fids") fids: String): PriradexResponse<List<Feed>>

    /**
     * Takes the same fids string as requestFeedListWithResLiks but calls the basic bulk endpoint
     * and adds a type field.
     */
    @FormUrlEncoded
    @POST("feed/feedListBasicBulk")
    suspend fun requestFeedList(@Field("fids") fids: String, @Field("type") type: Int): PriradexResponse<List<Feed>>

    /**
     * Deletes one feed by fid, and the body of the reply is a plain String.
     */
    @FormUrlEncoded
    @POST("feed/delete")
    suspend fun deleteFeed(@Field("fid") fid: Long): PriradexResponse<String>

    /**
     * An action on a feed named by option ("like", "liked" …).
     */
    @FormUrlEncoded
    @POST("feed.aspx")
    suspend fun getFeedDetail(@Field("fid") fid: Long, @Field("option") option: String): PriradexResponse<String>

    @FormUrlEncoded
    @POST("feed/count")
    suspend fun getFeedCount(@Field("uid") uid: Int): PriradexResponse<FeedCountResult>

    /**
     * Posts a feed without media fields. sportType goes out as topicVersion and creationId as
     * feedUuid, and Retrofit leaves null String arguments out of the form.
     */
    @FormUrlEncoded
    @POST("po.aspx")
    suspend fun postCreateNotext(
        @Field("type") type: Int,
        @Field("postTitle") title: String?,
        @Field("memo") memo: String?,
        @Field("country") country: String?,
        @Field("province") province: String?,
        @Field("city") city: String?,
        @Field("visibleType") visibleType: Int,
        @Field("topics") topicInfosStr: String?,
        @Field("topicVersion") sportType: Int,
        @Field("feedUuid") creationId: String?,
        @Field("repostUid") repostUid: Int,
        @Field("repostFid") repostFid: Long
    ): FeedResult

    /**
     * Calls the same endpoint with the same fields as postCreateNotext, plus imgs (taken from
     * imgtext), video and videoImage.
     */
    @FormUrlEncoded
    @POST("po.aspx")
    suspend fun postCreateWithMedia(
        @Field("type") type: Int,
        @Field("postTitle") title: String?,
        @Field("memo") memo: String?,
        @Field("imgs") imgtext: String?,
        @Field("video") video: String?,
        @Field("videoImage") videoImage: String?,
        @Field("country") country: String?,
        @Field("province") province: String?,
        @Field("city") city: String?,
        @Field("visibleType") visibleType: Int,
        @Field("topics") topicInfosStr: String?,
        @Field("topicVersion") sportType: Int,
        @Field("feedUuid") creationId: String?,
        @Field("repostUid") repostUid: Int,
        @Field("repostFid") repostFid: Long
    ): FeedResult
}
