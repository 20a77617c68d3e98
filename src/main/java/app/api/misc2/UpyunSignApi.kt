package app.api.misc2

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import r.b0.b
import r.b0.d
import r.b0.l_2

/**
 * Requests go to the misc host named by PriradexHost, not the default one.
 */
@PriradexHost(PriradexHost.Host.misc)
interface UpyunSignApi {
    @d
    @l_2("/upyun/sign")
    suspend fun getUpyunSign(
        @b("method") method: String,
        @b("uri") uri: String,
        @b("policy") policy: String
    ): PriradexResponse<String>?
}
