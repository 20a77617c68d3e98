/*
 * Fetches one virtual track by id and publishes the outcome, success or error, on
 * virtualTrackResult for the screen to observe.
 */
package com.unity3d.player.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiFactory
import app.net.result.Result2
import co.evterix.base.coroutine.base.BaseViewModel
import com.unity3d.player.api.UnityTrackApi
import com.unity3d.player.bean.TrackResult

/**
 * Loads a virtual track's path for the replay.
 */
class UnityTrackViewModel : BaseViewModel() {

    /**
     * Built on first use, so the API object is not created until getTrackData runs.
     */
    private val trackApi: UnityTrackApi by lazy { ApiFactory.createForPhase(UnityTrackApi::class.java) }

    val virtualTrackResult = MutableLiveData<Result2<TrackResult>>()

    fun getTrackData(trackId: Int) {
        launchMainPriradex<TrackResult> {
            requestBlock = { trackApi.getVirtualPath(trackId) }
            // LiveData.setValue must be called on the main thread, so these blocks rely on the
            // launcher running them there.
            successBlock = { virtualTrackResult.setValue(Result2.Success(it)) }
            errorBlock = { virtualTrackResult.setValue(Result2.Error(it)) }
        }
    }
}
