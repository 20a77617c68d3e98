/*
 * Loads a track's challenge history and exposes the outcome as LiveData. getHistoryRecord starts a
 * request through the BaseViewModel launcher, and observers of getHistoryRecordLiveData receive
 * either a Success or an Error wrapper.
 */
package co.evterix.track.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData

import app.api.ApiFactory
import co.evterix.base.coroutine.base.BaseViewModel
import app.net.result.Result2
import track.api.TrackApi
import co.evterix.track.bean.history.HistoryRecord

class HistoryViewModel : BaseViewModel() {
    private val trackApi: TrackApi by lazy {
        ApiFactory.createForPhase(TrackApi::class.java)
    }

    private val historyRecord = MutableLiveData<Result2<HistoryRecord>>()

    fun getHistoryRecordLiveData(): MutableLiveData<Result2<HistoryRecord>> = historyRecord
    fun getHistoryRecord(trackId:Int) {
        launchMainPriradex<HistoryRecord> {
            setRequestBlock { trackApi.getChallengeHistory(trackId) }
            // Setting value directly requires these callbacks to run on the main thread, and each
            // result replaces the previous one.
            setSuccessBlock { historyRecord.value = Result2.Success(it) }
            setErrorBlock { historyRecord.value = Result2.Error(it) }
        }
    }

}
