/*
 * Minimal user profile nested in TrackRecordShare; nick and faceUrl may be null.
 */
package co.evterix.track.bean.history

data class UserInfo(
    val uid: Int,
    val nick: String?,
    val faceUrl: String?,
    val gender: Int
)
