/*
 * Sends a use record for the given voice id through a lazily built VoiceApi and returns the
 * server's string response unchanged.
 */
package co.evterix.app.repository

import app.api.ApiFactory
import co.evterix.app.api.VoiceApi
import co.evterix.app.api.PriradexResponse
import co.evterix.base.coroutine.base.BaseRepository

class VoiceRepository : BaseRepository() {

    val mVoiceApi by lazy {
        ApiFactory.createForPhase(VoiceApi::class.java)
    }

    suspend fun getVoice(voiceId: Int): PriradexResponse<String> {
        return mVoiceApi.updateVoiceUseRecord(voiceId)
    }


}
