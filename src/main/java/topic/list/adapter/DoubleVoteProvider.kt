/*
 * Shows two-sided vote topics as view type 2, with a red and a blue vote button. A button click
 * picks the option whose optionStand matches that side and sends it through the base submitVote.
 * convert fills the title, the rank, the participant count and the two-option vote view.
 */
package topic.list.adapter

import android.view.ViewGroup
import android.widget.Toast
import co.evterix.feed.R
import co.evterix.topic.bean.SearchedTopic
import co.evterix.topic.widget.DoubleVoteOptionView
import com.chad.library.adapter.base.BaseViewHolder
import topic.provider.TopicProvider
import android.view.View

/**
 * 话题列表- 双方投票话题
 */
class DoubleVoteProvider(topicProvider: TopicProvider) : BaseTopicProvider<SearchedTopic, BaseViewHolder>(topicProvider) {
    override fun viewType(): Int = 2

    override fun layout(): Int = R.layout.topic_double_adapter_item

    /**
     * Registers both buttons so that their clicks reach onChildClick instead of the item click.
     */
    override fun onViewHolderCreated(holder: BaseViewHolder, parent: ViewGroup, viewType: Int) {
        holder.addOnClickListener(R.id.btn_red)
                .addOnClickListener(R.id.btn_blue)
    }

    override fun onChildClick(holder: BaseViewHolder, data: SearchedTopic, position: Int, childView: View) {
        if (childView.id == R.id.btn_red) {
            // The red button maps to optionStand 2 and the blue one to 3. Missing vote data, a
            // missing option list or no matching option all show a failure toast and send no vote.
            val voteOption = data.topicVotes?.option?.filter { it.optionStand == 2 }?.getOrNull(0)
            if (voteOption == null) {
                Toast.makeText(mContext, "投票失败", Toast.LENGTH_SHORT).show()
                return
            }
            submitVote(data.topicCategory, data.topicName, voteOption)
        } else if (childView.id == R.id.btn_blue) {
            val voteOption = data.topicVotes?.option?.filter { it.optionStand == 3 }?.getOrNull(0)
            if (voteOption == null) {
                Toast.makeText(mContext, "投票失败", Toast.LENGTH_SHORT).show()
                return
            }
            submitVote(data.topicCategory, data.topicName, voteOption)
        }
    }

    override fun convert(holder: BaseViewHolder, data: SearchedTopic, position: Int) {
        holder.setText(R.id.tv_topic_name, buildTitle(data))
        bindRank(topicType?.topicType ?: 0, holder, position)
        bindVotes(holder, data)
    }

    /**
     * 设置投票视图
     */
    fun bindVotes(holder: BaseViewHolder, data: SearchedTopic, needAnim: Boolean = false) {
        holder.setText(R.id.tv_topic_vote_num, "${data.topicVotes?.votesNumber}人参与投票")
        // needAnim is false for normal binding. Callers that pass true tell the option view to
        // animate its vote state.
        holder.getView<DoubleVoteOptionView>(R.id.double_option_view).setVotes(data.topicVotes, needAnim)
    }
}
