/*
 * Posts a form-encoded voicePackId to the member host to update the voice use record, returning an
 * untyped, nullable response.
 */
package app.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

@PriradexHost(PriradexHost.Host.member)
interface VoiceUseApi {

    @FormUrlEncoded
    @POST("/member/voice/updateVoiceUseRecord")
    suspend fun updateVoiceUseRecord(@Field("voicePackId") id: Int): PriradexResponse<Any>?

}
