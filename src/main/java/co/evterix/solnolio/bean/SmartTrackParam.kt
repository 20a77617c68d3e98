/*
 * Serializable entry of mac, uuid and power strings; lastPushTime has no default and is a var, so
 * it must be passed in and changing it changes equality.
 */
package co.evterix.solnolio.bean

import java.io.Serializable

data class SmartTrackParam(
        val mac : String? = null,
        val uuid : String? = null,
        val power : String? = null,

        var lastPushTime : Long
) : Serializable
