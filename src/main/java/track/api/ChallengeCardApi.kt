package track.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.track.bean.InviteCardInfo
import co.evterix.track.bean.RecordCardInfo
import r.b0.e
import r.b0.q_2

@PriradexHost(PriradexHost.Host.track)
interface ChallengeCardApi {
    /**
     * Record card data for one track; it pairs with the invite card below under the same host.
     */
    @e("/track/userChallengeInfo")
    suspend fun getUserChallengeInfo(@q_2("trackId") trackId: Int): PriradexResponse<RecordCardInfo>

    @e("/share/inviteCard")
    suspend fun getInviteCard(@q_2("trackId") trackId: Int): PriradexResponse<InviteCardInfo>
}
