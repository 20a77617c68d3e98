/*
 * Rank list rows: either a header carrying a user rank, or an info row.
 */
package co.evterix.track.bean

sealed class TrackRank: BaseTrackRank(){
    data class TrackHeader(val userRankVO: UserRankVO?): TrackRank()
    class TrackRankInfo: TrackRank()
}
