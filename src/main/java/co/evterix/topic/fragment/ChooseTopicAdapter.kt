/*
 * Lists searched topics so one can be picked, showing each topic's name and feed count. Topics of
 * category 2 or 3 are drawn in the disabled colour and refuse selection with a toast. A tap on any
 * other topic returns its name as the "topic" extra with RESULT_OK and finishes the host activity.
 */
package co.evterix.topic.fragment

import android.app.Activity
import android.content.Intent
import android.widget.Toast

import co.evterix.feed.R
import co.evterix.feed.activity.post.ChooseFeedTopicActivityV2
import co.evterix.topic.bean.SearchedTopic

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import app.util.ResourceUtils

class ChooseTopicAdapter : BaseQuickAdapter<SearchedTopic, BaseViewHolder>(R.layout.choose_topic_adapter_item){
    override fun convert(helper: BaseViewHolder, item: SearchedTopic, position: Int) {

        with(helper){
            setText(R.id.tv_topic_name, item.topicName)
            setText(R.id.tv_feed_count, "${item.totalFeed} 动态")

            // Categories 2 and 3 get the grey icon and text colours here, and onItemClick checks
            // the same pair, so both checks must change together to keep look and behaviour
            // matching.
            if (item.topicCategory == 2 || item.topicCategory == 3) {
                setImageResource(R.id.iv_topic_icon, R.drawable.icon_topic_common_enable)
                setTextColor(R.id.tv_topic_name, ResourceUtils.getColor(R.color.ButtonDisableTextColor))
                setTextColor(R.id.tv_feed_count, ResourceUtils.getColor(R.color.ButtonDisableTextColor))
            } else {
                setImageResource(R.id.iv_topic_icon, R.drawable.ico_feed_common_topic)
                setTextColor(R.id.tv_topic_name, ResourceUtils.getColor(R.color.TextPrimary))
                setTextColor(R.id.tv_feed_count, ResourceUtils.getColor(R.color.TextSecondary))
            }
        }
    }

    override fun onItemClick(helper: BaseViewHolder, item: SearchedTopic, position: Int) {
        if (item.topicCategory == 2 || item.topicCategory == 3) {
            Toast.makeText(mContext, "投票话题不可直接选择", Toast.LENGTH_SHORT).show()
        } else {
            val intent = Intent()
            intent.putExtra("topic", item.topicName)
            (mContext as ChooseFeedTopicActivityV2).setResult(Activity.RESULT_OK, intent)
            (mContext as ChooseFeedTopicActivityV2).finish()
        }
    }
}
