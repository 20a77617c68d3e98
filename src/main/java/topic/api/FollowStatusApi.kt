/*
 * Declares one Retrofit call that posts a form field of user ids and returns their follow
 * statuses.
 */
package topic.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.follow.UserFollowStatus
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@PriradexHost(PriradexHost.Host.follow)
interface FollowStatusApi {

    /**
     * All target ids go in a single string field, so the caller does any joining; the list may be
     * null.
     */
    @FormUrlEncoded
    @POST("/follow/follow-statuses")
    suspend fun getFollowStatuses(
        @Field("toUids") toUids: String,// 用户id
    ):PriradexResponse<MutableList<UserFollowStatus>?>
}
