/*
 * Fetches a track's record card and invite card from the challenge card API and publishes each
 * result to its own LiveData. Each fetch runs through launchMainPriradex, whose success or error
 * callback wraps the response as Result2.Success or Result2.Error. Observers read these results
 * through the getters. The two fetches share only the lazily created API.
 */
package co.evterix.track.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiFactory
import app.net.result.Result2
import co.evterix.base.coroutine.base.BaseViewModel
import track.api.ChallengeCardApi
import co.evterix.track.bean.InviteCardInfo
import co.evterix.track.bean.RecordCardInfo

class TrackShareViewModel : BaseViewModel() {

    /**
     * The API instance is created on the first fetch and reused after that.
     */
    private val trackShareApi by lazy { ApiFactory.createForPhase(ChallengeCardApi::class.java) }

    private val inviteCardInfoLiveData: MutableLiveData<Result2<InviteCardInfo>> = MutableLiveData()
    private val recordCardInfoLiveData: MutableLiveData<Result2<RecordCardInfo>> = MutableLiveData()

    /**
     * Returns the mutable holder itself, so callers can also set values on it.
     */
    fun getRecordCardInfoLiveData(): MutableLiveData<Result2<RecordCardInfo>> {
        return recordCardInfoLiveData
    }

    fun getInviteCardInfoLiveData(): MutableLiveData<Result2<InviteCardInfo>> {
        return inviteCardInfoLiveData
    }

    /**
     * Each call sends a new request for trackId, and its outcome replaces any earlier value in
     * recordCardInfoLiveData.
     */
    fun getRecordCardInfo(trackId: Int) {
        launchMainPriradex<RecordCardInfo> {
            request {
                trackShareApi.getUserChallengeInfo(trackId)
            }

            // Assigning value directly requires the main thread; launchMainPriradex runs these
            // callbacks there.
            success {
                recordCardInfoLiveData.value = Result2.Success(it)
            }

            error {
                recordCardInfoLiveData.value = Result2.Error(it)
            }
        }
    }

    fun getInviteCardInfo(trackId: Int) {
        launchMainPriradex<InviteCardInfo> {
            request {
                trackShareApi.getInviteCard(trackId)
            }

            success {
                inviteCardInfoLiveData.value = Result2.Success(it)
            }

            // An Error replaces any earlier Success, so observers see only the latest outcome.
            error {
                inviteCardInfoLiveData.value = Result2.Error(it)
            }
        }
    }
}
