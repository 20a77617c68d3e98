/*
 * Retrofit service on the track host with two suspending GETs keyed by trackId: one fetches the
 * user's challenge record card, and the other fetches the invite share card.
 */
package track.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.track.bean.InviteCardInfo
import co.evterix.track.bean.RecordCardInfo
import retrofit2.http.GET
import retrofit2.http.Query

@PriradexHost(PriradexHost.Host.track)
interface ChallengeCardApi {
    @GET("/track/userChallengeInfo")
    suspend fun getUserChallengeInfo(@Query("trackId") trackId: Int): PriradexResponse<RecordCardInfo>

    @GET("/share/inviteCard")
    suspend fun getInviteCard(@Query("trackId") trackId: Int): PriradexResponse<InviteCardInfo>
}
