/*
 * Retrofit service bound through PriradexHost to host u; it returns a Call that the caller must
 * execute or enqueue to fetch the user's run count.
 */
package app.net.api.tiny

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.UserRunCount
import retrofit2.http.GET

@PriradexHost(PriradexHost.Host.u)
interface UserApi {

    @GET("/user/getCount")
    fun getRunCount(): retrofit2.Call<PriradexResponse<UserRunCount>>
}
