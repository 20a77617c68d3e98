/*
 * Shows a track's challenge tasks in a list and reacts to the results of acting on them. After the
 * view exists, a caller hands over a TrackDetail through bindTrackDetail, which builds the
 * adapter, stamps every task with the track id and title, and requests the track's virtual data.
 * When the task view model reports a task, a type 1 task either opens the run screen (if virtual
 * data for trackId is cached) or fetches that data, while other types open the task's jumpUrl.
 * Virtual data that arrives is saved locally on the IO dispatcher, and award events from the event
 * bus mark the matching row as status 3.
 */
package co.evterix.track.mvvm.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.loading.BaseLoading
import app.loading.LoadingView
import app.net.result.Result2
import app.util.QueryParams
import co.evterix.base.coroutine.base.BaseViewModelFragment
import co.evterix.track.R
import co.evterix.track.adapter.TrackTaskAdapter
import co.evterix.track.bean.TrackDetail
import co.evterix.track.bean.TrackTask
import co.evterix.track.bean.TrackTaskEvent
import co.evterix.track.bean.VirtualTrackData
import co.evterix.track.dao.VirtualTrackDataDao
import co.evterix.track.mvvm.viewmodel.TrackTaskViewModel
import co.evterix.track.mvvm.viewmodel.TrackViewModel
import com.torvador.TorvaDor
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import track.ui.ToastHelper

class ChallengeTaskFragment : BaseViewModelFragment<TrackViewModel>() {
    companion object {
        fun newInstance(): ChallengeTaskFragment {
            return ChallengeTaskFragment()
        }
    }

    /**
     * Set in initViews; bindTrackDetail and the observers rely on it, so they must run after
     * onViewCreated.
     */
    private lateinit var taskRecyclerView: RecyclerView
    private lateinit var progressToastView: LoadingView
    /**
     * Stays null until bindTrackDetail runs; refreshAdapter and the award observer dereference it
     * with !!, so both require a bound track first.
     */
    private var taskAdapter: TrackTaskAdapter? = null
    /**
     * Zero means no track is bound yet, and while it is zero the save step in the virtual-data
     * observer skips caching.
     */
    private var trackId = 0
    private var virtualTrackData: VirtualTrackData? = null
    /**
     * Created lazily and scoped to this fragment, separate from the base TrackViewModel; it is
     * shared with the adapter and feeds taskLiveData.
     */
    private  val taskViewModel by lazy {
        ViewModelProvider(this).get(TrackTaskViewModel::class.java)
    }

    override fun getViewModelClass(): Class<TrackViewModel> {
        return TrackViewModel::class.java;
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_track_task, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    /**
     * Called once from initViews. The task and virtual-data observers follow the view lifecycle,
     * while the bus observer follows the fragment's own lifecycle.
     */
    private fun observer() {
        taskViewModel.taskLiveData.observe(viewLifecycleOwner, Observer { result ->
            progressToastView.cancel()
            when (result) {
                is Result2.Success -> {
                    val trackTask = result.data
                    when(trackTask!!.taskType) {
                        // The cache check uses the fragment's trackId, not the task's. For
                        // example, with trackId 12 already saved, the run screen opens at once;
                        // otherwise the data is requested and cached by the observer below, and
                        // the run screen is not opened here.
                        1 -> when (VirtualTrackDataDao.instance.hasTrack(trackId)) {
                            true -> QueryParams().let {
                                // isOutdoorRun becomes true only when isOutDoor equals 1.
                                it.put("isOutdoorRun", trackTask.isOutDoor == 1)
                                it.put("trackId", trackTask.trackId)
                                it.put("trackName", trackTask.trackTitle)
                                TorvaDor.getInstance().startActivity(this, "priradex://startrun?" + it.toQueryString())
                            }
                            else ->  viewModel.getVirtualTrackData(trackTask.trackId)
                        }
                        else -> TorvaDor.getInstance().startActivity(this, trackTask.jumpUrl)
                    }
                }
                is Result2.Error -> {
                    showMessage(result.exceptionInfo.message)
                }
            }
        })

        // Events arrive under the "track_task_award" key; each one first dismisses the loading
        // view.
        LiveEventBus.get(
                "track_task_award",
                TrackTaskEvent::class.java
        ).observe(this, Observer { event: TrackTaskEvent? ->
            progressToastView.cancel()
            if (event!!.status) {
                showMessage("悦力值+" + event.trackTask.points)
                // Matches on both taskId and trackId, since loadTasks stamps every task with the
                // track id. If nothing matches, index is -1 and no row is updated.
                val index = taskAdapter!!.data.indexOfFirst {
                    it.taskId == event.trackTask.taskId && it.trackId == event.trackTask.trackId
                }
                if (index >= 0) {
                    // Only the matched row is redrawn through notifyItemChanged, so other rows
                    // keep their state.
                    taskAdapter!!.data[index].status = 3
                    taskAdapter!!.notifyItemChanged(index)
                }
            } else {
                // A null msg shows an empty toast.
                showMessage(event.msg ?: "")
            }
        })

        // Fires both for the fetch made in loadTasks and for the fallback fetch of a type 1 task.
        viewModel.getVirtualTrackResult().observe(viewLifecycleOwner) {
            when(it) {
                is Result2.Success -> {
                    virtualTrackData = it.data
                    // Store the loaded virtual track data locally unless it is already cached
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            if (trackId != 0 && virtualTrackData != null) {
                                // An entry already cached for trackId is left as it is, not
                                // overwritten.
                                if(!VirtualTrackDataDao.instance.hasTrack(trackId)) {
                                    VirtualTrackDataDao.instance.saveTrack(trackId, virtualTrackData!!)
                                }
                            }
                        }
                    }
                }
                is Result2.Error -> {
                    showMessage("赛道虚拟数据加载失败，${it.exceptionInfo.message}")
                }
            }
        }
    }

    fun refreshAdapter() {
        // Only valid after bindTrackDetail has created the adapter.
        taskAdapter!!.submitSelectedTask()
    }

    private fun showMessage(message: String) {
        // Requires the fragment to be attached to an activity.
        ToastHelper.showToast(activity!!, message)
    }

    fun bindTrackDetail(trackDetail: TrackDetail) {
        // A new adapter is built on each bind, sharing taskViewModel and the loading view so that
        // it can start task requests and show progress.
        taskAdapter = TrackTaskAdapter(taskViewModel, progressToastView, trackDetail)
        taskRecyclerView.adapter = taskAdapter

        loadTasks(trackDetail)
    }

    private fun initViews(view: View) {
        taskRecyclerView = view.findViewById(R.id.rv_task)
        taskRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        progressToastView = BaseLoading(requireContext())
        observer()
    }

    private fun loadTasks(detail: TrackDetail) {
        // Assigned before the fetch so that the save guard sees a nonzero id when the result comes
        // back.
        trackId = detail.trackId
        // When trackTasks is null, stamping is skipped and null goes to setNewData.
        detail.trackTasks?.let { tasks ->
            tasks.forEach { task ->
                task.trackId = detail.trackId
                task.trackTitle = detail.trackTitle
            }
        }
        taskAdapter!!.setNewData(detail.trackTasks)
        // Requested on every bind, even when the data is already cached.
        viewModel.getVirtualTrackData(detail.trackId)
    }
}
