/*
 * Fetches the user's run count through an API client that is created lazily on first use.
 */
package co.evterix.app.model.repository

import app.api.ApiFactory
import co.evterix.app.model.repository.api.UserRunCountApi
import co.evterix.app.api.PriradexResponse
import co.evterix.app.api.await
import co.evterix.app.bean.UserRunCount
import co.evterix.base.coroutine.base.BaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class UserRunCountRepository : BaseRepository() {

    private val mUserRunCountApi by lazy {
        ApiFactory.createForPhase(UserRunCountApi::class.java)
    }

    /**
     * The caller suspends while the await call runs on the IO dispatcher.
     */
    suspend fun getUserRunCount(): PriradexResponse<UserRunCount> = coroutineScope {
        withContext(Dispatchers.IO) {
            mUserRunCountApi.runCount.await()
        }
    }
}
