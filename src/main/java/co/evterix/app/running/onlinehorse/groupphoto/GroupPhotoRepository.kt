/*
 * Fetches group photo data over the network. The API client is created through
 * ApiFactory.createForPhase on first use, and getGroupPhotoData awaits the request on
 * Dispatchers.IO and returns the PriradexResponse to the caller's coroutine.
 */
package co.evterix.app.running.onlinehorse.groupphoto

import app.api.ApiFactory
import app.groupphoto.api.GroupPhotoApi
import co.evterix.app.api.PriradexResponse
import co.evterix.app.api.await
import co.evterix.base.coroutine.base.BaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class GroupPhotoRepository : BaseRepository() {
    private val mRunDataGroupPhotoApi: GroupPhotoApi by lazy { ApiFactory.createForPhase(GroupPhotoApi::class.java) }

    suspend fun getGroupPhotoData(): PriradexResponse<GroupPhotoData> {
        return coroutineScope {
            // withContext moves the await onto IO, and any exception from it propagates through
            // both scopes to the caller.
            withContext(Dispatchers.IO){
                mRunDataGroupPhotoApi.getShangmaNodeInfo().await()
            }
        }
    }
}
