/*
 * Shows a recommended vote topic as view type 2, with a shortened name, a description or fallback
 * text, and the participant count.
 */
package topic.list.adapter

import co.evterix.feed.R
import co.evterix.topic.bean.SearchedTopic
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 投票话题推荐
 */
class TopicVoteRecommendProvider : BaseTopicProvider<SearchedTopic, BaseViewHolder>() {


    override fun viewType(): Int = 2

    override fun layout(): Int = R.layout.topic_vote_recommend_item

    override fun convert(holder: BaseViewHolder, data: SearchedTopic, position: Int) {
        // Same write-back truncation as the normal recommendation, but at 15 characters. A
        // 20-character name becomes 15 characters plus "...".
        if ((data.topicName?.length ?: 0) >= 15) {
            data.topicName = data.topicName?.substring(0, 15) + "..."
        }
        holder.setText(R.id.tv_topic_name, buildTitle(data))
        // A null, empty or whitespace-only description is replaced with a fixed prompt inviting
        // the user to vote.
        if (data.topicDesc.isNullOrBlank()) {
            holder.setText(R.id.tv_topic_desc, "这是一个投票话题，赶快来发表你的观点吧~")
        } else {
            holder.setText(R.id.tv_topic_desc, data.topicDesc)
        }
        holder.setText(R.id.tv_topic_vote_num, "${data.topicVotes?.votesNumber}人参与投票")
        //设置item 布局
        applyItemMargins(holder, position)
    }


}
