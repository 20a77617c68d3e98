/*
 * Formats any number to one decimal place, so 62.46 becomes "62.5".
 */
package app.bodyscale.util

import java.text.DecimalFormat

object WeightFormatter2 {

    fun formatWeight(weight: Number): String {
        val format = DecimalFormat("0.0")
        return format.format(weight)
    }

}
