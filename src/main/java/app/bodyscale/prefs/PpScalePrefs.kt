package app.bodyscale.prefs

import app.util.KeyValueStore

/**
 * The store is a constructor parameter. The no-argument form uses the personal KeyValueStore.
 */
open class PpScalePrefs(val sp:KeyValueStore) {
    constructor():this(KeyValueStore.getPersonal())

    /**
     * This returns 0 when no member is stored, so 0 reads as "no member".
     */
    fun getMemberId(): Int = sp.getInt(KEY_MEMBER_ID, 0)

    /**
     * This returns 0f when no weight has been saved.
     */
    fun getWeight(): Float = sp.getFloat(KEY_LAST_WEIGHT, 0f)

    /**
     * This removes the key rather than writing a value. getMemberId then reports 0 again.
     */
    fun clearMemberId() {
        sp.remove(KEY_MEMBER_ID)
    }

    fun setMemberId(memberId: Int) {
        sp.putInt(KEY_MEMBER_ID, memberId)
    }

    fun setWeight(weight: Float) {
        sp.putFloat(KEY_LAST_WEIGHT, weight)
    }

    companion object {

        const val KEY_MEMBER_ID = "ppscale_memberId"
        const val KEY_LAST_WEIGHT = "ppscale_weight"
    }
}
