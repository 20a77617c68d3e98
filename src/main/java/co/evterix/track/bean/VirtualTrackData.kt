/*
 * A mutable holder whose properties all default to null, so each may be set later or stay absent.
 */
package co.evterix.track.bean

class VirtualTrackData(
    var virtualPath: String? = null,
    var coverImg: String? = null,
    var runBgImg: String? = null,
    var fastestUser: FastestUser? = null,
    var trackLength: Int? = null,
    var fastSpeed: Int? = null
)
