/*
 * Binds track challenge tasks to list rows and turns taps into view-model calls. Each bind styles
 * the row's icon, button and label from the task's status code. It also remembers the last bound
 * status-1 task, so submitSelectedTask can later hand it to toFinishV2. Row taps and button taps
 * both go to onTaskClick. That method stops everything when the track detail is marked expired;
 * otherwise it logs an analytics click and starts the finish or reward call for statuses 1 and 2.
 */
package co.evterix.track.adapter

import android.view.View
import android.view.ViewGroup
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.track.R
import co.evterix.track.bean.TrackDetail
import co.evterix.track.bean.TrackTask
import co.evterix.track.mvvm.viewmodel.TrackTaskViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.loading.LoadingView
import track.ui.TextStyles
import track.ui.ToastHelper

/**
 * 跑道挑战任务列表
 */
class TrackTaskAdapter(private val taskViewModel: TrackTaskViewModel, val progressToastView: LoadingView, val trackDetail: TrackDetail?) :
    BaseQuickAdapter<TrackTask, BaseViewHolder>(R.layout.track_task_adapter_item) {

    /**
     * 待完成的任务
     */
    private var selectedTask: TrackTask? = null

    override fun convert(holder: BaseViewHolder, item: TrackTask, position: Int) {
        updateTaskButton(holder, item)
        holder.setText(R.id.tv_task_name, item.taskName)
        // Points are shown with a leading plus sign, e.g. points 20 gives "+20".
        holder.setText(R.id.tv_yueli, "+${item.points}")
        TextStyles.applyBlue(holder.getView(R.id.tv_task_name))
    }

    override fun onItemClick(
        holder: BaseViewHolder,
        item: TrackTask,
        position: Int
    ) {
        // A tap anywhere on the row takes the same path as a tap on the button.
        onTaskClick(item, position)
    }

    fun submitSelectedTask() {
        // Does nothing until at least one status-1 row has been bound.
        selectedTask?.let {
            taskViewModel.toFinishV2(it)
        }
    }

    override fun onViewHolderCreated(holder: BaseViewHolder, parent: ViewGroup, viewType: Int) {
        // Registers btn_task for child clicks, which is how its taps reach onChildClick.
        holder.addOnClickListener(R.id.btn_task)
    }

    /**
     * 刷新任务按钮状态
     * 1：去完成;2:领取;3:已领取;4:已下架....
     */
    private fun updateTaskButton(helper: BaseViewHolder, item: TrackTask) {
        // Statuses 1 and 4 use the dark star and 2 and 3 the light one. A status outside 1 to 4
        // sets nothing on the row.
        when (item.status) {
            1 -> {
                selectedTask = item
                helper.setImageResource(R.id.iv_task_icon, R.drawable.icon_task_dark_star)
                helper.setBackgroundRes(R.id.btn_task, R.drawable.icon_btn_blue_sel)
                helper.setText(R.id.btn_task, "去完成")
                TextStyles.applyBlue(helper.getView(R.id.btn_task))
            }
            2 -> {
                helper.setImageResource(R.id.iv_task_icon, R.drawable.icon_task_light_star)
                helper.setBackgroundRes(R.id.btn_task, R.drawable.icon_btn_red_sel)
                helper.setText(R.id.btn_task, "领取")
                TextStyles.applyPink(helper.getView(R.id.btn_task))
            }
            3 -> {
                helper.setImageResource(R.id.iv_task_icon, R.drawable.icon_task_light_star)
                helper.setBackgroundRes(R.id.btn_task, R.drawable.icon_btn_blue_normal)
                helper.setText(R.id.btn_task, "已领取")
                TextStyles.applyBlueFaded(helper.getView(R.id.btn_task))
            }
            4 -> {
                helper.setImageResource(R.id.iv_task_icon, R.drawable.icon_task_dark_star)
                helper.setBackgroundRes(R.id.btn_task, R.drawable.icon_btn_blue_sel)
                helper.setText(R.id.btn_task, "已下架")
                TextStyles.applyBlueFaded(helper.getView(R.id.btn_task))
            }
        }
    }

    override fun onChildClick(
        holder: BaseViewHolder,
        item: TrackTask,
        position: Int,
        view: View
    ) {
        when (view.id) {
            R.id.btn_task -> onTaskClick(item, position)
            else -> {
            }
        }
    }

    private fun onTaskClick(item: TrackTask, position: Int) {
        // A track with isExpired == 1 stops every tap with a toast before any analytics or
        // view-model call. A null trackDetail skips this check.
        if (trackDetail != null && trackDetail.isExpired == 1) {
            ToastHelper.showToast(
                mContext,
                "当前活动已下架"
            )
            return
        }
        when (item.status) {
            1 -> {
                // The reported position is one-based, so the third row (position 2) is sent as 3.
                // A missing level title is sent as an empty string.
                AnalyticsManager.Builder(
                    AnalyticsProperty.FAST_TRACK_CLICK(
                        "跑道详情页-挑战任务列表",
                        position + 1,
                        item.trackTitle,
                        trackDetail?.levelTitle ?: "",
                        "去完成"
                    )
                ).buildTrackV2("fast_track_click")
                // The loading view is shown before the request starts, so the user sees progress
                // while it runs.
                progressToastView.showProgress("加载中...")
                taskViewModel.toFinish(item)
            }
            2 -> {
                AnalyticsManager.Builder(
                    AnalyticsProperty.FAST_TRACK_CLICK(
                        "跑道详情页-挑战任务列表",
                        position + 1,
                        item.trackTitle,
                        trackDetail?.levelTitle ?: "",
                        "领取"
                    )
                ).buildTrackV2("fast_track_click")
                progressToastView.showProgress("加载中...")
                // Status 2 claims the reward. Statuses 3 and 4 match no branch, so a tap on them
                // does nothing.
                taskViewModel.getAward(item)
            }
        }
    }

}
