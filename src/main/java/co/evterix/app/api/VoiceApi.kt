package co.evterix.app.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@PriradexHost(PriradexHost.Host.advert)
interface VoiceApi {
    /**
     * Records that the user now uses this voice pack.
     */
    @FormUrlEncoded
    @POST("/voice/updateUseRecord")
    suspend fun updateVoiceUseRecord(@Field("vpackId") voiceId: Int): PriradexResponse<String>
}
