package app.net.api.tiny

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.UserRunCount
import r.b0.e

@PriradexHost(PriradexHost.Host.u)
interface UserApi {

    @e("/user/getCount")
    fun getRunCount(): r.c<PriradexResponse<UserRunCount>>
}
