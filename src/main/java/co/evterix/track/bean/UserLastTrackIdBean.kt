/*
 * Pairs an optional TrackDetail with an optional VirtualTrackData, and either may be null.
 */
package co.evterix.track.bean

data class UserLastTrackIdBean(
        val detailVO: TrackDetail?,
        val virtualPathVO: VirtualTrackData?
)
