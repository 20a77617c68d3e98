/*
 * Fetches the voice pack list through a VoiceListApi proxy, which is built lazily on first access
 * and then reused by this repository instance.
 */
package co.evterix.app.repository

import app.api.ApiFactory
import co.evterix.app.api.VoiceListApi
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.Voice
import co.evterix.base.coroutine.base.BaseRepository

class VoiceListRepository : BaseRepository() {

    val mVoiceApi by lazy {
        ApiFactory.createForPhase(VoiceListApi::class.java)
    }

    suspend fun getVoiceList(): PriradexResponse<List<Voice>> {
        return mVoiceApi.getVoicePackList()
    }
}
