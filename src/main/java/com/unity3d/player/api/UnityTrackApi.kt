package com.unity3d.player.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import com.unity3d.player.bean.TrackResult
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Calls go to the track host chosen by the PriradexHost annotation, not to the default host.
 */
@PriradexHost(PriradexHost.Host.track)
interface UnityTrackApi {

    @GET("/share/shareCard")
    suspend fun getShareCard(@Query("trackId") trackId: Int, @Query("postRunId") postRunId: Int): PriradexResponse<TrackResult>

    @GET("/track/getVirtualPath")
    suspend fun getVirtualPath(@Query("trackId") trackId: Int): PriradexResponse<TrackResult>

}
