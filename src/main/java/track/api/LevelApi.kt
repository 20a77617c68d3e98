/*
 * Retrofit service on the track host for level data: one suspending GET fetches the user's data
 * for a given levelId, and the other lists track levels.
 */
package track.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.track.bean.TrackLevel
import co.evterix.track.bean.UserLevelData
import retrofit2.http.GET
import retrofit2.http.Query

@PriradexHost(PriradexHost.Host.track)
interface LevelApi {
    @GET("/level/userLevelData")
    suspend fun getUserLevelData(@Query("levelId") levelId: Int): PriradexResponse<UserLevelData>

    @GET("/level/list")
    suspend fun getLevelList(): PriradexResponse<List<TrackLevel>>
}
