/*
 * Pairs the rank info rows with the user's rank; either may be null.
 */
package co.evterix.track.bean

data class TrackRankResult(
    val rankList: List<TrackRank.TrackRankInfo>?,
    val userRankVO: UserRankVO?
)
