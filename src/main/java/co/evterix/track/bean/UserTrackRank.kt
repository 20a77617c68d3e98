/*
 * Holds a track's cover, title and id with rank, speed and progress values; only the text fields
 * may be null.
 */
package co.evterix.track.bean

data class UserTrackRank(
    val coverImg: String?,
    val trackTitle: String?,
    val turnNum: Int,
    val fastSpeed: Int,
    val rank: Int,
    val progressVal: Int,
    val progress: Int,
    val trackId: Int
)
