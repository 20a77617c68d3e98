package com.unity3d.player.bean

/**
 * A track as the track host returns it: its lap shape as a JSON list of points, lap length in
 * metres and its pictures.
 */
data class TrackResult(
    val trackId: Int = 0,
    val virtualPath: String? = null,
    val trackLength: Int = 0,
    val coverImg: String? = null,
    val trajectoryImg: String? = null,
)
