/*
 * Decides whether to show a birthday tip today and counts how often it has been shown.
 * shouldShowBirthdayTip compares today's month-day with the user's stored birthday and checks a
 * per-day counter in the store. recordBirthdayShown increments that counter, so it must be called
 * after each display for the limit to take effect.
 */
package app.birthday

import android.text.TextUtils
import app.core.UserManager
import app.util.DateUtils
import app.util.KeyValueStore

class BirthdayPrompt(@JvmField val prefs: KeyValueStore) {

    constructor() : this(
        KeyValueStore.getPersonal()
    )

    fun getToday(): String {
        var date = DateUtils.getFormat("MM-dd").format(System.currentTimeMillis())
        return date
    }

    fun shouldShowBirthdayTip(): Boolean {
        val user = UserManager.getUserInfo()
        val birthday = user.birthday
        if (TextUtils.isEmpty(birthday) || 8 != birthday.length) {
            return false
        }
        // Expects an eight-character birthday such as 19900415; characters 4 to 8 give "04-15",
        // matching the MM-dd form of getToday.
        val showWhenBirthday = birthday.substring(4, 6) + "-" + birthday.substring(6, 8)
        val today = getToday()
        // The counter key holds only the month-day, e.g. birthday_04-15. Because of "<= 3", the
        // tip keeps passing until the count reaches 4.
        return today == showWhenBirthday && prefs.getInt("birthday_$today", 0) <= 3
    }

    fun recordBirthdayShown() {
        val today = getToday()
        val count = prefs.getInt("birthday_$today", 0)
        prefs.putInt("birthday_$today", count + 1)
    }
}
