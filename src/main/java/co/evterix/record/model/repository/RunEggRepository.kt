/*
 * Wraps four treasure API calls as suspend functions, each running its call on the IO dispatcher
 * inside a supervisor scope and returning the awaited PriradexResponse unchanged.
 */
package co.evterix.record.model.repository

import app.api.ApiFactory
import co.evterix.app.api.PriradexResponse
import co.evterix.app.api.await
import co.evterix.base.coroutine.base.BaseRepository
import treasure.api.TreasureApi as RunEggApi
import co.evterix.record.bean.RunEgg
import co.evterix.record.bean.ShareTreasureInfo
import co.evterix.record.bean.UnLockResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class RunEggRepository : BaseRepository() {

    /**
     * Built on first access by any method, then reused by all later calls.
     */
    private val mRunEggApi: RunEggApi by lazy {
        ApiFactory.createForPhase(RunEggApi::class.java)
    }

    suspend fun getNearbyTreasure(
        latitude: Double,
        longitude: Double
    ): PriradexResponse<List<RunEgg>> {
        // An exception from await is not caught here; it leaves supervisorScope and reaches the
        // caller, so callers must handle failed requests.
        return supervisorScope {
            // Runs the call on the IO dispatcher, off the caller's thread.
            withContext(Dispatchers.IO) {
                mRunEggApi.getNearbyTreasure(latitude, longitude).await()
            }
        }
    }

    suspend fun postAfterRun(
        lockInfo: String,
        postRunId: Long
    ): PriradexResponse<UnLockResult> {
        return supervisorScope {
            withContext(Dispatchers.IO) {
                // Sends lockInfo and postRunId to the unlock-after-run endpoint; the result is an
                // UnLockResult, the same type userTreasureAfterRun returns.
                mRunEggApi.postUnlockAfterRun(lockInfo, postRunId).await()
            }
        }
    }

    suspend fun getTreasureInfo(
        id: Long,
        type: Int
    ): PriradexResponse<ShareTreasureInfo> {
        return supervisorScope {
            withContext(Dispatchers.IO) {
                mRunEggApi.getTreasureInfo(id, type).await()
            }
        }
    }

    suspend fun userTreasureAfterRun(id: Long): PriradexResponse<UnLockResult> {
        return supervisorScope {
            withContext(Dispatchers.IO) {
                mRunEggApi.getUnlockTreasureAfterRun(id).await()
            }
        }
    }
}
