/*
 * Binds each TopicType's name into a row and styles it by comparing the bound position with
 * selectedPosition. The activity changes selectedPosition and then calls notifyDataSetChanged to
 * restyle the rows.
 */
package co.evterix.feed.activity.post

import android.graphics.Color
import app.util.ResourceUtils
import co.evterix.feed.R
import co.evterix.topic.bean.TopicType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ChooseTopicTypeAdapter : BaseQuickAdapter<TopicType, BaseViewHolder>(R.layout.choose_topic_type_adapter_item) {
    /**
     * The default of 0 matches the first type, which the activity shows after loading.
     */
    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: TopicType, position: Int) {
        helper.setText(R.id.tv_topic_type, item.topicTypeName)
        if (selectedPosition == position) {
            helper.itemView.setBackgroundColor(ResourceUtils.getColor(R.color.transparent))
            helper.setTextColor(R.id.tv_topic_type, Color.parseColor("#C2C7CC"))
            helper.setGone(R.id.view_selected, true)
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#212428"))
            helper.setTextColor(R.id.tv_topic_type, Color.parseColor("#7E858C"))
            helper.setGone(R.id.view_selected, false)
        }
    }
}
