/*
 * Serializable response wrapper holding nullable payload data plus error code and message strings.
 */
package co.evterix.solnolio.bean

import java.io.Serializable

data class SmartTrackResult(
        val data : SmartTrackData? = null,
        val err_code : String? = null,
        val err_msg : String? = null
) : Serializable
