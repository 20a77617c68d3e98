package com.unity3d.player.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import com.unity3d.player.bean.TrackResult
import r.b0.e
import r.b0.q_2

/**
 * Calls go to the track host chosen by the PriradexHost annotation, not to the default host.
 */
@PriradexHost(PriradexHost.Host.track)
interface UnityTrackApi {

    @e("/share/shareCard")
    suspend fun getShareCard(@q_2("trackId") trackId: Int, @q_2("postRunId") postRunId: Int): PriradexResponse<TrackResult>

    @e("/track/getVirtualPath")
    suspend fun getVirtualPath(@q_2("trackId") trackId: Int): PriradexResponse<TrackResult>

}
