/*
 * Binds a searched topic that carries vote options. Each bind builds a fresh option list inside
 * the row: picking an option submits the vote under the topic's name, and a finished vote is
 * passed on as a click on the whole row. The title, the count of voters and the rank come from the
 * same item.
 */
package co.evterix.topic.vh

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.evterix.feed.R
import co.evterix.topic.adapter.OptionAdapter
import co.evterix.topic.bean.SearchedTopic

import com.chad.library.adapter.base.BaseViewHolder

import topic.list.adapter.BaseTopicProvider
import topic.provider.TopicProvider

class TopicMultipartyItemProvider(topicProvider: TopicProvider) :
    BaseTopicProvider<SearchedTopic, BaseViewHolder>(topicProvider) {

    override fun viewType(): Int {
        return 3
    }

    override fun layout(): Int {
        return R.layout.topic_multiparty_adapter_item
    }

    override

    fun convert(holder: BaseViewHolder, item: SearchedTopic, position: Int) {

        val recyclerView = holder.getView<RecyclerView>(R.id.recycler_vote_option)

        // Each bind gives the list a new manager and adapter, so a recycled row keeps nothing from
        // the topic it showed before.
        recyclerView.layoutManager = LinearLayoutManager(mContext)

        val optionAdapter = OptionAdapter()
        optionAdapter.setOnItemClickListener { vote, votes -> submitVote(vote, item.topicName, votes) }
        // Calls the base item-click handler with this row's holder, item and position.
        optionAdapter.setOnVotedListener { super.onItemClick(holder, item, position) }
        recyclerView.adapter = optionAdapter
        optionAdapter.setVotes(item.topicVotes, item.topicCategory)

        //题目
        holder.setText(R.id.tv_topic_name, buildTitle(item))
        //参与投票人数
        holder.setText(R.id.tv_topic_vote_num, "${item.topicVotes?.votesNumber}人参与投票")

        // Ranks this row by its adapter position; when topicType is null the type is 0.
        bindRank(topicType?.topicType ?: 0, holder, position)

    }


}
