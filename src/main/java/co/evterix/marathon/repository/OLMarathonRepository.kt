/*
 * Thin data source that builds the MarathonApi2 service lazily and returns its unfinished Mls
 * response unchanged, leaving success and error handling to callers.
 */
package co.evterix.marathon.repository

import app.network.api.race.MarathonApi2
import app.api.ApiFactory
import co.evterix.app.api.PriradexResponse
import co.evterix.app.bean.olmarathon.OLMarathonV2

class OLMarathonRepository {

    /**
     * Created once per repository, on the first fetch.
     */
    private val olMarathonApiV2 by lazy {
        ApiFactory.createForPhase(MarathonApi2::class.java)
    }

    suspend fun fetchUnfinishedMls(startTime: Long, endTime: Long, meter:Int): PriradexResponse<List<OLMarathonV2>> {
        return olMarathonApiV2.getAvailableUnfinishedMls(startTime, endTime, meter)
    }
}
