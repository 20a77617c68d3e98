package co.evterix.app.running.onlinehorse.groupphoto

import app.api.ApiFactory
import app.groupphoto.api.RunDataGroupPhotoApi
import co.evterix.app.api.PriradexResponse
import co.evterix.app.api.await
import co.evterix.base.coroutine.base.BaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class GroupPhotoRepository : BaseRepository() {
    private val mRunDataGroupPhotoApi: RunDataGroupPhotoApi by lazy { ApiFactory.createForPhase(RunDataGroupPhotoApi::class.java) }

    /**
     * The request and its await run on the IO dispatcher; errors from await reach the caller
     * unchanged.
     */
    suspend fun getGroupPhotoData(): PriradexResponse<GroupPhotoData> {
        return coroutineScope {
            withContext(Dispatchers.IO){
                mRunDataGroupPhotoApi.getGroupPhotoData().await()
            }
        }
    }
}
