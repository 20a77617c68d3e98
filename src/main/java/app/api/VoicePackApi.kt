/*
 * A suspending call on the advert host that lists voice packs; the response, its list and each
 * item may be null.
 */
package app.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.Voice

import retrofit2.http.GET

@PriradexHost(PriradexHost.Host.advert)
interface VoicePackApi {
    @GET("/voice/vpackList")
    suspend fun getVoicePackList(): PriradexResponse<List<Voice?>?>?
}
