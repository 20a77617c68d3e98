/*
 * Forwards share card, detail, rank, virtual path and level requests to TrackApi. Each returns the
 * API's PriradexResponse as is, without checking its status. The TrackApi proxy comes from
 * ApiFactory.createForPhase and is created lazily on first use.
 */
package co.evterix.track.mvvm.repository

import app.api.ApiFactory
import track.api.TrackApi
import co.evterix.app.api.PriradexResponse
import co.evterix.base.coroutine.base.BaseRepository
import co.evterix.track.bean.TrackDetail
import co.evterix.track.bean.TrackLevel
import co.evterix.track.bean.TrackRankResult
import co.evterix.track.bean.VirtualTrackData
import co.evterix.track.bean.history.TrackRecordShare

/**
 * Thin suspend wrappers over TrackApi, each passing its id through unchanged.
 */
class TrackRepository : BaseRepository() {

    private val trackApi by lazy { ApiFactory.createForPhase(TrackApi::class.java) }

    /**
     * Both ids go to getShareCard in the same order, trackId first and then shareId.
     */
    suspend fun getShareCard2(trackId: Int, shareId: Int): PriradexResponse<TrackRecordShare> {
        return trackApi.getShareCard(trackId, shareId)
    }

    /**
     * get track detail data
     */
    suspend fun getTrackDetail(trackId: Int): PriradexResponse<TrackDetail> {
        return trackApi.getTrackDetail(trackId)
    }

    /**
     * get track rank
     */
    suspend fun getTrackRank(trackId: Int): PriradexResponse<TrackRankResult> {
        return trackApi.getRank(trackId)
    }

    /**
     * get virtual track
     */
    suspend fun getVirtualTrack(virtualId: Int): PriradexResponse<VirtualTrackData> {
        return trackApi.getVirtualPath(virtualId)
    }

    /**
     * 根据轨迹ID获取轨迹层级信息
     * @param trackLineRunId 轨迹ID
     */
    suspend fun getTrackLevel(trackLineRunId: Int): PriradexResponse<TrackLevel> {
        // Uses a different TrackApi call from LevelRepository's level list, fetching a single
        // TrackLevel for one run id.
        return trackApi.getLevelTrackInfo(trackLineRunId)
    }
}
