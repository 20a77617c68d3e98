/*
 * Shows the stored search tags as a flow of tappable chips. Tapping a chip posts that tag on the
 * "topic_search" event channel.
 */
package co.evterix.topic.vh

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.widget.TextView

import co.evterix.base.widget.TagFlowLayout
import co.evterix.feed.R
import co.evterix.topic.bean.TopicSearchHistory

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class TopicSearchHistoryProvider : BaseItemProvider<TopicSearchHistory, BaseViewHolder>() {

    override fun viewType() = 3
    override fun layout() = R.layout.topic_search_history_item

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: TopicSearchHistory, position: Int) {

        val tagFlayCantainer = holder.itemView as TagFlowLayout

        // Recycled rows still hold the chips from their last bind. An empty tag list leaves the
        // row blank.
        tagFlayCantainer.removeAllViews()

        item.tag.forEach {

            // Inflated with attachToRoot set to false, so the chip is added to the row only once,
            // by addView below.
            val tagView = LayoutInflater.from(mContext)
                .inflate(R.layout.topic_search_tag, tagFlayCantainer, false) as TextView

            tagView.text = "#  $it"
            tagView.setOnClickListener { tagView ->
                LiveEventBus.get("topic_search", String::class.java).post(it)
                SensorsDataAutoTrackHelper.trackViewOnClick(tagView)
            }
            tagFlayCantainer.addView(tagView)
        }
    }

}
