/*
 * Renders lists of SearchedTopic through three item providers, chosen for each item by its
 * topicCategory used as the view type. updateType pushes one TopicType to all three providers so
 * they bind with the same type. convertTopic lets callers rebind a row's votes through the vote
 * provider outside the normal bind pass.
 */
package co.evterix.topic.fragment

import co.evterix.topic.bean.SearchedTopic
import co.evterix.topic.bean.TopicType
import co.evterix.topic.vh.TopicMultipartyItemProvider

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemAdapter

import topic.provider.TopicProvider
import topic.list.adapter.DoubleVoteProvider as TopicListItemProvider
import topic.list.adapter.TopicCoverProvider as SimpleTopicItemProvider

class TopicAdapterV2(topicProvider: TopicProvider) : MultipleItemAdapter<SearchedTopic, BaseViewHolder>() {

    private val simpleProvider = SimpleTopicItemProvider()
    /**
     * The multiparty and vote providers share the same topicProvider passed to the adapter.
     */
    private val multipartyProvider = TopicMultipartyItemProvider(topicProvider)
    private val topicListProvider = TopicListItemProvider(topicProvider)

    fun updateType(type: TopicType?){
        simpleProvider.topicType = type
        multipartyProvider.topicType = type
        topicListProvider.topicType = type
    }

    override fun getViewType(item: SearchedTopic): Int {
        return item.topicCategory
    }

    init {
        addItemProvider(simpleProvider, multipartyProvider, topicListProvider)
    }

    fun convertTopic(holder: BaseViewHolder, item: SearchedTopic, isVoteType:Boolean) {
        // Can pair with a holder from getViewHolderByPosition to refresh one row's votes in place;
        // isVoteType is passed through unchanged.
        topicListProvider.bindVotes(holder, item,isVoteType)
    }

    /**
     * The bound holder at this adapter position, or null when that row is not laid out.
     */
    fun getViewHolderByPosition(position: Int): BaseViewHolder? =
        recyclerView?.findViewHolderForLayoutPosition(position) as? BaseViewHolder
}
