package track.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.track.bean.TrackDetail
import co.evterix.track.bean.TrackLevel
import co.evterix.track.bean.TrackRankResult
import co.evterix.track.bean.UserData
import co.evterix.track.bean.UserLastTrackIdBean
import co.evterix.track.bean.UserTrackRank
import co.evterix.track.bean.VirtualTrackData
import co.evterix.track.bean.history.HistoryRecord
import co.evterix.track.bean.history.TrackRecordShare
import r.b0.b
import r.b0.d
import r.b0.e
import r.b0.l_2
import r.b0.q_2

@PriradexHost(PriradexHost.Host.track)
interface TrackApi {
    @d
    @l_2("/track/finish")
    suspend fun finishTrack(@b("trackId") trackId: Int, @b("taskId") taskId: Int): PriradexResponse<*>

    @e("/track/levelTrackInfo")
    suspend fun getLevelTrackInfo(@q_2("levelId") levelId: Int): PriradexResponse<TrackLevel>

    @e("/track/checkShoeStore")
    suspend fun checkShoeStore(): PriradexResponse<*>

    @d
    @l_2("/track/getAward")
    suspend fun getAward(@b("trackId") trackId: Int, @b("taskId") taskId: Int): PriradexResponse<*>

    @e("/track/detail")
    suspend fun getTrackDetail(@q_2("trackId") trackId: Int): PriradexResponse<TrackDetail>

    @e("/level/userData")
    suspend fun getUserData(): PriradexResponse<UserData>

    @e("/track/getRank")
    suspend fun getRank(@q_2("trackId") trackId: Int): PriradexResponse<TrackRankResult>

    @e("/track/getTrackId")
    suspend fun getTrackId(): PriradexResponse<UserLastTrackIdBean>

    @e("/track/challengeHistory")
    suspend fun getChallengeHistory(@q_2("trackId") trackId: Int): PriradexResponse<HistoryRecord>

    @e("/track/userTrackRank")
    suspend fun getUserTrackRank(@q_2("levelId") levelId: Int): PriradexResponse<List<UserTrackRank>>

    /**
     * Both ids go as query parameters; postRunId picks which run the share card describes.
     */
    @e("/share/shareCard")
    suspend fun getShareCard(@q_2("trackId") trackId: Int, @q_2("postRunId") postRunId: Int): PriradexResponse<TrackRecordShare>

    @e("/track/getVirtualPath")
    suspend fun getVirtualPath(@q_2("trackId") trackId: Int): PriradexResponse<VirtualTrackData>
}
