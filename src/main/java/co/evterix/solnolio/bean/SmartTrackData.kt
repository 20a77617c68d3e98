/*
 * Serializable wrapper around a nullable list of SmartTrackList entries.
 */
package co.evterix.solnolio.bean

import java.io.Serializable

data class SmartTrackData(
        val list : List<SmartTrackList>? = null
) : Serializable
