package app.network.api.race

import co.evterix.app.api.PriradexHost
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.olmarathon.OLMarathonV2
import r.b0.b
import r.b0.d
import r.b0.l_2

@PriradexHost(PriradexHost.Host.marathon)
interface MarathonApi2 {
    /**
     * Form POST; startTime and endTime bound the search window and meter is sent with them.
     */
    @d
    @l_2("/marathon/availableUnfinishedMls")
    suspend fun getAvailableUnfinishedMls(
        @b("startTime") startTime: Long,
        @b("endTime") endTime: Long,
        @b("meter") meter: Int
    ): PriradexResponse<List<OLMarathonV2>>
}
