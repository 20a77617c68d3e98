/*
 * Declares three Retrofit suspend calls, each a form-encoded POST whose parameters become form
 * fields. Retrofit leaves a field out when its value is null, so the nullable parameters are
 * optional. The run post goes to its own path and returns its result wrapped in PriradexResponse,
 * while the two other posts share po.aspx and return FeedResult directly.
 */
package app.feed.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.feed.bean.FeedResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Posting a feed from the post service (coroutines): a run, plain text, or images/video with text.
 * imgs and topics arrive already serialized as JSON.
 */
@PriradexHost(PriradexHost.Host.api)
interface FeedApi {

    /**
     * Unlike the other two, this takes the run id and a domainId and has no type or brand fields,
     * and the caller must unwrap the PriradexResponse.
     */
    @FormUrlEncoded
    @POST("feed/post/run")
    suspend fun createPostRun(
        @Field("postRunId") postRunId: Int,
        @Field("postTitle") postTitle: String?,
        @Field("memo") memo: String?,
        @Field("imgs") imgs: String?,
        @Field("video") video: String?,
        @Field("videoImage") videoImage: String?,
        @Field("country") country: String?,
        @Field("province") province: String?,
        @Field("city") city: String?,
        @Field("domainId") domainId: String?,
        @Field("visibleType") visibleType: Int,
        @Field("topics") topics: String?,
        @Field("topicVersion") topicVersion: Int,
        @Field("feedUuid") feedUuid: String?
    ): PriradexResponse<FeedResult>

    /**
     * Sends the same fields as createPostWithMedia minus imgs, video and videoImage, to the same
     * path, so type and the fields present are all that set the two requests apart.
     */
    @FormUrlEncoded
    @POST("po.aspx")
    suspend fun createPost(
        @Field("type") type: Int,
        @Field("postTitle") postTitle: String?,
        @Field("memo") memo: String?,
        @Field("country") country: String?,
        @Field("province") province: String?,
        @Field("city") city: String?,
        @Field("visibleType") visibleType: Int,
        @Field("topics") topics: String?,
        @Field("topicVersion") topicVersion: Int,
        @Field("feedUuid") feedUuid: String?,
        @Field("brandUid") brandUid: Int?,
        @Field("brandFid") brandFid: Long?
    ): FeedResult

    @FormUrlEncoded
    @POST("po.aspx")
    suspend fun createPostWithMedia(
        @Field("type") type: Int,
        @Field("postTitle") postTitle: String?,
        @Field("memo") memo: String?,
        @Field("imgs") imgs: String?,
        @Field("video") video: String?,
        @Field("videoImage") videoImage: String?,
        @Field("country") country: String?,
        @Field("province") province: String?,
        @Field("city") city: String?,
        @Field("visibleType") visibleType: Int,
        @Field("topics") topics: String?,
        @Field("topicVersion") topicVersion: Int,
        @Field("feedUuid") feedUuid: String?,
        @Field("brandUid") brandUid: Int?,
        @Field("brandFid") brandFid: Long?
    ): FeedResult
}
