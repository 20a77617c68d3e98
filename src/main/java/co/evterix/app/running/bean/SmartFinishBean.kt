/*
 * Holds a finished run's time and distance as strings, and is Serializable so it can be stored as
 * bytes.
 */
package co.evterix.app.running.bean

import java.io.Serializable

data class SmartFinishBean(
        var runtime: String,
        var distance: String
) : Serializable
