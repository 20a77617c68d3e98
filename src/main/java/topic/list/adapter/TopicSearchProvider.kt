/*
 * Shows a search result row holding only the topic name. A click on the row logs a "search"
 * analytics event and opens the topic detail page.
 */
package topic.list.adapter

import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.feed.R
import co.evterix.topic.bean.SearchedTopic
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvador.GActivityCenter

/**
 * 话题搜索Provider
 */
class TopicSearchProvider : BaseItemProvider<SearchedTopic, BaseViewHolder>() {
    /**
     * This provider extends BaseItemProvider directly, so it has none of BaseTopicProvider's
     * titles, ranks, votes or margins.
     */
    override fun viewType(): Int = 1

    override fun layout(): Int = R.layout.topic_search_adapter_item

    override fun convert(holder: BaseViewHolder, data: SearchedTopic, position: Int) {
        holder.setText(R.id.tv_topic_name, data.topicName)
    }

    /**
     * The detail page is opened by name alone; no topic id or type name is passed, unlike the base
     * provider's click.
     */
    override fun onItemClick(holder: BaseViewHolder, data: SearchedTopic, position: Int) {
        AnalyticsManager.Builder<Any>()
                .property("search_position", "话题广场")
                .property("search_source", "社区")
                .buildTrackV2("search")
        GActivityCenter
                .TopicDetailActivityV3()
                .topicName(data.topicName)
                .start(mContext)
    }


}
