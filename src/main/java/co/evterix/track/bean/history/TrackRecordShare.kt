/*
 * Immutable holder for one run on a track: its stats, images, text and optional UserInfo.
 */
package co.evterix.track.bean.history

/**
 * All String fields and userInfo are nullable, so readers must handle null.
 */
data class TrackRecordShare(
    val trackId: Int,
    val trackTitle: String?,
    val runBgImg: String?,
    val coverImg: String?,
    val uploadTime: Long,
    val fastSpeed: Int,
    val second: Int,
    val hint: String?,
    val calorie: Int,
    val meter: Int,
    val turnNum: Int,
    val challengeNum: Int,
    val userInfo: UserInfo?,
    val postRunId: Int,
    val turnSpeed: String?,
    val trackLength: Int
)
