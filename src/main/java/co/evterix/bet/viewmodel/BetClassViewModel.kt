/*
 * Fetches topic feeds for a class through a repository and publishes each outcome on one shared
 * LiveData, wrapping success or error together with the caller's request type so observers can
 * tell which request produced it.
 */
package co.evterix.bet.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.result.ExceptionInfo
import app.net.result.Result2
import co.evterix.app.bean.RequestType
import co.evterix.app.domain.Feed
import co.evterix.base.coroutine.base.BaseViewModel

class BetClassViewModel : BaseViewModel() {

    val betClassRepository: BetClassRepository by lazy {
        BetClassRepository()
    }

    val topicFeeds = MutableLiveData<Result2<List<Feed>>>()

    /**
     * Returns the same topicFeeds instance on every call, so an observer attached once receives
     * all later results, which arrive after this method returns.
     */
    fun getTopicFeeds(classId: Int, fid: Long, requestType: RequestType): MutableLiveData<Result2<List<Feed>>> {
        // Failures without an own handler fall back to BaseViewModel's error LiveData
        launchMainOther<List<Feed>> {
            setRequestBlock {
                betClassRepository.getTopicFeeds(classId,fid)
            }
            // A null list is passed through unchanged inside Success.
            setSuccessBlock { data: List<Feed>? ->
                topicFeeds.value = Result2.Success(data, requestType)
            }
            setErrorBlock { info: ExceptionInfo ->
                topicFeeds.value = Result2.Error(info, requestType)
            }
        }
        return topicFeeds
    }

}
