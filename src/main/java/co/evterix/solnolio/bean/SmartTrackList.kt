/*
 * Groups SmartTrackParam entries under one team id; both fields may be null.
 */
package co.evterix.solnolio.bean

import java.io.Serializable

data class SmartTrackList(
        val teamid : String? = null,
        val paramList : List<SmartTrackParam>? = null
) : Serializable
