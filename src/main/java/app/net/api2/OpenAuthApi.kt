package app.net.api2

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import r.b0.b
import r.b0.d
import r.b0.e
import r.b0.l_2

/**
 * <p>
 * 用于绑定jtour账户的api
 */
@PriradexHost(PriradexHost.Host.openAuth)
interface OpenAuthApi {
    //绑定外部openId
    @d
    @l_2("/3party/jtour/authorize/bind")
    suspend fun bindAuthorization(
        @b("token") token: String?,
        @b("openId") openId: String?,
        @b("refreshToken") refreshToken: String?,
        @b("expiresIn") expiresIn: String?
    ): PriradexResponse<String?>?

    //解绑外部openId
    @e("/3party/jtour/authorize/unbind")
    suspend fun unbindAuthorization(): PriradexResponse<String?>?
}
