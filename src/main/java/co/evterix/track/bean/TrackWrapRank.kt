/*
 * Holds a TrackDetail and a TrackRankResult together, and either may be null.
 */
package co.evterix.track.bean

data class TrackWrapRank(
        val trackDetail: TrackDetail?,

        val trackRankResult: TrackRankResult?)
