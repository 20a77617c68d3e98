/*
 * Shows recommended topics with the two providers added in init. getViewType maps topicCategory 1
 * to type 1 and every other value to type 2.
 */
package co.evterix.topic.adapter

import co.evterix.topic.bean.SearchedTopic
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemAdapter
import topic.list.adapter.TopicRecommendProvider
import topic.list.adapter.TopicVoteRecommendProvider

class TopicRecommendAdapter : MultipleItemAdapter<SearchedTopic, BaseViewHolder>() {

    init {
        addItemProvider(TopicRecommendProvider(), TopicVoteRecommendProvider())
    }

    override fun getViewType(item: SearchedTopic): Int {
        return if (item.topicCategory == 1) 1 else 2
    }

}
