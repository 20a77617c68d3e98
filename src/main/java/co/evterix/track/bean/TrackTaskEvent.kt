/*
 * Pairs a TrackTask with a Boolean status and an optional message.
 */
package co.evterix.track.bean

data class TrackTaskEvent(
        val trackTask : TrackTask ,
        val status : Boolean ,
        val msg : String?
)
