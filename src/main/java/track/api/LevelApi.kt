package track.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.track.bean.TrackLevel
import co.evterix.track.bean.UserLevelData
import r.b0.e
import r.b0.q_2

/**
 * Every endpoint here resolves against the track host named by this annotation, so paths stay
 * relative.
 */
@PriradexHost(PriradexHost.Host.track)
interface LevelApi {
    @e("/level/userLevelData")
    suspend fun getUserLevelData(@q_2("levelId") levelId: Int): PriradexResponse<UserLevelData>

    @e("/level/list")
    suspend fun getLevelList(): PriradexResponse<List<TrackLevel>>
}
