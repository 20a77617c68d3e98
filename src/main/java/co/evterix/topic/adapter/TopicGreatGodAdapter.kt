/*
 * Renders the topic ranking, where the row index itself is the rank. The first three rows get
 * their own background, a right cover whose width shrinks with rank, and white text. Every later
 * row resets the background, cover and text colors, because recycled views may still carry
 * top-three styling. All rows then get a nickname, a score, an avatar and a rank number. A click
 * records an analytics event and then hands the row's uid to FeedUserOnClickListener.
 */
package co.evterix.topic.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.misc2.ImageUrls
import app.util.ResourceUtils
import app.util.ScreenUtils
import co.evterix.app.listener.FeedUserOnClickListener
import co.evterix.app.util.analytics.AnalyticsManager
import co.evterix.app.util.analytics.AnalyticsProperty
import co.evterix.feed.R
import co.evterix.topic.bean.TopicRank
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TopicGreatGodAdapter : BaseQuickAdapter<TopicRank, BaseViewHolder>(R.layout.topic_great_god_adapter_item){

    override fun convert(helper: BaseViewHolder, item: TopicRank, position: Int) {
        //前三名背景图和右侧封面宽度不同
        if (position < 3) {
            helper.setGone(R.id.iv_right_cover, true)
            // The params object is edited in the when below and assigned back afterwards, which is
            // what applies the new width.
            val layoutParams = helper.getView<ImageView>(R.id.iv_right_cover).layoutParams as ConstraintLayout.LayoutParams
            //设置前三排名字体颜色为白色
            helper.setTextColor(R.id.tv_rank, ResourceUtils.getColor(R.color.white))
            helper.setTextColor(R.id.tv_nick, ResourceUtils.getColor(R.color.white))
            helper.setTextColor(R.id.tv_contribution, ResourceUtils.getColor(R.color.white))
            when (position) {
            0 -> {
                helper.itemView.setBackgroundResource(R.drawable.topic_greatgod_rank_1)
                // Widths step down by 20 dp per rank, 87, 67 and 47 dp for ranks 1 to 3, each
                // converted to pixels for the current screen.
                layoutParams.width = ScreenUtils.dp2px(87f)
            }
            1 -> {
                helper.itemView.setBackgroundResource(R.drawable.topic_greatgod_rank_2)
                layoutParams.width = ScreenUtils.dp2px(67f)
            }
            2 -> {
                helper.itemView.setBackgroundResource(R.drawable.topic_greatgod_rank_3)
                layoutParams.width = ScreenUtils.dp2px(47f)
            }
        }
        helper.getView<ImageView>(R.id.iv_right_cover).layoutParams = layoutParams
        }else{
            //非前三名使用默认背景图
            helper.itemView.setBackgroundResource(R.drawable.topic_great_god_item_bg)
            helper.setGone(R.id.iv_right_cover, false)
            //重置字体颜色
            helper.setTextColor(R.id.tv_rank, ResourceUtils.getColor(R.color.ButtonDisableTextColor))
            helper.setTextColor(R.id.tv_nick, ResourceUtils.getColor(R.color.TextPrimary))
            helper.setTextColor(R.id.tv_contribution, ResourceUtils.getColor(R.color.TextSecondary))
        }
        //设置基本信息
        helper.setText(R.id.tv_nick, item.nickName)
        helper.setText(R.id.tv_contribution, "贡献力 ${item.score}")
        // The avatar URL is built from faceUrl and gender plus a suffix asking for a 100x100 webp
        // image.
        Glide.with(mContext)
            .load(ImageUrls.buildSizedUrl(item.faceUrl,
                item.gender, "!/both/100x100/compress/true/rotate/auto/format/webp/quality/90"))
            .into(helper.getView<ImageView>(R.id.iv_avatar))
        // The rank shown is one-based, so position 0 displays "1".
        helper.setText(R.id.tv_rank, "${position + 1}")
    }

    override fun onItemClick(helper: BaseViewHolder, item: TopicRank, position: Int) {
        AnalyticsManager
            .Builder(AnalyticsProperty.USERPORTRAIT_CLICK("话题大神榜页"))
            .buildTrackV2("userportrait_click")
        val userOnClickListener = FeedUserOnClickListener(item.uid)
        userOnClickListener.onClick(helper.itemView)
    }

}
