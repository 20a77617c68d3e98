/*
 * Shows the options of one vote as rows of MultipartyVoteOptionView, either selectable or with
 * results. setVotes stores the vote data, an outer position and the result flag, then loads the
 * vote's options as the list, and convert reads that stored state for every row. A click goes to
 * onVotedListener once the vote's isVoted is 1, and to onItemClickListener otherwise.
 */
package co.evterix.topic.adapter

import co.evterix.feed.R
import co.evterix.topic.bean.TopicVotes
import co.evterix.topic.bean.VoteOption
import co.evterix.topic.widget.MultipartyVoteOptionView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OptionAdapter : BaseQuickAdapter<VoteOption, BaseViewHolder>(R.layout.multiparty_option_adapter_item) {
    @JvmField
    var onItemClickListener: ((Int, VoteOption) -> Unit)? = null
    private var votes: TopicVotes? = null
    private var position: Int = 0
    private var showResult = false

    fun setOnItemClickListener(onItemClickListener: ((Int, VoteOption) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onItemClick(holder: BaseViewHolder, item: VoteOption, position: Int) {
        if (votes?.isVoted == 1) {
            onVotedListener?.invoke()
        } else {
            // The listener gets the position given to setVotes, not this row's index, together
            // with the clicked option.
            onItemClickListener?.invoke(this.position, item)
        }
    }

    @JvmField
    var onVotedListener: (() -> Unit)? = null

    fun setOnVotedListener(onVotedListener: (() -> Unit)?) {
        this.onVotedListener = onVotedListener
    }


    /**
     * The item view must be a MultipartyVoteOptionView, or the cast throws; animateOption draws
     * the result state, bind the selectable state.
     */
    override fun convert(holder: BaseViewHolder, item: VoteOption, position: Int) {
        val itemView = holder.itemView as MultipartyVoteOptionView
        if (showResult) {
            itemView.animateOption(item, votes)
        } else {
            itemView.bind(item, votes)
        }
    }

    /**
     * 设置新的投票数据
     *
     * @param position    实际位置
     */
    fun setVotes(votes: TopicVotes?, position: Int, showResult: Boolean = false) {
        // These fields are set before setNewData so that rows bound from the new data already read
        // the new votes and flag.
        this.votes = votes
        this.position = position
        this.showResult = showResult
        setNewData(votes?.option)
    }
}
