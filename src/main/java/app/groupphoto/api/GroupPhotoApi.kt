package app.groupphoto.api

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.app.running.onlinehorse.groupphoto.GroupPhotoData

import retrofit2.Call
import retrofit2.http.GET

@PriradexHost(PriradexHost.Host.groupphoto)
interface GroupPhotoApi {

    /**
     * The path is absolute, so it replaces any path on the base URL that PriradexHost picks.
     */
    @GET("/shangma/node/getShangmaNodeInfo")
    fun getShangmaNodeInfo(): Call<PriradexResponse<GroupPhotoData>>
}
