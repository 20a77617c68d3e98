/*
 * Shared base for the topic list item providers of a multi-type RecyclerView adapter, covering
 * item clicks, titles, ranks, votes and spacing. A click on an item logs a "feed_click" analytics
 * event and opens the topic detail page. Subclasses call buildTitle, bindRank and applyItemMargins
 * from their convert methods, and vote buttons go through submitVote. The optional TopicProvider
 * supplies the view model and progress view, so votes only reach it when one was passed in. The
 * mutable topicType field is set from outside; its name feeds analytics and navigation, and its
 * numeric type decides whether ranks show.
 */
package topic.list.adapter

import android.text.SpannableStringBuilder
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.SpannableBuilder
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.feed.R
import co.evterix.topic.bean.SearchedTopic
import co.evterix.topic.bean.TopicType
import co.evterix.topic.bean.VoteOption
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.torvador.GActivityCenter
import topic.provider.TopicProvider

/**
 * 话题列表Provider
 */
abstract class BaseTopicProvider<T, B : BaseViewHolder>(val topicProvider: TopicProvider? = null) : BaseItemProvider<SearchedTopic, BaseViewHolder>() {

    /**
     * Left null until the owner assigns it; while null, the analytics and detail-page type name
     * are null and subclasses pass 0 to bindRank, which hides the rank.
     */
    var topicType: TopicType? = null


    override fun onItemClick(holder: BaseViewHolder, data: SearchedTopic, position: Int) {
        // Turns the comma-separated mark codes into a "|"-joined label. For example, "1,3" gives
        // "热|有奖". An unknown code adds no text but still gets a separator, so "1,9,2" gives
        // "热||新".
        val topicMark = StringBuffer()
        val markList = data.topicMark?.split(",")
        markList?.let {
            for (index in it.indices) {
                it[index].let {
                    when (it) {
                        "1" -> topicMark.append("热")
                        "2" -> topicMark.append("新")
                        "3" -> topicMark.append("有奖")
                        else -> {}
                    }
                }
                // Here "it" is the whole split list again, because the inner let has closed, so a
                // separator goes after every entry but the last.
                if (index != it.size - 1) {
                    topicMark.append("|")
                }
            }
        }
        // This local shadows the topicType field, which is why the analytics call below reaches
        // the field through this@BaseTopicProvider.
        val topicType = when (data.topicCategory) {
            2 -> "投票话题-双方立场"
            3 -> "投票话题-多方立场"
            else -> "常规话题"
        }
        AnalyticsManager.Builder<Any>()
                .property("click_element_name", "话题-话题列表")
                .property("click_element_position", position)
                .property("topic_type", this@BaseTopicProvider.topicType?.topicTypeName)
                .property("topic_id", data.topicId)
                .property("topic_name", data.topicName)
                .property("topic_category", topicType)
                .property("topic_topic_sign", topicMark.toString())
                .buildTrackV2("feed_click")
        // Opens the detail page with the topic's id and name and the list's type name, using the
        // context held by BaseItemProvider.
        GActivityCenter
                .TopicDetailActivityV3()
                .topicId(data.topicId)
                .topicName(data.topicName)
                .topicTypeName(this.topicType?.topicTypeName)
                .start(mContext)
    }

    /**
     * 构建标题
     */
    fun buildTitle(data: SearchedTopic): SpannableStringBuilder {
        // Builds the title from the topic icon, the name, and one text tag plus icon for each mark
        // present. Codes other than 1 to 3 are ignored, and a null topicMark gives no marks.
        val mark = data.topicMark?.split(",")
        val builder = SpannableBuilder.newBuilder("topic")
        builder.appendImage(R.drawable.ico_feed_common_topic_select)
        //话题名字
        builder.append(" ${data.topicName}")
        builder.append(" ")
        //话题标记
        val markList: MutableList<String?> = mutableListOf()
        // Marks always come out in the fixed order prize, hot, new, each at most once, whatever
        // order topicMark lists them in. For example, "2,1,1" yields hot then new. A code that is
        // absent yields null, which matches no branch below.
        markList.add(mark?.firstOrNull { it == "3" })
        markList.add(mark?.firstOrNull { it == "1" })
        markList.add(mark?.firstOrNull { it == "2" })
        markList.forEach {
            when (it) {
                "1" -> {
                    builder.append("hot")
                    builder.appendImage(R.drawable.icon_topic_hot)
                    builder.append(" ")
                }
                "2" -> {
                    builder.append("new")
                    builder.appendImage(R.drawable.icon_topic_new)
                    builder.append(" ")
                }
                "3" -> {
                    builder.append("prize")
                    builder.appendImage(R.drawable.icon_topic_prize)
                    builder.append(" ")
                }
            }

        }
        return builder.build()


    }

    /**
     * 绑定排名
     */
    fun bindRank(type: Int, holder: BaseViewHolder, position: Int) {
        // Only list type 3 shows a numeric rank. Positions 0 to 2 are coloured red and later ones
        // secondary, so position 2 shows "3" in red and position 3 shows "4" in grey. Every other
        // type passes false to setGone for both rank views.
        if (type == 3) {
            if (position < 3) {
                holder.setTextColor(R.id.tv_topic_rank, ResourceUtils.getColor(R.color.ThemePrimaryRed))
            } else {
                holder.setTextColor(R.id.tv_topic_rank, ResourceUtils.getColor(R.color.TextSecondary))
            }
            holder.setGone(R.id.tv_topic_rank, true)
            holder.setGone(R.id.tv_up_rank, true)
            holder.setText(R.id.tv_topic_rank, "${(position + 1)}")
        } else {
            holder.setGone(R.id.tv_topic_rank, false)
            holder.setGone(R.id.tv_up_rank, false)
        }
    }


    /**
     * 投票
     */
    fun submitVote(topicCategory: Int, topicName: String?, voteOption: VoteOption) {
        // Both calls are skipped through the safe calls when no TopicProvider was given, but the
        // analytics event below is still logged.
        topicProvider?.provideProgressView()?.showProgress("投票中...")
        topicProvider?.provideViewModel()?.vote(topicCategory, voteOption.topicId, voteOption.id)
        AnalyticsManager.Builder<Any>()
                .property("click_element_name", "投票")
                .property("topic_type", topicType?.topicTypeName)
                .property("topic_id", voteOption.topicId)
                .property("topic_name", topicName)
                .property("button_title", voteOption.buttonTitle)
                .property("vote_position", "话题列表")
                .buildTrackV2("feed_click")
    }

    /**
     * 设置项与项之间的左右边距
     */
    fun applyItemMargins(holder: BaseViewHolder, position: Int) {
        // Sets horizontal spacing for a horizontal row: 16dp before the first item, 12dp between
        // items and 16dp after the last. A list of one item matches the first branch only, so it
        // gets no right margin. The cast requires the item view to be laid out by a RecyclerView.
        val itemView = holder.itemView
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        if (position == 0) {
            layoutParams.leftMargin = ScreenUtils.dp2px(16f)
            layoutParams.rightMargin = 0
        } else if (position == mData.size - 1) {
            layoutParams.leftMargin = ScreenUtils.dp2px(12f)
            layoutParams.rightMargin = ScreenUtils.dp2px(16f)
        } else {
            layoutParams.leftMargin = ScreenUtils.dp2px(12f)
            layoutParams.rightMargin = 0
        }
        // Assigning the params back makes the view apply the changed margins.
        itemView.layoutParams = layoutParams
    }
}
