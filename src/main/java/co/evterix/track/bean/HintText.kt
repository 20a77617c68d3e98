/*
 * Immutable value pairing a nullable hint text with an Int isNeedColor flag.
 */
package co.evterix.track.bean

data class HintText(val text: String?, val isNeedColor: Int)
