/*
 * Lists tasks that earn contribution score, each with a name, score, description and status
 * button. The button's click is registered once per view holder in onViewHolderCreated, which is
 * what lets onChildClick run. onChildClick sends an analytics event with the task's current status
 * and then starts the task's jumpUrl through TorvaDor.
 */
package co.evterix.topic.adapter

import android.view.View
import android.view.ViewGroup
import app.util.ResourceUtils
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.feed.R
import co.evterix.topic.bean.Mission
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvador.TorvaDor

class TopicContributionAdapter : BaseQuickAdapter<Mission, BaseViewHolder>(R.layout.topic_contribution_adapter_item) {

    override fun convert(helper: BaseViewHolder, item: Mission, position: Int) {
        helper.setText(R.id.tv_task_name, item.name)
        helper.setGone(R.id.tv_source, item.score > 0)
        // The text is written even when the score is not positive, so a score of 0 yields "+0" in
        // a view whose visibility follows score > 0.
        helper.setText(R.id.tv_source, "+" + item.score)
        helper.setText(R.id.tv_task_desc, item.description)
        // Only 0 and 1 are handled, so any other value leaves the button's text, color and
        // background as a recycled view last had them.
        when (item.isComplete) {
            0 -> {
                helper.setText(R.id.btn_task_status, "去完成")
                helper.setTextColor(R.id.btn_task_status, ResourceUtils.getColor(R.color.white))
                helper.setBackgroundRes(R.id.btn_task_status, R.drawable.bg_theme_secondary_corner_4)
            }
            1 -> {
                helper.setText(R.id.btn_task_status, "已完成")
                helper.setTextColor(R.id.btn_task_status, ResourceUtils.getColor(R.color.ButtonDisableTextColor))
                helper.setBackgroundRes(R.id.btn_task_status, R.drawable.bg_theme_disenable_corner_4)
            }
        }
    }

    override fun onViewHolderCreated(vh: BaseViewHolder, parent: ViewGroup, viewType: Int) {
        vh.addOnClickListener(R.id.btn_task_status)
    }

    override fun onChildClick(helper: BaseViewHolder, item: Mission, position: Int, view: View) {
        AnalyticsManager.Builder<Any>()
                .property("click_element_name", "话题大神榜-我的贡献力-贡献明细")
                .property("click_status", if (item.isComplete == 1) "已完成" else "去完成")
                .property("button_title", item.description)
                .buildTrackV2("feed_click")
        TorvaDor.getInstance().startActivity(mContext, item.jumpUrl)
    }
}
