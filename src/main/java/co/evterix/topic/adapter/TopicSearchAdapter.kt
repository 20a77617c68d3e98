/*
 * Mixes three kinds of rows in one untyped list, each drawn by a provider added in init.
 * getViewType picks by class: TopicSearchHistory gives 3, String gives 2, SearchedTopic gives 1,
 * and any other object gives -1.
 */
package co.evterix.topic.adapter

import co.evterix.topic.bean.SearchedTopic
import co.evterix.topic.bean.TopicSearchHistory
import co.evterix.topic.vh.TopicSearchHeaderProvider
import co.evterix.topic.vh.TopicSearchHistoryProvider
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemAdapter
import topic.list.adapter.TopicSearchProvider

class TopicSearchAdapter : MultipleItemAdapter<Any, BaseViewHolder>() {

    init {
        addItemProvider(TopicSearchProvider(), TopicSearchHeaderProvider(), TopicSearchHistoryProvider())
    }

    override fun getViewType(item: Any): Int {
        return when {
            item is TopicSearchHistory -> 3
            item is String -> 2
            item is SearchedTopic -> 1
            else -> -1
        }
    }

}
