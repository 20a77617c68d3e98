/*
 * Wraps repository calls for run treasures in coroutines on viewModelScope and publishes their
 * outcomes through LiveData fields. Each of the three query methods pairs a data LiveData with its
 * own error LiveData. A successful response sets the data field. A response that is not
 * successful, or any thrown Exception, sets the error field instead. postRunEgg differs: it
 * ignores the response and reports only thrown failures, through the inherited error LiveData as
 * ExceptionInfo. All shared state is these LiveData fields plus one repository created per view
 * model instance.
 */
package co.evterix.record.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.result.ExceptionInfo
import co.evterix.app.exception.MyException
import co.evterix.base.coroutine.base.BaseViewModel
import co.evterix.record.bean.RunEgg
import co.evterix.record.bean.ShareTreasureInfo
import co.evterix.record.bean.UnLockResult
import co.evterix.record.model.repository.RunEggRepository
import kotlinx.coroutines.launch

class EggViewModel : BaseViewModel() {

    val runEggs: MutableLiveData<List<RunEgg>> = MutableLiveData()
    val nearbyError: MutableLiveData<Throwable> = MutableLiveData()

    val treasureInfo: MutableLiveData<ShareTreasureInfo> = MutableLiveData()

    val treasureError: MutableLiveData<Throwable> = MutableLiveData()

    val unlockResult: MutableLiveData<UnLockResult> = MutableLiveData()

    val unlockError: MutableLiveData<Throwable> = MutableLiveData()

    private val repository: RunEggRepository = RunEggRepository()

    fun getNearbyTreasure(latitude: Double, longitude: Double) {
        // Setting value directly rather than posting works because viewModelScope dispatches on
        // the main thread.
        viewModelScope.launch {
            try {
                val response = repository.getNearbyTreasure(latitude, longitude)
                if (response.isSuccessful) {
                    runEggs.value = response.data
                } else {
                    // Observers receive both failure kinds in the same field, so they cannot tell
                    // a failed response from an exception by the field alone.
                    nearbyError.value = response.throwable
                }
            } catch (e: Exception) {
                nearbyError.value = e
            }
        }
    }

    fun getTreasureInfo(id: Long, type: Int) {
        viewModelScope.launch {

            try {
                val response = repository.getTreasureInfo(id, type)
                if (response.isSuccessful) {
                    treasureInfo.value = response.data
                } else {
                    treasureError.value = response.throwable
                }
            } catch (e: Exception) {
                treasureError.value = e
            }
        }
    }

    fun userTreasureAfterRun(id: Long) {

        viewModelScope.launch {

            try {
                // The unlock outcome lands in unlockResult; its failures stay separate from the
                // nearby and treasure-info errors.
                val response = repository.userTreasureAfterRun(id)
                if (response.isSuccessful) {
                    unlockResult.value = response.data
                } else {
                    unlockError.value = response.throwable
                }
            } catch (e: Exception) {
                unlockError.value = e
            }
        }
    }

    // Failures are reported through the shared error LiveData with code "-1".
    fun postRunEgg(lockInfo: String, postRunId: Long) {
        viewModelScope.launch {
            try {
                // The response is not inspected, so only an exception reaches the error path.
                repository.postAfterRun(lockInfo, postRunId)
            } catch (e: Exception) {
                // The cause is used when present, otherwise the caught exception itself; for
                // example, a wrapper exception around a network error yields the network error's
                // message.
                val msg = MyException.getException(e.cause ?: e).message
                // A null message still produces an ExceptionInfo, with "UnKnown" as its text.
                error.value = if (msg != null) {
                    ExceptionInfo("-1", msg)
                } else {
                    ExceptionInfo("-1", "UnKnown")
                }
            }
        }
    }
}
