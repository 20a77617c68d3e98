/*
 * Each method forwards its argument to one API call and returns that call's PriradexResponse
 * unchanged, with no mapping or caching. The TrackApi and LevelApi proxies are built lazily
 * through ApiFactory.createForPhase, so neither exists until a method that needs it first runs.
 */
package co.evterix.track.mvvm.repository

import app.api.ApiFactory
import track.api.LevelApi
import track.api.TrackApi
import co.evterix.app.api.PriradexResponse
import co.evterix.base.coroutine.base.BaseRepository
import co.evterix.track.bean.TrackLevel
import co.evterix.track.bean.UserData
import co.evterix.track.bean.UserLastTrackIdBean
import co.evterix.track.bean.UserLevelData
import co.evterix.track.bean.UserTrackRank

/**
 * Exposes level and track calls as suspend functions.
 */
class LevelRepository : BaseRepository() {

    private val trackApi by lazy { ApiFactory.createForPhase(TrackApi::class.java) }

    private val levelApi by lazy { ApiFactory.createForPhase(LevelApi::class.java) }

    suspend fun getUserLevel(levelType: Int): PriradexResponse<UserLevelData> {
        return levelApi.getUserLevelData(levelType)
    }

    suspend fun getTrackRank(trackLineRunId: Int): PriradexResponse<List<UserTrackRank>> {
        return trackApi.getUserTrackRank(trackLineRunId)
    }

    suspend fun getLastTrackId(): PriradexResponse<UserLastTrackIdBean> {
        return trackApi.getTrackId()
    }

    suspend fun getUserData(): PriradexResponse<UserData> {
        return trackApi.getUserData()
    }

    /**
     * Returns the response of checkShoeStore, whose body is typed Void.
     */
    suspend fun getTrackSetting(): PriradexResponse<Void> {
        return trackApi.checkShoeStore()
    }

    suspend fun getTrackLevels(): PriradexResponse<List<TrackLevel>> {
        return levelApi.getLevelList()
    }
}
