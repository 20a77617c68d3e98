/*
 * Normalises a birthday string. Ten-character input is returned unchanged, and eight-character
 * input such as 20050317 becomes 2005-03-17. Empty input or any other length gets the fixed
 * fallback date.
 */
package app.bodyscale.util

import android.text.TextUtils

object BirthdayFormatter {

    @JvmStatic
    fun formatBirthday(birthday: String): String {
        if (!TextUtils.isEmpty(birthday) && 10 == birthday.length) {
            return birthday
        } else if (!TextUtils.isEmpty(birthday) && 8 == birthday.length) {
            try {
                val yyyy = birthday.substring(0, 4)
                val MM = birthday.substring(4, 6)
                val dd = birthday.substring(6, 8)
                return "$yyyy-$MM-$dd"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return "1990-01-01"
    }

}
