/*
 * Persists the chosen scale memberId and the last weight in a key-value store, using the personal
 * store unless another store is injected. Reads pass 0 as the default, and clearMemberId removes
 * only the id key.
 */
package app.bodyscale.prefs

import app.util.KeyValueStore

open class PpScalePrefs(val sp:KeyValueStore) {
    constructor():this(KeyValueStore.getPersonal())

    var memberId: Int
        get() = sp.getInt(KEY_MEMBER_ID, 0)
        set(memberId) = sp.putInt(KEY_MEMBER_ID, memberId)

    var weight: Float
        get() = sp.getFloat(KEY_LAST_WEIGHT, 0f)
        set(weight) = sp.putFloat(KEY_LAST_WEIGHT, weight)

    fun clearMemberId() {
        sp.remove(KEY_MEMBER_ID)
    }

    companion object {

        const val KEY_MEMBER_ID = "ppscale_memberId"
        const val KEY_LAST_WEIGHT = "ppscale_weight"
    }
}
