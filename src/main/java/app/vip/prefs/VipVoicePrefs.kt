/*
 * Keeps two entries in a key-value store for the VIP voice tip: the yyyy-MM-dd date of the latest
 * markVoiceStarted call, and a flag set by markVoiceDataShown. Because shouldShowVoiceTip compares
 * the stored date with today, the tip can appear from the day after voice starts until the flag is
 * set. A later markVoiceStarted overwrites the date and holds the tip back for that day again.
 */
package app.vip.prefs

import app.util.DateUtils
import app.util.KeyValueStore

class VipVoicePrefs(private val sp: KeyValueStore) {

    constructor() : this(KeyValueStore.getPersonal())

    //已记录语音开启日期、未标记数据播报，且开启日期不是今天时返回 true
    fun shouldShowVoiceTip(): Boolean {
        if (!sp.contains(VIP_VOICE_START_KEY)) return false

        val startDate = sp.getString(VIP_VOICE_START_KEY, null)
        return (!sp.contains(VIP_VOICE_DATA_KEY)) && todayDate != startDate
    }

    fun isFirstVoiceUse(): Boolean {
        return !sp.contains(VIP_VOICE_START_KEY)
    }

    fun markVoiceStarted() {
        val today = todayDate
        sp.put(VIP_VOICE_START_KEY, today)
    }

    fun markVoiceDataShown() {
        sp.put(VIP_VOICE_DATA_KEY, true)
    }

    private val todayDate: String
        get() = DateUtils.getFormat("yyyy-MM-dd").format(System.currentTimeMillis())

    private companion object {
        private const val VIP_VOICE_START_KEY = "vip_voice_start"
        private const val VIP_VOICE_DATA_KEY = "vip_voice_data"
    }
}
