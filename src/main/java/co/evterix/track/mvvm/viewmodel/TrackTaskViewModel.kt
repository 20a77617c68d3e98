/*
 * Sends finish and award requests for a track task through TrackApi. toFinish reports its result
 * as a Result2 in taskLiveData, getAward posts a TrackTaskEvent on the "track_task_award" bus, and
 * toFinishV2 reports nothing.
 */
package co.evterix.track.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiFactory
import app.net.result.Result2
import co.evterix.base.coroutine.base.BaseViewModel
import track.api.TrackApi
import co.evterix.track.bean.TrackTask
import co.evterix.track.bean.TrackTaskEvent
import com.jeremyliao.liveeventbus.LiveEventBus

class TrackTaskViewModel : BaseViewModel() {
    /**
     * Built on first use and then shared by all three methods.
     */
    private val trackApi by lazy { ApiFactory.createForPhase(TrackApi::class.java) }
    val taskLiveData = MutableLiveData<Result2<TrackTask>>()

    fun toFinish(trackTask: TrackTask) {
        launchMainPriradex<Void> {
            request { trackApi.finishTrack(trackTask.trackId, trackTask.taskId) }
            // The response data is not read; observers get back the same trackTask that was passed
            // in.
            success { data ->
                taskLiveData.value = Result2.Success(trackTask)
            }
            error { error ->
                taskLiveData.value = Result2.Error(error)
            }
        }
    }

    fun toFinishV2(trackTask: TrackTask) {
        // The outcome of this request is deliberately ignored
        launchMainPriradex<Void> {
            request { trackApi.finishTrack(trackTask.trackId, trackTask.taskId) }
            success { data ->

            }
            error { error ->

            }
        }
    }

    fun getAward(trackTask: TrackTask) {
        launchMainPriradex<Void> {
            request { trackApi.getAward(trackTask.trackId, trackTask.taskId) }
            // Success posts true with a null message and failure posts false with the error's
            // message, so one subscriber handles both outcomes.
            success { data ->
                LiveEventBus.get("track_task_award",TrackTaskEvent::class.java)
                    .post(TrackTaskEvent(trackTask,true,null)
                    )
            }
            error { error ->
                LiveEventBus.get("track_task_award",TrackTaskEvent::class.java)
                    .post(TrackTaskEvent(trackTask,false,error.message)
                    )
            }
        }
    }
}
