/*
 * Fetches the voice pack list from the host marked advert in one suspending Retrofit call.
 */
package co.evterix.app.api

import co.evterix.app.bean.Voice

import retrofit2.http.GET

@PriradexHost(PriradexHost.Host.advert)
interface VoiceListApi {
    @GET("/voice/vpackList")
    suspend fun getVoicePackList(): PriradexResponse<List<Voice>>
}
